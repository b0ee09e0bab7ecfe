/*
 * Calls the activity's showServerMessage on an AsyncTask worker thread; doInBackground returns
 * null because there is no result.
 */
package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

/** Started by onResume; showServerMessage posts the server message to the main thread. */
class ServerPopupTask extends AsyncTask<Void, Void, Void> {
  private final ZooActivity activity;

  ServerPopupTask(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... ignore) {
    activity.showServerMessage();
    return null;
  }
}
