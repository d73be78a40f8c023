/*
 * Drives the account screens through their UI. LoginActivity handles logins, MoreAccountManage
 * adds, switches and deletes saved accounts, and MoreAccountProfile renames the user and uploads
 * an avatar. It uses ShellTest's start helper, which returns the running AppContext, and its
 * waitFor helper. The first test passes nulls to start and expects nobody to be logged in until
 * the login helper succeeds. The login helper fills in the login screen, clicks the button, and
 * waits until the screen finishes or enables its button again.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ShellTest.start;
import static com.duowan.bbs.activity.ShellTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** B22, B23: log in, add, switch and remove accounts; rename and upload the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AccountsTest {
    /**
     * Builds a fresh LoginActivity on each call. The wait ends either when the screen finishes, on
     * success, or when the button is enabled again, on failure with the screen still open. Only a
     * finishing screen has to report RESULT_OK.
     */
    private static void login(String name, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText(name);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.btn_login).isEnabled());
        if (login.isFinishing()) {
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        }
    }

    @Test
    public void accountsAreAddedSwitchedAndRemoved() throws Exception {
        AppContext app = start(null, null);
        MoreAccountManage manage = Robolectric.buildActivity(MoreAccountManage.class).setup().get();
        // With no account yet, account management starts the login screen first. The intent is
        // kept so its result can be delivered later.
        Intent loginScreen = shadowOf(manage).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());

        login("alice", "wrong");
        // A wrong password shows the server's error as a toast and leaves nobody logged in.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLoggedIn());
        login("alice", "alice123");
        login("bob", "bob123");
        // The later login wins, so user 3 is current.
        assertEquals(3, app.getUserId());
        // Delivering RESULT_OK for the saved login intent makes the screen list both logged-in
        // accounts.
        shadowOf(manage).receiveResult(loginScreen, Activity.RESULT_OK, null);
        ListView list = (ListView) manage.findViewById(IdRes.account_list);
        assertEquals(2, list.getCount());

        // Clicking row 1 makes user 2 current and restores that account's saved name.
        list.performItemClick(null, 1, 0);
        assertEquals(2, app.getUserId());
        assertEquals("alice", app.getSetting("user.name"));
        // the switched-to session is accepted by the server: its form hash came back from the saved account
        assertTrue(app.fetchInfoByIdAlt(103).isSuccess());

        // Deleting the current account logs out and leaves one row.
        manage.deleteButton.performClick();
        assertFalse(app.isLoggedIn());
        assertEquals(1, ((ListView) manage.findViewById(IdRes.account_list)).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileRenamesAndUploadsThePickedAvatar() throws Exception {
        final AppContext app = start("bob", "bob123");
        final MoreAccountProfile profile = Robolectric.buildActivity(MoreAccountProfile.class).setup().get();
        waitFor(() -> "bob".equals(profile.nameView.getText().toString()));
        // The fields that the picker result is read from are set directly and an 8×8 PNG is
        // written there, so onActivityResult with RESULT_OK decodes it into avatarBitmap.
        profile.avatarFile = new File(app.getCacheDir(), "avatar.png");
        profile.avatarPath = profile.avatarFile.getPath();
        try (FileOutputStream out = new FileOutputStream(profile.avatarFile)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These bytes are kept to compare with what the server serves after the upload.
        byte[] picture = Files.readAllBytes(profile.avatarFile.toPath());
        profile.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(8, profile.avatarBitmap.getWidth());
        profile.editText.setText("bobby");
        // Clearing debugMode first means the wait below only passes once something sets it true
        // again after the save click and the new name is stored.
        AppContext.debugMode = false;
        profile.findViewById(IdRes.profile_save_btn).performClick();
        waitFor(() -> AppContext.debugMode && "bobby".equals(app.getSetting("user.name")));

        // Refetching with refresh=true shows that the rename reached the server, not only the
        // local setting.
        assertEquals("bobby", app.getMyInfo(3, true).getUsername());
        // User 3's avatar URL must return exactly the uploaded PNG bytes, read one byte at a time
        // until end of stream.
        try (InputStream in = new URL("http://bbs.example/avatar/3").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0;) {
                out.write(b);
            }
            assertArrayEquals(picture, out.toByteArray());
        }
    }
}
