package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;

/** Opened from the breeding-finished notification. */
class NurseryDialogTask extends DialogTask {
  NurseryDialogTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new AlertBuilder(activity).setTitle("Nursery")
        .setMessage("Breeding in the nursery has finished.")
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
