/*
 * Robolectric tests of the shake screen, the line-up screen it opens, and the two-hero compare
 * screen. Each test builds activities with Robolectric and drives them through sensor events,
 * clicks and activity results. It then checks view text and the Intents the activities start. Work
 * whose result arrives later is waited for with await or by idling the main Looper, so the
 * assertions run only after that result has landed. setUp calls StandIns.start() before every
 * test, and both tests that build the shake screen register an accelerometer first.
 */
package com.duowan.webapp.ui.shake;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.adapter.CompareItemsAdapter;
import com.duowan.webapp.ui.LolBoxAddFocusActivity;
import com.duowan.webapp.ui.GameToolsSupport;
import com.duowan.webapp.ui.hero.HeroQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;


@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
    }

    /**
     * Registers an accelerometer on the application's shadow SensorManager, so the
     * getDefaultSensor lookup in shake finds one; call it before building LolBoxShakeActivity.
     */
    private static void addAccelerometer() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Feeds one reading straight to the activity's onSensorChanged. y stays 0 and z stays 9.8, so
     * only x varies between calls: the first test shows that 10 starts nothing and 15 opens the
     * line-up.
     */
    private static void shake(LolBoxShakeActivity activity, float x) {
        Sensor sensor = ((SensorManager) activity.getSystemService(SensorManager.class)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, 0, 9.8f}).build());
    }

    /** V19: a shake over the threshold finds the main player's match and opens its line-up; a weak one asks nothing. */
    @Test
    public void aShakeFindsTheCurrentMatch() throws Exception {
        // Follows a player and makes it the main player through the lol_main_sn and lol_main_pn
        // preferences; commit writes synchronously, so the activity built below already sees them.
        GameToolsSupport.focus("星辰之地", "xc1", "Alice");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lol_main_sn", "xc1").putString("lol_main_pn", "Alice").commit();
        addAccelerometer();
        final LolBoxShakeActivity activity = Robolectric.buildActivity(LolBoxShakeActivity.class).setup().get();
        // The header joins the server name and the player name with one space.
        assertEquals("星辰之地 Alice", ((TextView) activity.findViewById(R.id.servername_pn)).getText().toString());
        shake(activity, 10);
        // The weak shake gets 300 ms and an idle main Looper, so a screen it wrongly started would
        // be caught by the null check below.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shake(activity, 15);
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below still receives it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LolBoxAgainstActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is passed on unchanged, so the line-up screen gets exactly what the
        // shake screen put into it.
        LolBoxAgainstActivity lineUp = Robolectric.buildActivity(LolBoxAgainstActivity.class, next).setup().get();
        assertEquals("匹配模式", ((TextView) lineUp.findViewById(R.id.against_qunetype)).getText().toString());
        ListView ours = (ListView) lineUp.findViewById(R.id.team100_list_view);
        assertEquals(2, ours.getAdapter().getCount());
        // Clicking row 0 of the player's own team with a null view must open the hero page for
        // that row's hero, Garen.
        ours.performItemClick(null, 0, 0);
        Intent hero = shadowOf(lineUp).getNextStartedActivity();
        assertEquals(HeroQueryActivity.class.getName(), hero.getComponent().getClassName());
        assertEquals("Garen", hero.getStringExtra("heroEnName"));
        ((ListView) lineUp.findViewById(R.id.team200_list_view)).performItemClick(null, 0, 0);
        // A row in the other team's list opens a page whose "page" extra ends with the server and
        // that player's name as query parameters.
        assertTrue(shadowOf(lineUp).getNextStartedActivity().getStringExtra("page").endsWith("sn=xc1&target=Carol"));
    }

    /** V19: a player in no match gets the no-match tip; with no main player, following opens instead. */
    @Test
    public void noMatchShowsTheTipAndNoPlayerOpensFollowing() throws Exception {
        addAccelerometer();
        LolBoxShakeActivity none = Robolectric.buildActivity(LolBoxShakeActivity.class).setup().get();
        // With no main player saved, building the shake screen finishes it at once and starts the
        // add-follow screen instead.
        assertTrue(none.isFinishing());
        assertEquals(LolBoxAddFocusActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        GameToolsSupport.focus("星辰之地", "xc1", "Bob");
        final LolBoxShakeActivity activity = Robolectric.buildActivity(LolBoxShakeActivity.class).setup().get();
        // A long press on the shake image starts the lookup here in place of a sensor reading, and
        // the test then waits for the tip to become visible.
        activity.findViewById(R.id.shake_image).performLongClick();
        await(() -> activity.noMatchTipsView.getVisibility() == View.VISIBLE);
        assertEquals("没有查到您正在进行的比赛，点此查看原因", activity.noMatchTipsView.getText().toString());
        // After the no-match tip appears, the image still has a drawable and no screen was
        // started.
        assertNotNull(((ImageView) activity.findViewById(R.id.shake_image)).getDrawable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** V22: two heroes given or picked side by side, their stats by level; the swap puts the sides the other way. */
    @Test
    public void compareShowsTwoHeroesSideBySide() throws Exception {
        // Heroes come in by English name; Annie is given first and Garen second, and the first
        // label check expects them in that order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroDetailsCompareActivity.class)
                .putExtra("heroEnName1", "Annie").putExtra("heroEnName2", "Garen");
        org.robolectric.android.controller.ActivityController<HeroDetailsCompareActivity> controller =
                Robolectric.buildActivity(HeroDetailsCompareActivity.class, intent).create();
        final HeroDetailsCompareActivity activity = controller.get();
        // Waits at most 40 × 25 ms = 1 s, idling the main Looper on each turn while the activity
        // is only created, and stops early once leftHero is set.
        for (int i = 0; i < 40 && activity.leftHero == null; i++) { // a detail back before the pages' views are made
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The rest of the lifecycle runs only after that wait; both heroes must then be set before
        // any fragment view is read.
        controller.start().resume().visible();
        await(() -> activity.leftHero != null && activity.rightHero != null);
        // Fragment 1 holds the name labels read next, and fragment 0 is cast to
        // CompareItemsFragment below, so these indexes follow the order in which the fragments
        // were added.
        View abilities = activity.getSupportFragmentManager().getFragments().get(1).getView();
        // Each label is the hero's title, a space, and then the hero's name.
        assertEquals("黑暗之女 安妮", ((TextView) abilities.findViewById(R.id.hero_compare_left)).getText().toString());
        assertEquals("德玛西亚之力 盖伦", ((TextView) abilities.findViewById(R.id.hero_compare_right)).getText().toString());
        activity.findViewById(R.id.hero_compare_icon2).performClick();
        // Clicking the second icon asks for a hero for the right side: the chooser is started for
        // a result with type "right".
        assertEquals("right", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("type"));
        // Both results are delivered directly. Afterwards Garen is on the left and Annie on the
        // right, the reverse of the intent's order, which is what the await checks.
        activity.onActivityResult(0x123, Activity.RESULT_OK, new Intent().putExtra("heroEnName", "Garen"));
        activity.onActivityResult(0x124, Activity.RESULT_OK, new Intent().putExtra("heroEnName", "Annie"));
        await(() -> "Garen".equals(activity.leftHero.name) && "Annie".equals(activity.rightHero.name));
        CompareItemsFragment items = (CompareItemsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("德玛西亚之力 盖伦", items.leftValueView.getText().toString());
        assertEquals("黑暗之女 安妮", items.rightValueView.getText().toString());
        items.listView.setSelection(1);
        GameToolsSupport.shownRow(items.listView, 1);
        CompareItemsAdapter adapter = items.itemsAdapter;
        // A user move of the bar to 2 changes the stats. Row 8 then reads the left value, the stat
        // name and the right value, with two spaces on each side: 9.0 for Garen and 6.6 for Annie.
        items.onProgressChanged(null, 2, true);
        assertEquals("9.0  生命回复  6.6", adapter.getItem(8));
        // The swap button changes the header label to the enemy side and puts Annie back on the
        // left, so row 8 shows the same two values the other way round.
        activity.findViewById(R.id.hero_compare_header_swap_btn).performClick();
        assertEquals("敌方", ((TextView) activity.findViewById(R.id.hero_compare_header_ourside)).getText().toString());
        assertEquals("黑暗之女 安妮", items.leftValueView.getText().toString());
        assertEquals("6.6  生命回复  9.0", adapter.getItem(8));
    }

    /** V19: the player's own team is the first list, though a player of the other team has a name that begins with the player's. */
    @Test
    public void thePlayersOwnTeamIsListedFirst() throws Exception {
        // The player Al is in team 100, while team 200 has a player whose name begins with "Al".
        // Team 100 must still be the first list, in its 100_sort order.
        String response = "{\"gameInfo\":{\"sn\":\"xc1\",\"pn\":\"Al\",\"queueTypeCn\":\"匹配模式\","
                + "\"100_sort\":[\"Al\",\"Erin\"],\"100\":{\"Al\":\"Garen\",\"Erin\":\"Annie\"},"
                + "\"200_sort\":[\"Alice\",\"Frank\"],\"200\":{\"Alice\":\"Ashe\",\"Frank\":\"Garen\"}},\"playerInfo\":{}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolBoxAgainstActivity.class).putExtra("response", response);
        LolBoxAgainstActivity lineUp = Robolectric.buildActivity(LolBoxAgainstActivity.class, intent).setup().get();
        ListView ours = (ListView) lineUp.findViewById(R.id.team100_list_view);
        // Rows are maps whose playerName entry holds each player's name.
        assertEquals("Al", ((java.util.Map<?, ?>) ours.getAdapter().getItem(0)).get("playerName"));
        assertEquals("Erin", ((java.util.Map<?, ?>) ours.getAdapter().getItem(1)).get("playerName"));
    }
}
