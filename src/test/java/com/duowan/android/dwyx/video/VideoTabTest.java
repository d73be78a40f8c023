/*
 * Checks the video tab of MainActivity. openVideoTab builds a MainActivity, taps the video tab and
 * drains the main looper, and records each controller in opened so closeWindows can tear every
 * window down after the test. Before each test the saved channel order is cleared, so channel
 * blocks start in their default order. The tests cover the subscribe page, where the empty view
 * and each uploader's videos follow subscribe changes, and the recommend page's carousel, video,
 * user and channel sections, including the Intent a tapped video fires. They also cover the
 * drag-sort popup, whose order must survive reopening, and the reload button after a failed load.
 */
package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.duowan.android.dwyx.activity.MainActivity;
import com.duowan.android.dwyx.api.cache.RecommendVideoCache;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.view.CarouselView;
import com.duowan.android.dwyx.video.view.ChannelDragSortView;
import com.duowan.android.dwyx.video.view.ChannelVideoView;
import com.duowan.android.dwyx.video.view.RecommendUserItemView;
import com.duowan.android.dwyx.video.view.RecommendVideoItemView;
import com.duowan.android.dwyx.video.view.SubscribeEmptyView;
import com.duowan.android.dwyx.video.view.SubscribeUserView;
import com.duowan.android.dwyx.video.view.VideoItemView;
import com.duowan.webapp.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video tab of the dwyx main window: its two pages, and the recommend page's sections. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends VideoTestSupport {

    /**
     * Controllers of every MainActivity opened through openVideoTab, in opening order.
     * closeWindows pauses, stops and destroys each one so no window stays alive into the next
     * test.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void closeWindows() {
        for (ActivityController<MainActivity> window : opened) {
            window.pause().stop().destroy();
        }
    }

    @Before
    public void noSavedChannelOrder() {
        // The sort test persists a swapped order. Without clearing it here, later tests would see
        // the channel blocks in that order instead of the default one.
        PreferenceStore.putString(PreferenceStore.KEY_CHANNEL_SORT, null);
    }

    private MainActivity openVideoTab() {
        PreferenceStore.putBoolean(PreferenceStore.KEY_SHOW_CHANNEL, false);
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // The controller just added is the last in the list, so this is the window built by this
        // call.
        MainActivity main = opened.get(opened.size() - 1).get();
        main.findViewById(R.id.tab_video).performClick();
        // Drains the main looper so the work posted by the tab click has run before the caller
        // looks up views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Takes the oldest started Intent not yet taken, or null if nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first through all, so the texts come out in screen order. Every
     * matching row must contain a TextView with the given id.
     */
    private static List<String> texts(View root, Class<? extends View> row, int id) {
        List<String> found = new ArrayList<>();
        for (View view : all(root, row, new ArrayList<>())) {
            found.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return found;
    }

    @Test
    public void theSubscribeTabListsSubscribedUploadersVideosAndTheTitleBarSearchesUsers() throws Exception {
        MainActivity main = openVideoTab();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_video);
        // The log is cleared so logged only sees entries written by the tab tap below.
        ShadowLog.clear();
        ViewGroup tabs = (ViewGroup) ((View) pager.getParent()).findViewById(R.id.tab_strip_view);
        // Child 1 of the strip is the second tab. Tapping it must move the pager to page 1 and log
        // the switch under StatService.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(logged("video_tab_switch", "subscribe"));
        final SubscribeUserView page = find(main.getWindow().getDecorView(), SubscribeUserView.class);
        // find returns null until the empty view has been inflated, hence the null check before
        // isShown.
        await(() -> find(page, SubscribeEmptyView.class) != null && find(page, SubscribeEmptyView.class).isShown());
        final RecyclerView list = find(page, RecyclerView.class);
        subscribe(1001, true);
        subscribe(1002, true);
        await(() -> videosOf(list, 1001) > 0 && videosOf(list, 1002) > 0);
        assertFalse(find(page, SubscribeEmptyView.class).isShown());
        // Unsubscribing 1002 must remove only its videos and leave 1001's count unchanged.
        final int before = videosOf(list, 1001);
        subscribe(1002, false);
        await(() -> videosOf(list, 1002) == 0);
        assertEquals(before, videosOf(list, 1001));
        subscribe(1001, false);
        await(() -> find(page, SubscribeEmptyView.class).isShown());
        main.findViewById(R.id.title_bar_right).performClick();
        assertEquals(SearchUserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRecommendPageShowsItsSectionsAndOpensATappedVideo() throws Exception {
        MainActivity main = openVideoTab();
        final View page = main.findViewById(R.id.ll_container);
        await(() -> find(page, ChannelVideoView.class) != null);
        View list = main.findViewById(R.id.vp_video).findViewById(R.id.root_view);
        ViewGroup frame = (ViewGroup) list.getParent();
        View empty = frame.findViewById(R.id.empty_view);
        // Passes if the spinner is hidden, or if it sits before the list in the frame. A lower
        // child index is drawn first, so the list then covers the spinner.
        assertTrue("loading spinner over the sections", !empty.findViewById(R.id.loading_view).isShown()
                || frame.indexOfChild(empty) < frame.indexOfChild(list));
        CarouselView carousel = find(page, CarouselView.class);
        assertTrue(shownText(carousel, "比赛回顾"));
        assertEquals("英雄联盟 版本解读", texts(page, RecommendVideoItemView.class, R.id.tv_title).get(0));
        assertEquals("小智解说", texts(page, RecommendUserItemView.class, R.id.tv_name).get(0));
        // The first recommended user is expected to be yyuid 1001. The subscribe event on EventBus
        // must select that row's button without any reload.
        subscribe(1001, true);
        assertTrue(find(page, RecommendUserItemView.class).findViewById(R.id.btn_subscribe).isSelected());
        assertEquals(Arrays.asList("英雄联盟", "DOTA2"), texts(page, ChannelVideoView.class, R.id.tv_channel_name));
        // Index 1 is the second channel block, the DOTA2 one according to the order asserted
        // above.
        ChannelVideoView dota = all(page, ChannelVideoView.class, new ArrayList<>()).get(1);
        assertEquals(Arrays.asList("DOTA2 高手对决", "DOTA2 新手教学"), texts(dota, VideoItemView.class, R.id.tv_title));

        // Clears Intents started earlier so that nextStarted returns the one fired by the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(dota, VideoItemView.class).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The first DOTA2 video must open VideoInfoActivity carrying a serialized Video2 with vid
        // 14.
        assertEquals(14, ((Video2) detail.getSerializableExtra(VideoInfoActivity.EXTRA_VIDEO)).getVid());
    }

    @Test
    public void channelBlocksSortedInThePopupMoveAndKeepTheirOrder() throws Exception {
        MainActivity main = openVideoTab();
        final View page = main.findViewById(R.id.ll_container);
        await(() -> find(page, ChannelVideoView.class) != null);
        find(page, ChannelVideoView.class).findViewById(R.id.iv_sort_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChannelDragSortView sortView = (ChannelDragSortView) popup.getContentView();
        ListView list = find(sortView, ListView.class);
        // Pressing on the first row, moving to the second and releasing there drags the first
        // channel below the second.
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(0));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(1));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(1));
        // The popup list's last child is clicked to confirm. The popup must close and the blocks
        // swap to DOTA2 first.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("DOTA2", "英雄联盟"), texts(page, ChannelVideoView.class, R.id.tv_channel_name));

        // A new MainActivity is built, so the swapped order has to persist across windows.
        final View again = openVideoTab().findViewById(R.id.ll_container);
        await(() -> find(again, ChannelVideoView.class) != null);
        assertEquals(Arrays.asList("DOTA2", "英雄联盟"), texts(again, ChannelVideoView.class, R.id.tv_channel_name));
    }

    @Test
    public void aFailedLoadShowsTheReloadButtonWhichLoadsAgain() throws Exception {
        // Deleting the cache file leaves the page with no stored recommend data to show.
        RecommendVideoCache.getInstance().getFile().delete();
        // Turning KEY_IS_RELEASE off is expected to make the load fail. The finally block turns it
        // back on even if await throws, so the reload below and later tests run with it on.
        PreferenceStore.putBoolean(PreferenceStore.KEY_IS_RELEASE, false);
        final View page;
        try {
            // root_view's parent is the frame that also holds load_fail_view and btn_reload.
            page = (View) openVideoTab().findViewById(R.id.vp_video).findViewById(R.id.root_view).getParent();
            await(() -> page.findViewById(R.id.load_fail_view).isShown());
        } finally {
            PreferenceStore.putBoolean(PreferenceStore.KEY_IS_RELEASE, true);
        }
        page.findViewById(R.id.btn_reload).performClick();
        await(() -> find(page, ChannelVideoView.class) != null);
        assertFalse(page.findViewById(R.id.load_fail_view).isShown());
    }
}
