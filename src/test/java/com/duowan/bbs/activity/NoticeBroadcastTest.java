/*
 * Sends the app's unread-count broadcast to the manifest-registered receiver and inspects what
 * NotificationManager holds afterwards. A broadcast with a notice count of 3 must post one
 * notification whose content intent opens MainActivity. A second broadcast with a notice count of
 * 0 must remove it, even though the message count stays at 2.
 */
package com.duowan.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.duowan.bbs.common.StartupTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B19: the unread counts broadcast reaches the manifest's receiver, which posts and clears the notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBroadcastTest {

    @Test
    public void newNoticesArePostedOnceAndClearedWhenRead() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title, text and ticker use the noticeCount (3), not the msgCount (2).
        send(app, 2, 3);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("示例论坛", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有 3 条新消息", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("您有 3 条最新信息", notice.tickerText.toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        send(app, 2, 0);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    private static void send(Application app, int messages, int notices) {
        // setPackage limits delivery to this app's package. Idling the main looper afterwards runs
        // the receiver before send returns, so the caller can check the notifications at once.
        app.sendBroadcast(new Intent(StartupTasks.ACTION_NOTICE).setPackage(app.getPackageName())
                .putExtra("msgCount", messages).putExtra("noticeCount", notices));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
