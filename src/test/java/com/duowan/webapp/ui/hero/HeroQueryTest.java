/*
 * Robolectric tests of the hero query screen for Garen and its tabs. They cover the selection
 * relay, the data tab with stats by level and skills, builds and their detail activity, the video
 * tab leading to the player, the ranking web page, and the static mergeJsonArrays helper. setUp
 * and the tab helper match HeroListsTest: a fresh host per test, and a fragment with heroEnName
 * Garen committed at once. Started intents are read with getNextStartedActivity and are often used
 * to build the next activity, so a chain of screens can be followed.
 */
package com.duowan.webapp.ui.hero;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static com.duowan.webapp.ui.GameToolsSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.ui.LolBoxItemDetailActivity;
import com.duowan.webapp.ui.VideoPlayActivity;
import com.duowan.webapp.ui.shake.LolBoxAbilityDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroQueryTest {
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A tab of the hero query screen for Garen, shown as that screen shows it. */
    private <T extends Fragment> T tab(T fragment) {
        Bundle args = new Bundle();
        args.putString("heroEnName", "Garen");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** V16: a pick returns to the caller that asked for one, or opens the hero. */
    @Test
    public void aPickReturnsToTheCallerOrOpensTheHero() throws Exception {
        final HeroAllFragment all = tab(new HeroAllFragment());
        await(() -> all.adapter.getCount() == 3);
        // The "type" extra left makes this HeroMainActivity a caller waiting for a pick.
        Intent intent = new Intent(host, HeroMainActivity.class).putExtra("type", "left");
        HeroMainActivity picker = Robolectric.buildActivity(HeroMainActivity.class, intent).setup().get();
        // HeroSelectionRelay passes the grid's pick to the picker activity.
        all.setListener(new HeroSelectionRelay(picker));
        tap(all.gridView, 0);
        // The tap finishes the picker, and its result intent carries the chosen hero's heroEnName.
        assertTrue(picker.isFinishing());
        assertEquals("Garen", shadowOf(picker).getResultIntent().getStringExtra("heroEnName"));
        // Built without the type extra, the same relay opens HeroQueryActivity instead of
        // returning a result.
        HeroMainActivity browse = Robolectric.buildActivity(HeroMainActivity.class).setup().get();
        // Calls onHeroSelected directly with the first hero, with no tap.
        new HeroSelectionRelay(browse).onHeroSelected(all.adapter.getHero(0));
        assertEquals(HeroQueryActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }

    /** V17, V17a: the header and the data tab show the hero; health regeneration grows by its own gain. */
    @Test
    public void heroQueryShowsTheHeroAndItsDataByLevel() throws Exception {
        Intent intent = new Intent(host, HeroQueryActivity.class).putExtra("heroEnName", "Garen").putExtra("heroCnName", "盖伦");
        final HeroQueryActivity query = Robolectric.buildActivity(HeroQueryActivity.class, intent).setup().get();
        // The data tab runs in the bare host, and query is its listener. The header assertions
        // then read query's views once the tab has its hero.
        final HeroDtailFragment data = tab(new HeroDtailFragment());
        data.setListener(query);
        await(() -> data.hero != null);
        assertEquals("德玛西亚之力 盖伦", ((TextView) query.findViewById(R.id.heroName)).getText().toString());
        assertEquals("金450劵1000", ((TextView) query.findViewById(R.id.heroPrice)).getText().toString());
        // The toggle shows the stats, and the seek bar then moves to level position 2.
        data.getView().findViewById(R.id.showherodata_toggle).performClick();
        ((SeekBar) data.getView().findViewById(R.id.levelSeekBar)).setProgress(2);
        String stats = ((TextView) data.getView().findViewById(R.id.heroData)).getText().toString();
        // Each stat reads as value(gain per level), for example base health 784.0 with a gain of
        // 84.0.
        assertTrue(stats, stats.contains("生命回复:9.0(0.5)") && stats.contains("基础生命值:784.0(84.0)"));
        data.getView().findViewById(R.id.ability_E).performClick();
        String skill = ((TextView) data.getView().findViewById(R.id.ability_desc)).getText().toString();
        assertTrue(skill, skill.startsWith("审判(E)") && skill.contains("旋转攻击周围敌人"));
        // Each skill's icon is its own picture.
        await(() -> icon(data, R.id.ability_B) != null && icon(data, R.id.ability_E) != null);
        // A different pixel at (1,1) shows that the two icons are different pictures.
        assertTrue(icon(data, R.id.ability_B).getPixel(1, 1) != icon(data, R.id.ability_E).getPixel(1, 1));
        query.findViewById(R.id.heroSkin_btn).performClick();
        assertEquals("Garen", shadowOf(query).getNextStartedActivity().getStringExtra("heroEnName"));
    }

    /**
     * Returns null unless the view holds a BitmapDrawable, so await keeps polling until a bitmap
     * is set.
     */
    private static android.graphics.Bitmap icon(HeroDtailFragment data, int id) {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) data.getView().findViewById(id)).getDrawable();
        return shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap() : null;
    }

    /** V17b: the builds list opens a build, whose skill and item icons open their details. */
    @Test
    public void buildsOpenABuildAndItsSkillsAndItems() throws Exception {
        final HeroPlayDemoFragment builds = tab(new HeroPlayDemoFragment());
        await(() -> builds.adapter.getCount() == 1);
        // Tapping the first build starts an intent, which is then used to build
        // HeroPlayDemoActivity.
        tap((AdapterView<?>) builds.getView().findViewById(R.id.list), 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        HeroPlayDemoActivity activity = Robolectric.buildActivity(HeroPlayDemoActivity.class, detail).setup().get();
        assertEquals("作者: Alice(战斗力3200)", ((TextView) activity.findViewById(R.id.writer_route)).getText().toString());
        LinearLayout skills = (LinearLayout) activity.findViewById(R.id.pre_ability);
        // The pre_ability row has six children; child 1 is expected to open skill E.
        assertEquals(6, skills.getChildCount());
        skills.getChildAt(1).performClick();
        Intent ability = shadowOf(activity).getNextStartedActivity();
        assertEquals(LolBoxAbilityDetailActivity.class.getName(), ability.getComponent().getClassName());
        assertEquals("E", ability.getStringExtra("abilityTag"));
        ((LinearLayout) activity.findViewById(R.id.end_item)).getChildAt(1).performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(LolBoxItemDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("3068", item.getStringExtra("itemId"));
    }

    /** V17c: a tap on a video row (under the list's header row) plays that video's LeTV stream. */
    @Test
    public void aVideoTapPlaysTheTappedVideo() throws Exception {
        final HeroVideoFragment videos = tab(new HeroVideoFragment());
        await(() -> videos.adapter.getCount() == 2);
        // ListView positions count headers, so the header count is the first video row. It is
        // passed straight to onItemClick.
        videos.onItemClick(videos.videoList, null, videos.videoList.getHeaderViewsCount(), 0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vu_garen_1", play.getStringExtra("com.duowan.letvvu"));
        final VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // Waits until the player's videoView is playing, after which videoUrl holds the stream it
        // resolved.
        await(() -> player.videoView.isPlaying());
        assertEquals("http://video.app.example/vu_garen_1_2.mp4", player.videoUrl);
    }

    /** V17d: the top-10 page of the hero is loaded: the players of that hero. */
    @Test
    public void rankTabLoadsTheHerosTopTen() throws Exception {
        HeroRanklistFragment rank = tab(new HeroRanklistFragment());
        // The URL ends in a timestamp that changes on every run, so only the prefix with
        // hero=Garen is checked.
        String url = shadowOf((WebView) rank.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://portal.example/phone/heroTop10Players20.php?hero=Garen&timestamp="));
        String page = com.duowan.webapp.ui.GameToolsSupport.page(url);
        // The fetched page lists the top players of Garen.
        assertTrue(page, page.contains("Garen 排行: Alice Frank<"));
    }

    /** V17c: more videos after an empty page are the list, with no empty entry before them. */
    @Test
    public void videosAddedToAnEmptyListAreTheWholeList() throws Exception {
        org.json.JSONArray more = new org.json.JSONArray("[{\"letv_video_unique\":\"vu_garen_1\"}]");
        // Merging into an empty array gives just the added items, so the result has length 1 with
        // no empty entry first.
        org.json.JSONArray merged = HeroVideoFragment.mergeJsonArrays(new org.json.JSONArray(), more);
        assertEquals(1, merged.length());
        assertEquals("vu_garen_1", merged.getJSONObject(0).getString("letv_video_unique"));
    }
}
