/*
 * Opens the stored URI from the activity with an ACTION_VIEW intent, so the system chooses the app
 * that handles it.
 */
package com.vallalix.android.tapzoo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Open" in a server alert: views its URL. */
class OpenUrlListener implements DialogInterface.OnClickListener {
  private final ZooActivity activity;
  private final Uri url;

  OpenUrlListener(ZooActivity activity, Uri url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
  }
}
