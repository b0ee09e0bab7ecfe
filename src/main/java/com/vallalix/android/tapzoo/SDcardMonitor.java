/*
 * onCreate registers for media unmounted, removed and shared broadcasts, each of which shows a
 * long toast, and onDestroy unregisters. The two calls must be made in pairs.
 */
package com.vallalix.android.tapzoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

/** Warns the user while the activity lives if the SD card goes away. */
public class SDcardMonitor extends BroadcastReceiver {
  private final ZooActivity activity;

  public SDcardMonitor(ZooActivity activity) {
    this.activity = activity;
  }

  public void onCreate() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
    filter.addAction(Intent.ACTION_MEDIA_SHARED);
    // Media broadcasts carry a file: data URI, so without this scheme the filter would match none
    // of them.
    filter.addDataScheme("file");
    // Not exported: only the system and this app can deliver broadcasts to it.
    activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  public void onDestroy() {
    activity.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Toast.makeText(activity, "The SD card is not available; Tap Safari may not work properly",
        Toast.LENGTH_LONG).show();
  }
}
