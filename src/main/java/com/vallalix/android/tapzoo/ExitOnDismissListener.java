/*
 * Closes the owning activity when a dialog tied to a game-state load task is dismissed, reaching
 * the activity through the task's owner.
 */
package com.vallalix.android.tapzoo;

import android.content.DialogInterface;

import com.vallalix.android.tapzoo.dialog.DialogListener;

class ExitOnDismissListener extends DialogListener {
  final GameStateLoadTask task;

  ExitOnDismissListener(GameStateLoadTask task) {
    this.task = task;
  }

  @Override
  protected void onDismiss(DialogInterface dialog) {
    task.owner.activity.finish();
  }
}
