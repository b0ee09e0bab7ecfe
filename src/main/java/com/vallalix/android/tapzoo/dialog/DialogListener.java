/*
 * Lets one object handle every way a dialog closes: subclasses implement onDismiss, and onClick
 * ignores the button index, so all buttons act alike.
 */
package com.vallalix.android.tapzoo.dialog;

import android.content.DialogInterface;

/** Runs onDismiss when used as a button listener (click) or as a cancel listener (back). */
public abstract class DialogListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    onDismiss(dialog);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    onDismiss(dialog);
  }

  protected abstract void onDismiss(DialogInterface dialog);
}
