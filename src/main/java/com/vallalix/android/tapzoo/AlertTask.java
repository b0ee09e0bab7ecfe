/*
 * Builds and shows a server state's alert through DialogTask, reading its title, message and URL
 * from the GameState given at construction. The Open button hands the parsed URL to
 * OpenUrlListener, and Close has no listener of its own.
 */
package com.vallalix.android.tapzoo;

import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;

import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.server.GameState;

/** Shows a state's two-button alert: one button opens its URL, the other closes it. */
class AlertTask extends DialogTask {
  private final GameState state;

  AlertTask(ZooActivity activity, GameState state) {
    super(activity);
    this.state = state;
  }

  @Override
  public void perform() {
    // A state without an alert message shows nothing.
    if (!TextUtils.isEmpty(state.getAlertTwoButtonURLMessage())) {
      super.perform();
    }
  }

  @Override
  public Dialog createDialog(ZooActivity activity) {
    // The URL is parsed each time createDialog builds the dialog, from the state's value at that
    // moment.
    Uri url = Uri.parse(state.getAlertTwoButtonURLURL());
    return new AlertBuilder(activity).setTitle(state.getAlertTwoButtonURLTitle())
        .setMessage(state.getAlertTwoButtonURLMessage())
        .setPositiveButton("Open", new OpenUrlListener(activity, url))
        .setNegativeButton("Close", null).create();
  }
}
