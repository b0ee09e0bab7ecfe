/*
 * Configures the framework dialog with a fixed message and a horizontal bar; because back cannot
 * cancel it, code must dismiss it.
 */
package com.vallalix.android.tapzoo.dialog;

import android.content.Context;

/**
 * The loading dialog: a bar from 0 to 100 that the player cannot cancel.
 */
public class ProgressDialog extends android.app.ProgressDialog {
  public ProgressDialog(Context context) {
    super(context);
    setMessage("Loading...");
    setProgressStyle(STYLE_HORIZONTAL);
    setCancelable(false);
  }
}
