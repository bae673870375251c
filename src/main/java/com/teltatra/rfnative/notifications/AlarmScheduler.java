/*
 * Ties together three things for each notification: the Intent that holds its text, the alarm that
 * fires it, and the store entry that lets it be replaced or cancelled later. cancel only finds an
 * alarm when the rebuilt PendingIntent matches the one that was set. That match rests on the same
 * request code, taken from the id extra, and the same target Intent.
 */
package com.teltatra.rfnative.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.android.NotificationReciever;
import com.teltatra.rfnative.rflib.android.NotificationStore;

/**
 * Schedules local notifications: each one is an alarm that broadcasts to NotificationReciever
 * with the extras it reads ("name" as the title, "message" as the text, "id"), and is recorded in
 * NotificationStore under its name. Needs MainActivity.instance.
 */
public class AlarmScheduler {

    /**
     * Forgets the recorded notifications whose time has passed.
     */
    public static void init() {
        NotificationStore.clearExpired();
    }

    /**
     * A notification scheduled under a name already recorded replaces the one recorded.
     */
    public static void schedule(String name, String message, float seconds) {
        Context context = MainActivity.instance.getApplicationContext();
        // Example: 90.5 seconds gives now plus 90500 ms. A negative value gives a time already
        // past.
        long fireTime = System.currentTimeMillis() + (long) (seconds * 1000.0f);

        Intent intent = new Intent(context, NotificationReciever.class);
        intent.putExtra("name", name);
        intent.putExtra("message", message);
        // NotificationStore.clearExpired reads id as the fire time, cut to an int as it cuts the
        // current time; it is also the request code of the pending intent.
        intent.putExtra("id", (int) fireTime);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // put returns the Intent it displaced, so the old alarm is cancelled before the new one is
        // set.
        Intent replaced = NotificationStore.put(name, intent);
        if (replaced != null) {
            alarms.cancel(toPendingIntent(context, replaced));
        }
        // RTC_WAKEUP counts in wall-clock milliseconds, the same base as currentTimeMillis, and
        // wakes the device when it fires.
        alarms.set(AlarmManager.RTC_WAKEUP, fireTime, toPendingIntent(context, intent));
    }

    /**
     * Cancels every recorded notification that has not been shown yet.
     */
    public static void cancelAll() {
        Context context = MainActivity.instance.getApplicationContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each removed Intent is rebuilt into a PendingIntent with its own id as the request code,
        // so it matches the alarm that schedule set.
        for (Intent intent : NotificationStore.removeAll()) {
            alarms.cancel(toPendingIntent(context, intent));
        }
    }

    private static PendingIntent toPendingIntent(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT lets a matching pending intent take the new extras. FLAG_IMMUTABLE
        // stops the sender from filling in the Intent.
        return PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
