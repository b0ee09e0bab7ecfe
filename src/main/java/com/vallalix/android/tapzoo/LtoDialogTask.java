package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.model.Animal;

/** Opened from the limited-time-offer notification for one animal. */
class LtoDialogTask extends DialogTask {
  private final Animal animal;

  LtoDialogTask(ZooActivity outer, ZooActivity activity, Animal animal) {
    super(activity);
    this.animal = animal;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new AlertBuilder(activity).setTitle("Limited-time offer")
        .setMessage(animal.getName() + " is on offer for a limited time only.")
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
