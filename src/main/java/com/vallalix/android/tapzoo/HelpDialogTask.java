/*
 * Dialog task that builds a HelpDialog for the given activity; ShowHelpRunnable creates and runs
 * one whenever a level-up help dialog is due.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.dialogs.HelpDialog;

class HelpDialogTask extends DialogTask {
  final ShowHelpRunnable parent;

  HelpDialogTask(ShowHelpRunnable parent,ZooActivity activity) {
    super(activity);
    this.parent = parent;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new HelpDialog(activity);
  }
}
