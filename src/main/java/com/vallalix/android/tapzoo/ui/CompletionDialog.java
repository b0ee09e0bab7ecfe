/*
 * Builds a one-button alert and shows it through ZooView.showDialog, so it becomes the view's
 * current dialog and isDialogOpen reports it while it shows.
 */
package com.vallalix.android.tapzoo.ui;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.dialog.AlertBuilder;

/** Congratulates the player at the end of the tutorial. */
public class CompletionDialog {
  public static void show(ZooActivity activity, boolean cancelable) {
    activity.getZooView().showDialog(new AlertBuilder(activity).setTitle("Tutorial complete")
        .setMessage("Well done! Your safari is ready to grow.")
        .setPositiveButton("OK", null).setCancelable(cancelable).create());
  }
}
