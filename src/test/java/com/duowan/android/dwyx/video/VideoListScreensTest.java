/*
 * Robolectric tests for the video list screens, built on helpers inherited from VideoTestSupport
 * such as find, await, items, vids, subscribe and touch. Each test either builds an activity or
 * fragment and waits for its RecyclerView or ListView to fill, or drives a custom view directly
 * with data it creates itself.
 */
package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.ChannelDragSortView;
import com.duowan.android.dwyx.video.view.GameChannelView;
import com.duowan.android.dwyx.video.view.HomePageUserItemView;
import com.duowan.android.dwyx.video.view.SubscribeEmptyView;
import com.duowan.android.dwyx.video.view.SubscribeUserView;
import com.duowan.android.dwyx.video.view.UserHomePageView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnTimeLineItemView;
import com.duowan.webapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subscribe page, a game channel, an uploader's page, the channel sort list and the time-line rows. */
@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest extends VideoTestSupport {

    @Test
    public void anUploaderSubscribedOnAnotherScreenShowsOnTheSubscribePageOnReturn() throws Exception {
        // The subscribe fragment is hosted in a bare activity, so the test can pause and stop it,
        // subscribe elsewhere, then bring it back.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SubscribeFragment()).commitNow();
        final SubscribeUserView page = find(controller.get().getWindow().getDecorView(), SubscribeUserView.class);
        // The page first shows its empty view. The list is found now, so that the same instance is
        // checked after the return.
        await(() -> find(page, SubscribeEmptyView.class) != null && find(page, SubscribeEmptyView.class).isShown());
        final RecyclerView list = find(page, RecyclerView.class);
        // The subscription happens while the page is stopped, as if on another screen; only the
        // restart path can pick it up.
        controller.pause().stop();
        subscribe(1002, true);
        controller.restart().start().resume();
        await(() -> videosOf(list, 1002) > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void anUploadersPageShowsThemAndTheirVideosOrTheEmptyTip() throws Exception {
        // Uploader 1003 has a name and videos 14 and 13 in that order. Uploader 1004 has no
        // uploads and shows the empty tip instead.
        Activity activity = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent().putExtra(UserHomePageActivity.EXTRA_UID, 1003)).setup().get();
        final RecyclerView list = find(find(activity.getWindow().getDecorView(), UserHomePageView.class), RecyclerView.class);
        await(() -> find(list, HomePageUserItemView.class) != null);
        HomePageUserItemView user = find(list, HomePageUserItemView.class);
        assertEquals("DotaMan", ((TextView) user.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(Arrays.asList(14, 13), vids(items(list)));
        final View button = user.findViewById(R.id.btn_subscribe);
        button.performClick();
        // The selected state of the subscribe button is the sign that the subscription went
        // through.
        await(button::isSelected);

        Activity empty = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent().putExtra(UserHomePageActivity.EXTRA_UID, 1004)).setup().get();
        final View page = find(empty.getWindow().getDecorView(), UserHomePageView.class);
        await(() -> shownText(page, "TA还没有上传视频"));
    }

    @Test
    public void aChannelDraggedInTheSortListMovesThere() {
        List<VideoPage> channels = new ArrayList<>();
        // Three channels with ids 1, 2 and 3, in that order.
        for (int id = 1; id <= 3; id++) {
            VideoPage channel = new VideoPage();
            channel.setId(id);
            channel.setName("channel " + id);
            channels.add(channel);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelDragSortView sortView = new ChannelDragSortView(activity);
        sortView.setUpData(channels);
        activity.setContentView(sortView);
        // Idling lets the list lay out, so its rows exist for getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(sortView, ListView.class);
        View first = list.getChildAt(0);
        View third = list.getChildAt(2);
        // Dragging row 0 onto row 2 and releasing it moves channel 1 to the end, so 1, 2, 3
        // becomes 2, 3, 1, and isChanged reports the new order.
        touch(list, MotionEvent.ACTION_DOWN, first);
        touch(list, MotionEvent.ACTION_MOVE, third);
        touch(list, MotionEvent.ACTION_UP, third);
        assertTrue(sortView.isChanged());
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(sortView.getChannels().get(0).getId(),
                sortView.getChannels().get(1).getId(), sortView.getChannels().get(2).getId()));
    }

    @Test
    public void anEmptiedTimeLineRowShowsAgainWithVideos() {
        VideoTwoColumnTimeLineItemView row = new VideoTwoColumnTimeLineItemView(RuntimeEnvironment.getApplication());
        // An empty list hides the row, and a later non-empty list must make it visible again.
        row.setUpData(new ArrayList<>());
        assertEquals(View.GONE, row.getVisibility());
        Video2 video = new Video2();
        video.setVid(1);
        video.setTitle("one");
        row.setUpData(Arrays.asList(video));
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void aGameChannelListsItsVideosAndPagesOnScroll() throws Exception {
        VideoPage channel = new VideoPage();
        channel.setId(1);
        channel.setGameId("lol");
        channel.setName("英雄联盟");
        Activity activity = Robolectric.buildActivity(GameChannelActivity.class,
                new Intent().putExtra(GameChannelActivity.EXTRA_CHANNEL, channel)).setup().get();
        final GameChannelView view = find(activity.getWindow().getDecorView(), GameChannelView.class);
        final RecyclerView list = find(view, RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        List<Integer> first = vids(items(list));
        assertTrue(first.size() > 0);
        // Scrolling to the last item and 10 pixels further reaches the end of the list. The test
        // then waits for the list to grow with a further page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        await(() -> vids(items(list)).size() > first.size());
        // The first page's vids stay at the head in the same order, so paging appends items rather
        // than replacing them.
        assertEquals(first, vids(items(list)).subList(0, first.size()));
    }
}
