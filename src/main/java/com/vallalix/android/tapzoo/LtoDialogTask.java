/*
 * Reuses the nursery dialog with an offer title and a message built from the animal's name, which
 * is read once at construction.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.model.Animal;

/** Opened from the limited-time-offer notification for one animal. */
class LtoDialogTask extends NurseryDialogTask {
  LtoDialogTask(ZooActivity outer, ZooActivity activity, Animal animal) {
    super(activity, "Limited-time offer",
        animal.getName() + " is on offer for a limited time only.");
  }
}
