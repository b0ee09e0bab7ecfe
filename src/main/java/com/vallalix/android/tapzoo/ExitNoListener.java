/*
 * Dismisses only the exit dialog, so the activity keeps running and no game state changes.
 */
package com.vallalix.android.tapzoo;

import android.content.DialogInterface;

/** "No" in the exit dialog: the game goes on. */
class ExitNoListener implements DialogInterface.OnClickListener {
  ExitNoListener(ZooActivity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
