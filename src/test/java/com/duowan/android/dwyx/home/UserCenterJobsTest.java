/*
 * Exercises login, automatic re-login, feedback, settings, the update check and the about screen,
 * each after setUp starts StandIns and initialises DwyxApplication. Its static await and toast
 * helpers are also used by MyVideoAndCenterTest. Results are checked through PreferenceStore,
 * LoginSuccessCache, DwyxServer's recorded feedback and the intents and dialogs Robolectric
 * records.
 */
package com.duowan.android.dwyx.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.io.ApkDownloader;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.DwyxServer;
import standin.StandIns;

/** The user center's jobs against the login and dwyx stand-ins (made-up account alice/alice-pass, yyuid 50001). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Checks the condition up to 400 times, 25 ms apart (about 10 s), and idles the main looper
     * between checks so callbacks posted from background threads run. The final assertTrue calls
     * the condition once more, so a condition that turns true on the last round still passes.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The text of the latest CustomToast (its own view, not Toast's text). */
    static String toast() {
        // Returns null while no toast has been shown. Otherwise it reads R.id.tips_msg from the
        // toast's own view, because the toast uses a custom layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    private static void clickPositive() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Idling after the click lets any work the dialog's handler posts finish before the caller
        // checks preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UdbLoginActivity login(String user, String password) {
        UdbLoginActivity activity = Robolectric.buildActivity(UdbLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Returns right after the click, before the login has finished; callers await the outcome
        // themselves.
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void aRightPasswordLogsInToTheDwyxServerAndKeepsTheUserWithItsToken() throws Exception {
        final UdbLoginActivity activity = login("alice", "alice-pass");
        await(() -> activity.isFinishing());
        // The account alice maps to uid 50001, and it must be stored once the login screen
        // finishes.
        assertEquals(50001, PreferenceStore.getInt("uid"));
        UserResponse cached = LoginSuccessCache.getInstance().readObject();
        assertEquals("yy50001", cached.getUserInfo().getAccount());
        // The cached UserResponse must carry a non-empty access token; the auto-login test later
        // relies on it.
        assertFalse(cached.getUserInfo().getAccessToken().isEmpty());
        assertEquals("登录成功！", toast());
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndStaysOnTheForm() throws Exception {
        // The uid is cleared first, so the final check shows that a failed login did not store
        // one, whatever earlier tests left.
        PreferenceStore.putInt("uid", 0);
        UdbLoginActivity activity = login("alice", "wrong");
        // Any toast is awaited first, and then its text is checked, because the failure message
        // arrives asynchronously.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败，请核查账号密码", toast());
        assertFalse(activity.isFinishing());
        assertEquals(0, PreferenceStore.getInt("uid"));
    }

    @Test
    public void theStoredTokenLogsInAgainOnANewDayButNotTwiceADay() throws Exception {
        final UdbLoginActivity activity = login("alice", "alice-pass");
        await(() -> activity.isFinishing());
        // Clearing the uid makes any second login visible. Because the last login was today,
        // autoLogin must not log in again; the 500 ms sleep and idle give it time to try before
        // the check.
        PreferenceStore.putInt("uid", 0);
        new UdbAutoLoginHelper().autoLogin();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceStore.getInt("uid"));

        // Moves the last login time back exactly 24 hours (86,400,000 ms), so the next autoLogin
        // counts as a new day and must restore uid 50001.
        PreferenceStore.putLong(PreferenceStore.KEY_LAST_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        new UdbAutoLoginHelper().autoLogin();
        await(() -> PreferenceStore.getInt("uid") == 50001);
        assertNotNull(LoginSuccessCache.getInstance().readObject().getUserInfo().getAccessToken());
    }

    @Test
    public void feedbackIsKeptByTheServerAndShowDebugOpensTheEnvironmentSwitch() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_commit).performClick();
        // Committing with empty fields shows ll_warning instead of sending anything.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_warning).getVisibility());
        ((EditText) activity.findViewById(R.id.et_content)).setText("播放时卡顿");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("qq 20002");
        activity.findViewById(R.id.btn_commit).performClick();
        await(() -> activity.isFinishing());
        // The newest recorded feedback is the last list entry: index 0 holds the content and index
        // 1 the contact.
        String[] last = DwyxServer.feedback().get(DwyxServer.feedback().size() - 1);
        assertEquals("播放时卡顿", last[0]);
        assertEquals("qq 20002", last[1]);

        FeedbackActivity debug = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.et_content)).setText("show debug");
        debug.findViewById(R.id.btn_commit).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_environment).getVisibility());
    }

    @Test
    public void settingsKeepTheirTogglesOnlyWhenConfirmedAndClearTheCache() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh settings screen keeps the environment row hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_environment).getVisibility());
        // Tapping a toggle does not write the preference by itself. Only the dialog's positive
        // button stores true, and the negative button leaves allow_download_video false.
        activity.findViewById(R.id.tb_allow_play_video).performClick();
        assertFalse(PreferenceStore.getBoolean("allow_play_video"));
        clickPositive();
        assertTrue(PreferenceStore.getBoolean("allow_play_video"));
        activity.findViewById(R.id.tb_allow_download_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertFalse(PreferenceStore.getBoolean("allow_download_video"));

        // A 4096-byte file in the data directory gives the cache clearing something to delete.
        final File junk = new File(StoragePaths.getDataDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        activity.findViewById(R.id.rl_clear_cache_data).performClick();
        clickPositive();
        await(() -> !junk.exists());
        // After clearing, the video directory must still exist as a directory.
        assertTrue(new File(StoragePaths.getVideoDir()).isDirectory());
    }

    @Test
    public void theUpdateCheckFindsTheNewerVersionAndTheServiceDownloadsIt() throws Exception {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView tip = (TextView) activity.findViewById(R.id.tv_new_version_tip);
        // The new-version tip is filled asynchronously after the screen opens, so it is polled.
        await(() -> "有新版本".contentEquals(tip.getText()));
        activity.findViewById(R.id.rl_check_update).performClick();
        // The update dialog appears only after the check answers, so both the dialog and its
        // positive button are awaited.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        clickPositive();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://media.dwyx.example/apk/dwyx-100.apk", service.getStringExtra("downloadUrl"));

        // onHandleIntent is called directly on the test thread, so the APK download and the
        // install intent are done before the asserts below run.
        Robolectric.buildIntentService(UpdateVersionService.class, service).create().get().onHandleIntent(service);
        assertTrue(ApkDownloader.getFile("dwyx-100.apk").length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the standard Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aboutShowsTheVersionAndThisYear() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        // The year is taken at run time, so the check keeps passing in later years.
        assertTrue(((TextView) activity.findViewById(R.id.tv_copyright)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }
}
