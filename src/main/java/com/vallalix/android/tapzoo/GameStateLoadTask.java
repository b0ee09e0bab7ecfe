package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

import com.vallalix.android.tapzoo.util.Alerts;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.GameState;

/**
 * A background task that fetches game state and runs a callback in the UI
 * thread.  If the server can't be reached, this presents a dialog to the user.
 */
class GameStateLoadTask extends AsyncTask<Void, Void, GameState> {
    final GameStateLoader owner;
    final boolean reload;
    final LoadCallback callback;

    /**
     * reload is passed on to the server as the reload flag.
     */
    GameStateLoadTask(GameStateLoader owner,
                      boolean reload,
                      LoadCallback callback) {
        this.owner = owner;
        this.reload = reload;
        this.callback = callback;
    }

    protected GameState loadInBackground(Void... ignore) {
        owner.fetchGameState(reload);
        return owner.gameState;
    }

    /**
     * Shows the retry dialog if the gameState wasn't actually loaded.
     * 
     * @param ignore The result of the fetch from the server.
     */
    protected void handleResult(GameState ignore) {
        // Checks the owner's field rather than the passed result; both come from the same fetch.
        if (owner.gameState != null) {
            Logger.d("lifecycle", "game state loaded, not retrying");
            // The callback runs only on success, on the owner's UI thread, before the progress
            // tracker finishes.
            if (callback != null) {
                owner.activity.runOnUiThread(callback);
            }
            owner.progressTracker.finish();
        } else {
            // On failure the progress tracker is left running, and both listeners receive this
            // task.
            Alerts.show(owner.activity, "Retry", "Cannot connect to server",
                    new GameLoadRetryListener(this),
                    new ExitOnDismissListener(this));
        }
    }

    @Override
    protected GameState doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(GameState result) {
        handleResult(result);
    }
}
