/*
 * Covers the feedback, about, share binding and WeChat callback screens, with
 * standin.StandIns.start() called before each test. An empty feedback only shows a dialog. A
 * 250-character one is sent, disables the submit button and closes the screen, and the server's
 * feedback list, read by reflection, must end with the first 200 characters. The update check
 * waits for a notification naming the new version and a stored check time. Binding signs the first
 * listed platform in, and unbinding needs a confirmed dialog; both changes show in the row text. A
 * WeChat "show" request toasts its extInfo, and a "get" request starts WelcomeActivity.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;

import com.duowan.webapp.R;
import com.duowan.webapp.common.sharesdk.wxapi.WXEntryActivity;
import com.duowan.webapp.util.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Feedback, about with the update check, share binding and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsScreensTest {

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void feedbackReachesTheServerCutTo200Characters() throws Exception {
        SuggestionFeedbackActivity activity = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // With nothing typed, submit only shows a dialog and leaves the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        StringBuilder text = new StringBuilder("很好用");
        // The three starting characters are padded with '!' up to 250, so cutting to 200 drops the
        // last 50.
        while (text.length() < 250) {
            text.append('!');
        }
        ((EditText) activity.findViewById(R.id.suggestion)).setText(text);
        activity.findViewById(R.id.submit).performClick();
        // Submit is made unclickable while the request runs, and the screen finishing is what
        // waitFor watches for.
        assertFalse(activity.findViewById(R.id.submit).isClickable());
        UserAccountScreensTest.waitFor(activity::isFinishing);
        Field field = standin.WebappServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        // The feedback list is read from the object returned by WebappServer.start(), so the text
        // must have reached that instance.
        List<String> feedback = (List<String>) field.get(standin.WebappServer.start());
        String last = feedback.get(feedback.size() - 1);
        // The stored entry is "null: " followed by the cut text, so both the prefix and the
        // 200-character limit are part of the expectation.
        assertEquals("null: " + text.substring(0, 200), last);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingForAnUpdateNotifiesTheNewVersion() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.check_version).performClick();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after the check returns, so waitFor polls until the
        // manager holds at least one.
        UserAccountScreensTest.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("发现新版本 2.1.0", shadowOf(notification).getContentText());
        assertTrue(AccountHelper.getLastCheckTime() > 0);
    }

    @Test
    public void bindingSignsInThePlatformAndUnbindingAsksFirst() throws Exception {
        BindingShareActivity activity = Robolectric.buildActivity(BindingShareActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.binding_share_listview);
        // populateItems makes the ListView create its child views, so getChildAt(0) is not null
        // when clicked.
        shadowOf(list).populateItems();
        Platform weibo = activity.platformAdapter.getPlatforms().get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定成功SinaWeibo用户", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountHelper.isBound(weibo));
        assertEquals("SinaWeibo  " + activity.getString(R.string.bound), row(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountHelper.isBound(weibo));
        assertEquals("SinaWeibo  " + activity.getString(R.string.unbound), row(list));
    }

    private static String row(ListView list) {
        // A fresh view is built from the adapter for position 0, so the text reflects the
        // adapter's current state instead of an older child view.
        return ((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /** W12: a WeChat request in the callback screen's Intent: a message shown toasts its app data, a message asked for opens the app. */
    @Test
    public void weChatRequestsShowTheAppDataOrOpenTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(context, WXEntryActivity.class)
                .putExtra("wxRequest", "show").putExtra("extInfo", "来自微信")).setup();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
        WXEntryActivity asked = Robolectric.buildActivity(WXEntryActivity.class, new Intent(context, WXEntryActivity.class)
                .putExtra("wxRequest", "get")).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(asked).getNextStartedActivity().getComponent().getClassName());
    }
}
