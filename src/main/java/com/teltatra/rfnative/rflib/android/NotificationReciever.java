package com.teltatra.rfnative.rflib.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.teltatra.core.packet.logging.LogDispatcher;

public class NotificationReciever extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Built from the receiver context, so the activity need not exist; the icon is looked up
        // by resource name at runtime.
        android.support.v4.app.NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(context.getResources().getIdentifier("drawable/icon", null, context.getPackageName()))
                        .setContentTitle(intent.getStringExtra("name"))
                        .setContentText(intent.getStringExtra("message"));

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The request code comes from the intent's id extra; FLAG_UPDATE_CURRENT keeps a matching
        // pending intent but replaces its extras.
        notification.setLatestEventInfo(context, intent.getStringExtra("name"), intent.getStringExtra("message"), PendingIntent.getBroadcast(context, intent.getIntExtra("id",0), intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // A fixed id, so each new notification replaces the one already shown.
        manager.notify(580087331, notification);

        // The game's listeners exist only once the game has started in this process.
        if (LogDispatcher.listeners != null) {
            LogDispatcher.dispatch(intent.getStringExtra("name"));
        }

        NotificationStore.clearExpired();
    }
}
