/*
 * Fetches a neighbor's game state on a background thread, then shows it on the UI thread in
 * onPostExecute. A null result counts as a failed fetch and opens a connection error dialog
 * instead of the neighbor.
 */
package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

import com.vallalix.android.tapzoo.dialogs.ConnectionErrorDialog;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.GameState;

public class NeighborTask extends AsyncTask<Void, Void, GameState> {
    private final ZooActivity activity;

    public NeighborTask(ZooActivity activity) {
        this.activity = activity;
    }

    protected GameState fetchNeighbor(Void... ignore) {
        Logger.d("lifecycle", "fetching neighbor data: " + System.currentTimeMillis());
        return activity.createServer().getNeighbor();
    }

    protected void showNeighbor(GameState neighbor) {
        // The activity may have shut down while the request ran. In that case the result is
        // dropped without showing anything, and that includes a failure, which gets no error
        // dialog.
        if (!activity.isShutdown()) {
            if (neighbor != null) {
                Logger.d("lifecycle", "showing neighbor: " + System.currentTimeMillis());
                activity.showAlertIfNeeded(neighbor);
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
