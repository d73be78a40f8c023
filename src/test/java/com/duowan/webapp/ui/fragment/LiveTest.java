/*
 * Opens LiveActivity and, among the child fragments of its first fragment, finds the live page
 * whose channel id is "1", waiting until that page's adapter holds rooms. The tests then check the
 * room list, the avatar tap, and the tap on a room both without and with a live_plugin.apk file in
 * the app's files directory.
 */
package com.duowan.webapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.ui.GameToolsSupport;
import com.duowan.webapp.ui.LiveActivity;
import com.duowan.webapp.ui.PersonalCenterActivity;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Live (W34, V9): LiveActivity hosting the channels of live_channel_list, each game's rooms from the live server, a tap. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private FragmentActivity activity;
    private LiveTemplateFragment page;

    @Before
    public void open() throws Exception {
        standin.StandIns.start();
        activity = Robolectric.buildActivity(LiveActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // await retries firstPage() because the nested pages and their adapters appear only after
        // loading; it passes only once the page exists and its adapter is non-null and non-empty.
        GameToolsSupport.await(() -> firstPage() != null && firstPage().liveAdapter != null
                && firstPage().liveAdapter.getCount() > 0);
        page = firstPage();
    }

    private LiveTemplateFragment firstPage() {
        // Only the children of the first top-level fragment are searched, and pages not yet added
        // are skipped.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof LiveTemplateFragment && f.isAdded()
                    && "1".equals(((LiveTemplateFragment) f).channel.getChannelId())) {
                return (LiveTemplateFragment) f;
            }
        }
        // Returning null lets await try again on its next poll.
        return null;
    }

    @Test
    public void listsTheRoomsOfTheFirstGameAndTheAvatarOpensThePersonalCenter() {
        assertEquals("在线直播", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // The first game lists two rooms, and 排位上分 is the first of them.
        assertEquals(2, page.liveAdapter.getCount());
        assertEquals("排位上分", page.liveAdapter.getLive(0).getLiveName());
        activity.findViewById(R.id.avatar_iv).performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWithoutPluginOffersItThenWithPluginOpensTheRoom() throws Exception {
        // Without the plugin file, a tap shows a dialog offering the plugin instead of starting
        // anything.
        page.onLiveClick(0);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());

        // A one-byte live_plugin.apk in getFilesDir is enough for the next tap to treat the plugin
        // as present.
        File plugin = new File(RuntimeEnvironment.getApplication().getFilesDir(), "live_plugin.apk");
        try (FileOutputStream out = new FileOutputStream(plugin)) {
            out.write(1);
        }
        // The stored live_username reaches the room screen, as its text below shows.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("live_username", "alice").commit();
        page.onLiveClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The room opens through a yylive URI, compared literally.
        assertEquals("yylive://10002/2", started.getDataString());
        // The live plugin's screen that the intent reaches shows the room, its type and the user.
        String screen = activity.getPackageManager().resolveActivity(started, 0).activityInfo.name;
        android.app.Activity room = Robolectric.buildActivity(Class.forName(screen).asSubclass(android.app.Activity.class), started).setup().get();
        assertEquals("直播间 10002/2\n类型 1\n用户 alice",
                ((TextView) ((android.view.ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
