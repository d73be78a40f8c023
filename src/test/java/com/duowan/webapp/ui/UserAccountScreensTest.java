/*
 * Runs the login, registration, password reset and profile screens by typing into their fields and
 * clicking their buttons, with standin.StandIns.start() called before each test. Replies can
 * arrive after a click returns, so waitFor polls a condition while idling the main looper. login
 * bundles one whole sign-in and is reused by the other screen test classes. sent reads the
 * verification code kept inside UICalls by reflection, so registration and reset can enter the
 * correct code. Login state is read through AppContext and AccountHelper, so later steps see what
 * earlier ones stored, such as the remembered user name and the nickname tied to each account.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, password reset and profile against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountScreensTest {

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    /**
     * Runs at most 200 rounds of a 25 ms sleep, about five seconds, and idles the main looper each
     * round so posted callbacks run. When time runs out it returns without failing, so callers
     * must assert the condition themselves afterwards.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static UserLoginActivity login(String name, String password) throws InterruptedException {
        // Each call builds a fresh login screen, so a failed attempt leaves no typed text or
        // disabled button behind for the next attempt.
        final UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(activity, R.id.user_name, name);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.login).performClick();
        // The wait ends either when the screen finishes, which means success, or when the progress
        // bar is no longer visible, which means failure. That lets one helper serve both right and
        // wrong passwords.
        waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.pb).getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void logInWithTheRightPasswordOnlyAndTheNameIsOfferedNextTime() throws Exception {
        UserLoginActivity wrong = login("alice", "nope");
        assertFalse(wrong.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After a rejected password the form must be usable again, with the login button clickable
        // and the password field still shown.
        assertTrue(wrong.findViewById(R.id.login).isClickable());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.password).getVisibility());

        UserLoginActivity right = login("alice", "alice123");
        assertTrue(right.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(AppContext.getInstance().isLoggedIn());
        assertEquals("alice", AccountHelper.getDisplayName());

        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A new login screen prefills the name of the last account that signed in successfully.
        assertEquals("alice", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
        ((TextView) again.findViewById(R.id.password)).setText("x");
        // Text in the password field makes the clean button visible, and clicking it empties only
        // the password.
        assertEquals(View.VISIBLE, again.findViewById(R.id.clean).getVisibility());
        again.findViewById(R.id.clean).performClick();
        assertEquals("", ((TextView) again.findViewById(R.id.password)).getText().toString());
        again.findViewById(R.id.foget_password).performClick();
        assertEquals(PasswordGetbackActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordResetButtonsFollowTheInputAndAFailedRequestFreesTheForm() throws Exception {
        PasswordGetbackActivity activity = Robolectric.buildActivity(PasswordGetbackActivity.class).setup().get();
        assertFalse(activity.getCodeButton.isClickable());
        type(activity, R.id.phone, "1380013800");
        // Ten digits keep the get-code button disabled and eleven enable it. The change button
        // additionally needs both a code and a password.
        assertFalse(activity.getCodeButton.isClickable());
        type(activity, R.id.phone, "13800138000");
        assertTrue(activity.getCodeButton.isClickable());
        assertFalse(activity.changeButton.isClickable());
        type(activity, R.id.code, "1234");
        type(activity, R.id.password, "secret1");
        assertTrue(activity.changeButton.isClickable());

        activity.getCodeButton.performClick();
        // The progress bar is shown as soon as the request starts. After the failure toast, both
        // buttons are expected to be clickable again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb).getVisibility());
        waitFor(() -> activity.findViewById(R.id.pb).getVisibility() != View.VISIBLE);
        assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.changeButton.isClickable());

        activity.changeButton.performClick();
        waitFor(() -> activity.findViewById(R.id.pb).getVisibility() != View.VISIBLE);
        assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCodeButton.isClickable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerChecksTheInputBeforeAskingTheSignInService() throws Exception {
        // registerMode is static and outlives activities, so it is set before building the screen:
        // 1 opens the account page and 0 the phone page. The jump to the phone page sets it back
        // to 0.
        Register2WayActivity.registerMode = 1;
        Register2WayActivity activity = Robolectric.buildActivity(Register2WayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.account_page_verify, "abcd");
        type(activity, R.id.account_page_account, "abc");
        type(activity, R.id.account_page_password, "secret1");
        activity.findViewById(R.id.account_page_register).performClick();
        // The three-letter account is rejected locally with a toast. After the change to
        // "newuser", the request is sent and fails, and the register button is clickable again.
        assertEquals("账号输入有误", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.account_page_account, "newuser");
        activity.findViewById(R.id.account_page_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.accountRegisterButton.isClickable());

        activity.jumpToPhoneButton.performClick();
        assertEquals(0, Register2WayActivity.registerMode);
        type(activity, R.id.phone_page_phone, "12345");
        assertFalse(activity.phoneGetCodeButton.isClickable());
        type(activity, R.id.phone_page_phone, "13800138000");
        activity.phoneGetCodeButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_page_done_frame).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Sending message 0 by hand runs one countdown step at once instead of waiting a second.
        // The button text after that step is then asserted.
        activity.countdownHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("51秒后重新获取", activity.regetCodeButton.getText().toString());
        activity.findViewById(R.id.top_return_iv).performClick();
        // The top return button on the code page goes back to the get-code frame rather than
        // closing the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_page_get_frame).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** The code the udb stand-in "sent" to a phone or drew on a picture. */
    private static String sent(String key) throws Exception {
        // Reads the private static map "codes" of UICalls, keyed by phone number or picture id. It
        // returns null when nothing is stored under the key.
        java.lang.reflect.Field codes = com.yy.udbsdk.UICalls.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return (String) ((java.util.Map<?, ?>) codes.get(null)).get(key);
    }

    @Test
    public void registerByPhoneWithTheSmsCodeThenResetItsPasswordBySms() throws Exception {
        String phone = "13900001111";
        Register2WayActivity.registerMode = 0;
        Register2WayActivity register = Robolectric.buildActivity(Register2WayActivity.class).setup().get();
        type(register, R.id.phone_page_phone, phone);
        register.phoneGetCodeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Appending "0" makes the code wrong, so registration must fail and leave no session.
        // Entering the exact code afterwards signs in with the phone number as the display name.
        type(register, R.id.phone_page_code, sent(phone) + "0");
        type(register, R.id.phone_page_password, "first1");
        register.findViewById(R.id.phone_page_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.getInstance().isLoggedIn());
        type(register, R.id.phone_page_code, sent(phone));
        register.findViewById(R.id.phone_page_register).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(AppContext.getInstance().isLoggedIn());
        assertEquals(phone, AccountHelper.getDisplayName());

        PasswordGetbackActivity reset = Robolectric.buildActivity(PasswordGetbackActivity.class).setup().get();
        type(reset, R.id.phone, phone);
        reset.getCodeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(reset, R.id.code, sent(phone));
        type(reset, R.id.password, "second2");
        reset.changeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // After the reset, the old password must no longer sign in and the new one must. login
        // returns a finishing activity only on success.
        assertFalse(login(phone, "first1").isFinishing());
        assertTrue(login(phone, "second2").isFinishing());
    }

    @Test
    public void registerWithThePictureCodeSignsTheNewAccountIn() throws Exception {
        Register2WayActivity.registerMode = 1;
        Register2WayActivity activity = Robolectric.buildActivity(Register2WayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture code must already be drawn as a bitmap before its code is looked up under
        // the screen's picId.
        assertTrue(((android.graphics.drawable.BitmapDrawable) activity.picCodeImage.getDrawable()).getBitmap() != null);
        type(activity, R.id.account_page_verify, sent(activity.picId));
        type(activity, R.id.account_page_account, "erin2026");
        type(activity, R.id.account_page_password, "erin-pass");
        activity.findViewById(R.id.account_page_register).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppContext.getInstance().isLoggedIn());
        assertEquals("erin2026", AccountHelper.getDisplayName());
    }

    @Test
    public void aNewNicknameIsSavedAndLogoutEndsTheSession() throws Exception {
        login("bob", "bob123");
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        assertEquals("bob", profile.nicknameView.getText().toString());
        profile.findViewById(R.id.nicke).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("type", -1));

        NicknameSignnameActivity nickname = Robolectric.buildActivity(NicknameSignnameActivity.class, edit).setup().get();
        // The surrounding spaces are typed so that the saved nickname is expected in trimmed form.
        type(nickname, R.id.content, " 小鲍 ");
        nickname.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        Intent result = shadowOf(nickname).getResultIntent();
        // The edit screen's result Intent is handed back to the profile, which then stores the
        // nickname. waitFor polls until AccountHelper reports it.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, result);
        waitFor(() -> "小鲍".equals(AccountHelper.getNickname()));
        assertEquals("小鲍", AccountHelper.getDisplayName());
        assertEquals("小鲍", profile.nicknameView.getText().toString());

        assertEquals("退出登录", ((TextView) profile.findViewById(R.id.logout)).getText().toString());
        profile.findViewById(R.id.logout).performClick();
        // Logout clears the session and the token at once, with no wait needed.
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertNull(AccountHelper.getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        login("alice", "alice123");
        PersonalProfileActivity next = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        // Nicknames are stored per account, so another account shows its own name. Signing back
        // into the first account brings back its saved nickname.
        assertEquals("the next account shows its own name", "alice", next.nicknameView.getText().toString());
        next.findViewById(R.id.logout).performClick();
        login("bob", "bob123");
        assertEquals("the account's own nickname comes back with it", "小鲍",
                Robolectric.buildActivity(PersonalProfileActivity.class).setup().get().nicknameView.getText().toString());
    }
}
