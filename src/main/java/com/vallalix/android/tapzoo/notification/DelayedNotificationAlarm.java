/*
 * schedule sets a wall-clock alarm one day out whose broadcast comes back to this receiver, and
 * onReceive then posts the offer notification. Each animal's alarm is identified by the intent
 * alarmIntent builds from its name, so schedule and cancelAll must build identical intents to
 * match. Tapping the notification starts ZooActivity with the animal's name carried in the same
 * extra.
 */
package com.vallalix.android.tapzoo.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.Animal;
import com.vallalix.android.tapzoo.model.AnimalRegistry;

/**
 * Alarms (one per animal, 24 h ahead) that post a limited-time-offer notification opening
 * ZooActivity with LTO_EXPIRING_ACTION and the extra "animalName".
 */
public class DelayedNotificationAlarm extends BroadcastReceiver {
  private static final String EXTRA_ANIMAL = "animalName";
  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
   */
  private static final long DELAY = 24 * 60 * 60 * 1000L;

  public static void schedule(Context context, Animal animal) {
    // RTC_WAKEUP counts wall-clock time and wakes the device; scheduling the same animal again
    // replaces its earlier alarm, because the PendingIntent matches and FLAG_UPDATE_CURRENT is
    // set.
    alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY,
        alarmIntent(context, animal.getName()));
  }

  public static void cancelAll(Context context) {
    // Only animals the registry lists now are cancelled; an alarm set for a name it no longer
    // lists stays.
    for (Animal animal : AnimalRegistry.getInstance().getAnimals()) {
      alarms(context).cancel(alarmIntent(context, animal.getName()));
    }
  }

  private static AlarmManager alarms(Context context) {
    return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  // The data URI keeps one PendingIntent per animal.
  private static PendingIntent alarmIntent(Context context, String name) {
    Intent intent = new Intent(context, DelayedNotificationAlarm.class)
        .setData(Uri.fromParts("animal", name, null)).putExtra(EXTRA_ANIMAL, name);
    // Extras do not count when PendingIntents are matched, so without the data URI every animal,
    // all at request code 0, would share one alarm.
    return PendingIntent.getBroadcast(context, 0, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String name = intent.getStringExtra(EXTRA_ANIMAL);
    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside any activity.
    Intent open = new Intent(context, ZooActivity.class)
        .setAction(NotificationAction.LTO_EXPIRING_ACTION.getName())
        .putExtra(EXTRA_ANIMAL, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Creating a channel whose id already exists keeps that channel, so this can run on every
    // alarm.
    manager.createNotificationChannel(
        new NotificationChannel("offers", "Offers", NotificationManager.IMPORTANCE_DEFAULT));
    // This PendingIntent has no data URI and request code 0, so all offers share it, and
    // FLAG_UPDATE_CURRENT puts the latest animal name in it.
    Notification n = new Notification.Builder(context, "offers")
        .setSmallIcon(android.R.drawable.stat_notify_more)
        .setContentTitle("Tap Safari")
        .setContentText("The offer on " + name + " ends soon!")
        .setContentIntent(PendingIntent.getActivity(context, 0, open,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
        .setAutoCancel(true).build();
    // One notification id: a later offer replaces the earlier one.
    manager.notify(NotificationAction.LTO_EXPIRING_ACTION.ordinal(), n);
  }
}
