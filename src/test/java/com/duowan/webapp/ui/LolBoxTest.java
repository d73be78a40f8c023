/*
 * Exercises several screens: following a player, the followed-player list, the main player record,
 * the web page, and the hero detail screen. Each test starts from a fresh setUp and builds its
 * screen through Robolectric. Results are checked through the started intents, toasts and dialogs,
 * and through rows in the follow table and the lol_main_pn preference. Background answers are
 * waited for with GameToolsSupport.await.
 */
package com.duowan.webapp.ui;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static com.duowan.webapp.ui.GameToolsSupport.focus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LolBoxTest {

    /**
     * Counts every row in FOCUS_URI; the tests use it to check how many players ended up followed.
     */
    private static int followed() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(DbContract.FOCUS_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Runs before each test, so every screen is built after it.
     */
    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    /** W37: a player found on the chosen server is followed once and its record opens. */
    @Test
    public void followingAPlayerStoresItAndOpensItsRecord() throws Exception {
        final LolBoxAddFocusActivity activity = Robolectric.buildActivity(LolBoxAddFocusActivity.class).setup().get();
        // The server picker is only usable once serverList has loaded.
        await(() -> activity.serverList != null);
        // Tapping save with no server chosen must leave the button clickable and its label
        // unchanged.
        activity.findViewById(R.id.bind_save_label).performClick();
        assertTrue("a tap with no server chosen leaves the button usable", activity.saveButton.isClickable());
        assertEquals("关注", activity.saveButton.getText().toString());
        activity.findViewById(R.id.server_name_ll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first server. The shown text "星辰之地 xc1" later yields sn=xc1 in the record
        // address and serverName "星辰之地" in the stored row.
        shadowOf(dialog).clickOnItem(0);
        assertEquals("星辰之地 xc1", activity.serverNameView.getText().toString());
        ((EditText) activity.findViewById(R.id.playerName)).setText("Alice");
        activity.findViewById(R.id.bind_save_label).performClick();
        // The screen finishing marks that the follow completed.
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LolBoxWebActivity.class.getName(), next.getComponent().getClassName());
        // The record address is built from the server's sn and the typed player name: sn=xc1 and
        // target=Alice.
        assertEquals("http://gamebox.example/phone/playerDetail20.php?sn=xc1&target=Alice", next.getStringExtra("page"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        Cursor cursor = activity.getContentResolver().query(DbContract.FOCUS_URI, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("星辰之地", cursor.getString(cursor.getColumnIndex("serverName")));
        // zdl is stored as "3200", a value that was not typed on this screen.
        assertEquals("3200", cursor.getString(cursor.getColumnIndex("zdl")));
        cursor.close();
        assertEquals(1, followed());
    }

    /** W37: an unknown player is not followed; the failure dialog shows and the button works again. */
    @Test
    public void anUnknownPlayerIsNotFollowed() throws Exception {
        final LolBoxAddFocusActivity activity = Robolectric.buildActivity(LolBoxAddFocusActivity.class).setup().get();
        // The server text is set directly, without the picker, so serverList is not awaited here.
        activity.serverNameView.setText("月影之谷 yy2");
        ((EditText) activity.findViewById(R.id.playerName)).setText("Alice");
        activity.findViewById(R.id.bind_save_label).performClick();
        // The button label returning to its idle text marks that the failed lookup has finished.
        await(() -> "关注".equals(activity.saveButton.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.saveButton.isClickable());
        // No row is stored for a player who is not found.
        assertEquals(0, followed());
    }

    /** W38: followed players are listed; a tap opens the tapped one, a long press deletes it. */
    @Test
    public void followedPlayersAreListedOpenedAndDeleted() throws Exception {
        // Both players are on the same server and are added through HERO_FOCUS_URI before the list
        // screen is built.
        focus("星辰之地", "xc1", "Alice");
        focus("星辰之地", "xc1", "Bob");
        // Marks Bob as the main player.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("lol_main_pn", "Bob").commit();
        LolBoxPlayerFocusHistoryActivity activity = Robolectric.buildActivity(LolBoxPlayerFocusHistoryActivity.class).setup().get();
        ListView list = activity.listView;
        assertEquals(2, activity.adapter.getCount());
        // Positions given to performItemClick count header rows, so the list item at index i sits
        // at header + i.
        int header = list.getHeaderViewsCount();
        // The first item, Alice, opens her record in the web screen.
        list.performItemClick(null, header, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LolBoxWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("page").endsWith("target=Alice"));
        // Bob, the name saved as the main player, opens LolBoxMianActivity instead of a web page.
        list.performItemClick(null, header + 1, 1);
        assertEquals(LolBoxMianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The long press is called on the activity directly, with the same header-adjusted
        // position as the tap.
        activity.onItemLongClick(list, null, header + 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed delete and the list refresh run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.focusList.size());
        assertEquals("Alice", activity.focusList.get(0).getPn());
        assertEquals(1, followed());
    }

    /** W36: without a main player the first followed one becomes it; with none, following opens instead. */
    @Test
    public void myRecordIsTheFirstFollowedPlayerOrFollowingOpens() throws Exception {
        Activity none = Robolectric.buildActivity(LolBoxMianActivity.class).setup().get();
        // With nothing followed, the main screen finishes at once and starts the follow screen.
        assertTrue(none.isFinishing());
        assertEquals(LolBoxAddFocusActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        focus("星辰之地", "xc1", "Carol");
        // Carol is followed, but no main player is set yet.
        LolBoxMianActivity activity = Robolectric.buildActivity(LolBoxMianActivity.class).setup().get();
        assertEquals("http://gamebox.example/phone/playerDetail20.php?sn=xc1&target=Carol",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The first followed player has been saved as the main player.
        assertEquals("Carol", PreferenceManager.getDefaultSharedPreferences(activity).getString("lol_main_pn", ""));
    }

    /** W39: the page and title given are shown. */
    @Test
    public void webPageShowsThePageGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolBoxWebActivity.class)
                .putExtra("page", "http://gamebox.example/phone/heroTop10Players20.php?hero=Garen").putExtra("title", "排行");
        LolBoxWebActivity activity = Robolectric.buildActivity(LolBoxWebActivity.class, intent).setup().get();
        // Both the title and the page address are shown exactly as they were passed in the intent
        // extras.
        assertEquals("排行", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://gamebox.example/phone/heroTop10Players20.php?hero=Garen",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** W40: the hero is shown; health regeneration grows by its own per-level gain. */
    @Test
    public void olderHeroDetailShowsTheHeroAndItsStatsByLevel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolBoxHeroDetailActivity.class).putExtra("heroEnName", "Garen");
        final LolBoxHeroDetailActivity activity = Robolectric.buildActivity(LolBoxHeroDetailActivity.class, intent).setup().get();
        await(() -> activity.hero != null);
        assertEquals("德玛西亚之力 盖伦", activity.heroNameView.getText().toString());
        ((SeekBar) activity.findViewById(R.id.levelSeekBar)).setProgress(2);
        String stats = ((TextView) activity.findViewById(R.id.heroData)).getText().toString();
        // The bracketed number is the per-level gain, shown beside the value for the chosen level.
        assertTrue(stats, stats.contains("生命回复:9.0(0.5)"));
    }

    /** W40: the story toggle and an ability icon tapped before the hero detail arrives do not crash the screen. */
    @Test
    public void storyAndAbilityTappedBeforeTheHeroArrives() throws Exception {
        // The latch holds back the hero answer, so the taps below happen while hero is still null.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        standin.GameBoxServer server = standin.GameBoxServer.start();
        standin.HttpStandIn.register("herobox.example", r -> {
            try {
                // Waits for the release, for up to 20 seconds, before the server answers the
                // request.
                held.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the request is still answered afterwards.
                Thread.currentThread().interrupt();
            }
            server.answer(r);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolBoxHeroDetailActivity.class).putExtra("heroEnName", "Garen");
        final LolBoxHeroDetailActivity activity = Robolectric.buildActivity(LolBoxHeroDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.showBackgroundStory_toggle).performClick();
        activity.findViewById(R.id.ability_Q).performClick();
        // The story toggle works even before the hero has arrived.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.backgroundStory).getVisibility());
        // Releases the held answer.
        held.countDown();
        // The screen still loads the hero after the early taps.
        await(() -> activity.hero != null);
    }
}
