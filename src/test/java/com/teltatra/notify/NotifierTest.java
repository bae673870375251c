/*
 * Runs Notifier and NotificationReciever against Robolectric's shadow alarm and notification
 * managers. First a broadcast arrives before any game exists. Then three Notifier.show calls
 * schedule alarms, the earliest alarm's PendingIntent is fired, and a pause and resume cancels
 * what is still scheduled.
 */
package com.teltatra.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teltatra.rfnative.GameRunner;
import com.teltatra.rfnative.R;
import com.teltatra.rfnative.rflib.android.NotificationReciever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The come-back and building-ready notifications as WorldManager.notifyComeback schedules them
 * (its platform check leaves it to iOS, so the calls are made here once the game runs).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
	private GameRunner game;

	/**
	 * The game is null when the test fails before starting it, so only a started server is
	 * stopped.
	 */
	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void scheduledNotificationsAreShownWithTheIconAndCancelledOnReturn() throws Exception {
		// An alarm that arrives while the game is not running (the process was restarted for it)
		// is still shown.
		Context app = RuntimeEnvironment.getApplication();
		// The receiver gets only name and message extras, and it is built directly on the
		// application context.
		new NotificationReciever().onReceive(app, new Intent().putExtra("name", "bc_Studio").putExtra("message", "ready"));
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		game = GameRunner.start(1280, 800);
		game.frames(5);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE));
		long now = System.currentTimeMillis();
		// Delays are in seconds: 86400, 120 and 90. The trigger time therefore becomes now + 90 ×
		// 1000 ms.
		Notifier.show("comeback", "come back", 86400.0f);
		Notifier.show("bc_Studio", "ready", 120.0f);
		Notifier.show("bc_Studio", "ready soon", 90.0f);
		// The building's second notification replaces its first.
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm ready = alarms.getNextScheduledAlarm();
		// The 1000 ms tolerance covers the time between reading now and scheduling.
		assertEquals(now + 90000, ready.getTriggerAtMs(), 1000);

		// Sending the PendingIntent delivers the broadcast; one frame lets the main looper run it.
		ready.operation.send();
		game.frames(1);
		NotificationManager manager = (NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
		assertEquals("bc_Studio", shown.extras.getString(Notification.EXTRA_TITLE));
		// The text is the later message, "ready soon", which confirms the replacement kept the
		// second call's extras.
		assertEquals("ready soon", shown.extras.getString(Notification.EXTRA_TEXT));

		// Back in the game: what was scheduled while away is cancelled.
		game.controller.pause();
		game.controller.resume();
		game.frames(10);
		assertNull(alarms.getNextScheduledAlarm());
	}
}
