package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

import com.vallalix.android.tapzoo.dialogs.ConnectionErrorDialog;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.GameState;

/**
 * Fetches neighbor state on a worker thread and shows it on the UI thread.
 */
public class NeighborTask extends AsyncTask<Void, Void, GameState> {
    private final ZooActivity activity;

    public NeighborTask(ZooActivity activity) {
        this.activity = activity;
    }

    protected GameState fetchNeighbor(Void... ignore) {
        GameState result = null;
        Logger.d("lifecycle", "fetching neighbor data: " + System.currentTimeMillis());
        // Blocking call; it runs only through doInBackground.
        result = activity.createServer().getNeighbor();
        return result;
    }

    protected void showNeighbor(GameState params) {
        // A result that arrives after the activity has shut down is dropped, with no alert or
        // dialog.
        if (!activity.isShutdown()) {
            if (params != null) {
                Logger.d("lifecycle", "showing neighbor: " + System.currentTimeMillis());
                activity.showAlertIfNeeded(params);
                Logger.d("lifecycle", "after show neighbor: " + System.currentTimeMillis());
            } else {
                // Tell the user the neighbor could not be loaded.
                new ConnectionErrorDialog(activity).show();
            }
        }
    }

    @Override
    protected GameState doInBackground(Void... ignore) {
        return fetchNeighbor(ignore);
    }

    @Override
    protected void onPostExecute(GameState result) {
        showNeighbor(result);
    }
}
