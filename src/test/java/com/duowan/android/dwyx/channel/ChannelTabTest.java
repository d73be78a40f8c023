/*
 * Drives the main window's channel tab under Robolectric. setUp marks external storage as mounted,
 * initialises the application and turns on the channel-tab preference. The helpers find a shown
 * TextView by its text and pick out the ChannelFragment among the activity's fragments. The first
 * test starts with the picker flag cleared: it picks a channel from the tab's own grid and checks
 * the column tabs, the saved channel id, the one-time intro overlay and the fragment type behind
 * each pager page. The second test starts from a saved channel, picks another one in a separately
 * built SelectChannelActivity, and checks that the tab that is already open switches to it. Both
 * tests poll with GalleryTest.await because the channel data does not arrive synchronously.
 */
package com.duowan.android.dwyx.channel;

import static com.duowan.android.dwyx.gallery.GalleryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.activity.MainActivity;
import com.duowan.android.dwyx.gallery.GalleryTest;
import com.duowan.android.dwyx.gallery.WaterfallFlowFragment;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandIns;

/** The channel tab of the dwyx main window (held in testExcludes until MainActivity compiles). */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        // Written before each test builds MainActivity, so channelTab can expect a ChannelFragment
        // among its fragments.
        PreferenceStore.putBoolean(PreferenceStore.KEY_SHOW_CHANNEL, true);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView with exactly this text that is
     * also shown, meaning it and all its ancestors are visible and attached; it returns null when
     * nothing matches.
     */
    private static TextView named(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof check sits in the loop condition, so for a leaf view the loop runs zero
        // times and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws AssertionError rather than returning null, so a missing tab fails the test with a
     * clear message instead of a later NullPointerException.
     */
    private static ChannelFragment channelTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChannelFragment) {
                return (ChannelFragment) f;
            }
        }
        throw new AssertionError("no channel tab");
    }

    @Test
    public void firstRunPicksAChannelInTheTabAndItsColumnsBecomeTabsAndPages() throws Exception {
        // With the flag false the window takes its first-run path, which the test expects to show
        // the intro overlay checked below.
        PreferenceStore.putBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED, false);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelFragment tab = channelTab(main);
        final View root = tab.getView();
        // Waits until the grid has bound and shown the channel cell; tapping any earlier would
        // find nothing.
        await(() -> named(root, "英雄联盟专区") != null);

        named(root, "英雄联盟专区").performClick();
        // The tap came from the tab's own grid: the grid goes, the channel's columns come.
        assertEquals(View.GONE, root.findViewById(R.id.channel_grid_view).getVisibility());
        final TabStripView tabs = (TabStripView) root.findViewById(R.id.tab_strip_view);
        // Both conditions are needed: the strip can hold its two column tabs before it is made
        // visible.
        await(() -> tabs.getChildCount() == 2 && tabs.getVisibility() == View.VISIBLE);
        assertEquals("新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("美图", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The tap is expected to persist the chosen channel, which has id 1.
        assertEquals(1, PreferenceStore.loadSelectedChannel().getId());
        // The one-time intro lies over the window until tapped.
        View intro = main.findViewById(R.id.rootview);
        assertEquals(View.VISIBLE, intro.getVisibility());
        intro.performClick();
        assertEquals(View.GONE, intro.getVisibility());

        // A list column is a news list; a picture column is a picture wall.
        ViewPager pager = (ViewPager) root.findViewById(R.id.vp_video);
        // step runs the click's pending main-looper work and advances the clock, so the pager has
        // settled on page 1 before its current item is read.
        tabs.getChildAt(1).performClick();
        GalleryTest.step();
        assertEquals(1, pager.getCurrentItem());
        // The prefix plus a column id names a page fragment in the tab's child manager; both
        // column 11 and column 12 are expected to have pages after moving to the second tab.
        String tag = "android:switcher:" + pager.getId() + ":";
        assertTrue(tab.getChildFragmentManager().findFragmentByTag(tag + 11) instanceof ChannelColumnNewsFragment);
        assertTrue(tab.getChildFragmentManager().findFragmentByTag(tag + 12) instanceof WaterfallFlowFragment);
    }

    @Test
    public void aChannelPickedOnThePickerScreenSwitchesTheSavedChannelsTab() throws Exception {
        // The flag is true here, so no intro is expected, and channel 1 is saved so the tab opens
        // on that channel's two columns.
        PreferenceStore.putBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED, true);
        PreferenceStore.saveSelectedChannel(1, "英雄联盟专区");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = channelTab(main).getView();
        final TabStripView tabs = (TabStripView) root.findViewById(R.id.tab_strip_view);
        await(() -> tabs.getChildCount() == 2 && tabs.getVisibility() == View.VISIBLE);

        // The picker is its own activity, separate from MainActivity; its whole window is searched
        // from the decor view.
        final View picker = Robolectric.buildActivity(SelectChannelActivity.class).setup().get().getWindow().getDecorView();
        await(() -> named(picker, "DOTA2专区") != null);
        named(picker, "DOTA2专区").performClick();
        // The same tab view, still held from MainActivity, is expected to rebuild itself with the
        // new channel's single column.
        await(() -> tabs.getChildCount() == 1 && tabs.getVisibility() == View.VISIBLE);
        assertEquals("攻略", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, PreferenceStore.loadSelectedChannel().getId());
    }
}
