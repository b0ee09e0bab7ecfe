/*
 * Builds an OK-only dialog whose text is the activity's serverPopup message, read when the dialog
 * is built, not when the task is made.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;

/** Shows the server's message in a dialog. */
class ServerMessageTask extends DialogTask {
  ServerMessageTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new AlertBuilder(activity).setMessage(activity.serverPopup.message)
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
