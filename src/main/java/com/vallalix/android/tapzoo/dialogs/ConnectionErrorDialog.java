/*
 * A plain alert with a fixed message and one OK button; the null click listener means pressing OK
 * only closes the dialog.
 */
package com.vallalix.android.tapzoo.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallalix.android.tapzoo.ZooActivity;

/** Tells the user the server could not be reached. */
public class ConnectionErrorDialog extends AlertDialog {
  public ConnectionErrorDialog(ZooActivity activity) {
    super(activity);
    setMessage("Cannot connect to server");
    setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
  }
}
