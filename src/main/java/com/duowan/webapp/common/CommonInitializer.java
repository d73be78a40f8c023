/*
 * Posts system notifications through one cached notifier per message kind. init keeps the
 * application context for calls that pass none. Ids come from a counter shared by all kinds, so no
 * notification replaces another.
 */
package com.duowan.webapp.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application context; getInstance(kind) gives the notifier of one kind of message
 * (1 update, 2 push).
 */
public final class CommonInitializer {

	/**
	 * Filled only inside synchronized getInstance; asking for the same kind twice returns the same
	 * object.
	 */
	private static final Map<Integer, CommonInitializer> instances = new HashMap<Integer, CommonInitializer>();
	private static Context appContext;
	/**
	 * Starts at 1 and grows by one per notification for the life of the process, so ids are not
	 * reused.
	 */
	private static int nextId = 1;

	private final int kind;

	private CommonInitializer(int kind) {
		this.kind = kind;
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static synchronized CommonInitializer getInstance(int kind) {
		CommonInitializer instance = instances.get(kind);
		if (instance == null) {
			instance = new CommonInitializer(kind);
			instances.put(kind, instance);
		}
		return instance;
	}

	/**
	 * Shows a notification that opens the intent when tapped. The intent gets the notification's id
	 * as the int extra "pushId", so the screen it opens can remove the notification.
	 */
	public void showNotification(String title, String message, Context context, Intent intent) {
		// With a null context, init must already have run, or ctx is null here.
		Context ctx = context != null ? context.getApplicationContext() : appContext;
		int id;
		synchronized (CommonInitializer.class) {
			id = nextId++;
		}
		intent.putExtra("pushId", id);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id doubles as the request code, so each notification gets its own pending intent
		// instead of one whose extras FLAG_UPDATE_CURRENT would overwrite.
		PendingIntent pending = PendingIntent.getActivity(ctx, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// From API 26 a channel is required; it is named after the kind, e.g. webapp_1 for
			// updates, and creating it again on later calls is allowed.
			String channel = "webapp_" + kind;
			manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, channel);
		} else {
			builder = new Notification.Builder(ctx);
		}
		builder.setSmallIcon(ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon
				: android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(message)
				.setContentIntent(pending).setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
