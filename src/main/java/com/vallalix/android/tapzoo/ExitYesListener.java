/*
 * Calls finish on the activity kept at construction; nothing here dismisses the dialog or saves
 * state first.
 */
package com.vallalix.android.tapzoo;

import android.content.DialogInterface;

/** "Yes" in the exit dialog: finishes the activity. */
class ExitYesListener implements DialogInterface.OnClickListener {
  private final ZooActivity activity;

  ExitYesListener(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
