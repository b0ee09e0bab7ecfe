package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;

/** Opened from the crossbreeding-finished notification for one nest. */
class CrossbreedingDialogTask extends DialogTask {
  private final int nestIndex;

  CrossbreedingDialogTask(ZooActivity outer, ZooActivity activity, int nestIndex) {
    super(activity);
    this.nestIndex = nestIndex;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new AlertBuilder(activity).setTitle("Crossbreeding")
        .setMessage("Crossbreeding in nest " + nestIndex + " has finished.")
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
