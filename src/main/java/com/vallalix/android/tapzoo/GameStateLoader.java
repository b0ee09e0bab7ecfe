package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.util.DeviceId;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.GameState;

/**
 * This object loads the state of the game from the server. The callback
 * allows for code to be run in the UI thread after the game state has been
 * loaded.
 */
public class GameStateLoader {
    final ZooActivity activity;
    /**
     * The loaded game state, or null.
     */
    GameState gameState;
    ProgressTracker progressTracker;

    public GameStateLoader(ZooActivity activity) {
        this.activity = activity;
        progressTracker = new ProgressTracker(activity);
    }

    /**
     * Blocking call that runs on the load task's worker thread. Its result, which may be null,
     * replaces the field.
     */
    final void fetchGameState(boolean reload) {
        gameState = activity.createServer().getGameState(DeviceId.getUdid(),
                                                         reload,
                                                         progressTracker.getListener(),
                                                         GameDatabaseHelper.getExistingInstance().newProgress().getValue(),
                                                         activity);
    }

    /**
     * Null until a load has completed, and null again after resetGameState.
     */
    public GameState getGameState() {
        return gameState;
    }

    public void resetGameState() {
        gameState = null;
    }

    public void loadGameState(LoadCallback callback, boolean refresh) {
        Logger.d("lifecycle", "trying to load game state from server");
        // Each call starts a new task. All tasks share this loader's gameState and
        // progressTracker.
        new GameStateLoadTask(this, refresh, callback).execute();
    }
}
