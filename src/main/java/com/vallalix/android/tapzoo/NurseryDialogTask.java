/*
 * Builds an OK-only dialog from a stored title and message. The two-argument constructor supplies
 * the default breeding text, and subclasses pass their own text through the three-argument one.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;

/**
 * Opened from the breeding-finished notification. The other notification dialogs extend it with
 * their own title and message.
 */
class NurseryDialogTask extends DialogTask {
  private final String title;
  private final String message;

  NurseryDialogTask(ZooActivity outer, ZooActivity activity) {
    this(activity, "Nursery", "Breeding in the nursery has finished.");
  }

  /**
   * Subclasses enter through this constructor with their own text.
   */
  NurseryDialogTask(ZooActivity activity, String title, String message) {
    super(activity);
    this.title = title;
    this.message = message;
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    return new AlertBuilder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).create();
  }
}
