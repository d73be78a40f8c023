package com.duowan.bbs.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.k;

public class BroadCast extends BroadcastReceiver {

	/**
	 * Static because each broadcast may get a fresh receiver object. The value lasts only as long
	 * as the process.
	 */
	private static int lastNoticeCount;
	private static final int noticeId = LayoutRes.notice;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!"com.duowan.bbs.action.GET_USER_NOTICE".equals(intent.getAction())) {
			return;
		}
		// Missing extras count as 0. For example, 2 messages and 3 notices show home 5, my 2 and
		// pm 3.
		int msgCount = intent.getIntExtra("msgCount", 0);
		int noticeCount = intent.getIntExtra("noticeCount", 0);
		int totalCount = msgCount + noticeCount;

		// The badges are static on MainBbs and may not exist yet, so each one is checked and
		// updated on its own.
		if (MainBbs.badgeHome != null) {
			if (totalCount > 0) {
				MainBbs.badgeHome.setText(totalCount + "");
				MainBbs.badgeHome.show();
			} else {
				MainBbs.badgeHome.setText("");
				MainBbs.badgeHome.hide();
			}
		}

		if (MainBbs.badgeMy != null) {
			if (msgCount > 0) {
				MainBbs.badgeMy.setText(msgCount + "");
				MainBbs.badgeMy.show();
			} else {
				MainBbs.badgeMy.setText("");
				MainBbs.badgeMy.hide();
			}
		}

		if (MainBbs.badgePm != null) {
			if (noticeCount > 0) {
				MainBbs.badgePm.setText(noticeCount + "");
				MainBbs.badgePm.show();
			} else {
				MainBbs.badgePm.setText("");
				MainBbs.badgePm.hide();
			}
		}

		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = "您有 " + noticeCount + " 条新消息";

		// Zero notices clears every notification this app posted, even while messages remain.
		if (noticeCount == 0) { // All read, cleanup
			mNM.cancelAll();
			lastNoticeCount = 0;
			return;
		}

		// A new message and the message total count is different from the last
		// message

		if (noticeCount != lastNoticeCount) { // 只有NoticeCount发生变化时才会提醒
			// From 3 to 5 the ticker reads 2. From 5 to 3 the delta is -2, and a bare Notification
			// with no icon or ticker is still posted.
			int notDeltaCount = noticeCount - lastNoticeCount;
			lastNoticeCount = noticeCount;

			Notification newNotice;
			if (notDeltaCount > 0) { // new message
				String tickerText = "您有 " + notDeltaCount + " 条最新信息";
				newNotice = new Notification(k.notificationIcon, tickerText,
						System.currentTimeMillis());
				// Set the icon, scrolling text and timestamp
			} else {
				newNotice = new Notification();
			}

			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.putExtra("NOTICE", true);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The PendingIntent to launch our activity if the user selects
			// this notification
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// Set the info for the views that show in the notification panel.
			String contentTitle = title;
			String contentText = "示例论坛";
			// The panel title is contentText and the body is the count line (setLatestEventInfo's
			// order; that call is gone from the platform, so its fields are set directly).
			newNotice.contentIntent = contentIntent;
			newNotice.extras.putCharSequence(Notification.EXTRA_TITLE, contentText);
			newNotice.extras.putCharSequence(Notification.EXTRA_TEXT, contentTitle);
			newNotice.flags = Notification.FLAG_AUTO_CANCEL;

			// Send the notification.
			// We use a layout id because it is a unique number.
			if (notDeltaCount > 0) { // new message
				// Lights are added only when the count rose.
				newNotice.defaults |= Notification.DEFAULT_LIGHTS;
			}
			// A fixed id makes each post replace the previous notification instead of stacking.
			mNM.notify(noticeId, newNotice);
		}
	}
}
