/*
 * Registers itself in its constructor for screen on and off broadcasts, keeps the latest state in
 * the static wasScreenOn, and pauses the activity's music when the screen goes off.
 */
package com.vallalix.android.tapzoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Follows screen on/off; the music pauses when the screen goes off. */
public class ScreenStateReceiver extends BroadcastReceiver {
  public static boolean screenOn = true;
  public static boolean wasScreenOn = true;
  private final ZooActivity activity;

  public ScreenStateReceiver(ZooActivity activity) {
    this.activity = activity;
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    // Screen on and off broadcasts reach only receivers registered in code, as here.
    activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      wasScreenOn = false;
      activity.getSoundPlayer().pause();
    } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
      // Screen on only sets the flag; the music is not restarted here.
      wasScreenOn = true;
    }
  }
}
