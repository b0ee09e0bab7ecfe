/*
 * Shows fixed how-to-play text in a plain alert dialog that the constructor builds completely,
 * with a single OK button.
 */
package com.vallalix.android.tapzoo.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallalix.android.tapzoo.ZooActivity;

/** How to play. */
public class HelpDialog extends AlertDialog {
  public HelpDialog(ZooActivity activity) {
    super(activity);
    setTitle("Help");
    setMessage("Buy animals from the menu and place them in your safari. Tap them to collect"
        + " coins, breed them to discover new ones, and gain experience to reach new levels.");
    // A null listener means the button only closes the dialog.
    setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
  }
}
