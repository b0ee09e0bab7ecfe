/*
 * Builds and shows an alert at once, giving the button and the cancel path separate listeners; the
 * dialog is not returned, so callers cannot dismiss it later.
 */
package com.vallalix.android.tapzoo.util;

import android.app.Activity;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialog.DialogListener;

/** One-button alerts. */
public class Alerts {
  /** The button runs onButton; back or cancel runs onDismiss (the button never does). */
  public static void show(Activity activity, String button, String message,
      DialogListener onButton, DialogListener onDismiss) {
    new AlertBuilder(activity).setMessage(message).setPositiveButton(button, onButton)
        .setOnCancelListener(onDismiss).show();
  }
}
