package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

/** Started by onResume: shows the server message on the main thread once it completes. */
class ServerPopupTask extends AsyncTask<Void, Void, Void> {
  private final ZooActivity activity;

  ServerPopupTask(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... ignore) {
    return null;
  }

  @Override
  protected void onPostExecute(Void ignore) {
    activity.showServerMessage();
  }
}
