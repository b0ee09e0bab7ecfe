/*
 * Calls the activity's detectFortumo from an AsyncTask worker thread, keeping the main thread
 * free; there is no result.
 */
package com.vallalix.android.tapzoo;

import android.os.AsyncTask;

/** Asks Fortumo about the SIM's operator off the main thread. */
class SimCheckTask extends AsyncTask<Void, Void, Void> {
  private final ZooActivity activity;

  SimCheckTask(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... ignore) {
    activity.detectFortumo();
    return null;
  }
}
