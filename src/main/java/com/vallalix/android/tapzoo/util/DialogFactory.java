/*
 * Creates, without showing, a message dialog whose single button takes its label from the resource
 * buttonId and has no listener.
 */
package com.vallalix.android.tapzoo.util;

import android.app.Activity;
import android.app.Dialog;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;

/** Plain message dialogs. */
public class DialogFactory {
  public static Dialog create(Activity activity, int buttonId, String message) {
    return new AlertBuilder(activity).setMessage(message).setPositiveButton(buttonId, null)
        .create();
  }
}
