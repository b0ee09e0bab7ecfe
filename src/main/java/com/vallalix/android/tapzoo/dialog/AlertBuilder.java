/*
 * Builds dialogs exactly as AlertDialog.Builder does, adding no behavior of its own.
 */
package com.vallalix.android.tapzoo.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The game's alert dialog builder. */
public class AlertBuilder extends AlertDialog.Builder {
  public AlertBuilder(Context context) {
    super(context);
  }
}
