/*
 * Retries a failed game-state load when its dialog is dismissed, running the owner's loader again
 * with the same callback and reload flag the failed task held.
 */
package com.vallalix.android.tapzoo;

import android.content.DialogInterface;

import com.vallalix.android.tapzoo.dialog.DialogListener;
import com.vallalix.android.tapzoo.util.Logger;

class GameLoadRetryListener extends DialogListener {
  final GameStateLoadTask task;

  GameLoadRetryListener(GameStateLoadTask task) {
    this.task = task;
  }

  @Override
  protected void onDismiss(DialogInterface dialog) {
    Logger.d("lifecycle", "game state load failed, retrying");
    task.owner.loadGameState(task.callback, task.reload);
  }
}
