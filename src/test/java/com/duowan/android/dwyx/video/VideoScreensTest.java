package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.SurfaceTexture;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.ChannelDragSortView;
import com.duowan.android.dwyx.video.view.GameChannelView;
import com.duowan.android.dwyx.video.view.HomePageUserItemView;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.OtherVideoView;
import com.duowan.android.dwyx.video.view.SearchUserItemView;
import com.duowan.android.dwyx.video.view.SearchUserSubscribeItemView;
import com.duowan.android.dwyx.video.view.SearchUserView;
import com.duowan.android.dwyx.video.view.SearchVideoUserView;
import com.duowan.android.dwyx.video.view.SubscribeEmptyView;
import com.duowan.android.dwyx.video.view.SubscribeUserView;
import com.duowan.android.dwyx.video.view.UserHomePageView;
import com.duowan.android.dwyx.video.view.VideoTwoColumnTimeLineItemView;
import com.duowan.android.dwyx.view.SearchView;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import standin.DwyxServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        // The stand-in keeps subscriptions per session, and the session outlives a test.
        for (int yyuid = 1001; yyuid <= 1004; yyuid++) {
            subscribe(yyuid, false);
        }
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.call());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<Integer> vids(List<ListItem> items) {
        List<Integer> vids = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof VideoPair) {
                for (com.duowan.android.dwyx.model.Video2 v : ((VideoPair) item).getVideos()) {
                    if (v != null) {
                        vids.add(v.getVid());
                    }
                }
            }
        }
        return vids;
    }

    @SuppressWarnings("unchecked")
    static List<ListItem> items(RecyclerView list) {
        return ((BaseRecyclerAdapter<ListItem>) list.getAdapter()).getItems();
    }

    static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) DwyxApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets Robolectric's MediaPlayer play the given source; the players made are collected. */
    static List<MediaPlayer> playable(DataSource source) {
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    static boolean started(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theDetailScreenPlaysTheVideoAndSwitchesTabs() throws Exception {
        setWifi(true);
        Context context = RuntimeEnvironment.getApplication();
        final List<MediaPlayer> players = playable(DataSource.toDataSource(context,
                Uri.parse("http://" + DwyxServer.MEDIA_HOST + "/video/3.mp4")));
        Activity activity = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 3)).setup().get();
        await(() -> started(players));
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("英雄联盟 新英雄试玩", title.getText().toString());

        ShadowLog.clear();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_game_channel);
        pager.setCurrentItem(1);
        final OtherVideoView others = find(activity.getWindow().getDecorView(), OtherVideoView.class);
        await(() -> others != null && vids(items(find(others, RecyclerView.class))).size() > 0);
        assertTrue(logged("video_info_tab_switch", "other_video"));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("video_info_tab_switch", "related_video"));
    }

    @Test
    public void theDetailScreenCollectsAndDownloadsTheVideo() throws Exception {
        setWifi(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = playable(DataSource.toDataSource("unused"));
        Activity activity = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 4)).setup().get();
        await(() -> started(players));
        final View collect = activity.findViewById(R.id.iv_collect);
        final boolean collected = collect.isSelected();
        collect.performClick();
        await(() -> collect.isSelected() != collected);
        activity.findViewById(R.id.fl_download).performClick();
        await(() -> DownloadHelper.getInstance().hasTask(4));
    }

    static boolean logged(String event, String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.contains(event) && item.msg.contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLocalPlayerPlaysADownloadedFile() throws Exception {
        File file = new File(StoragePaths.getVideoDir(), "local-7.mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = playable(DataSource.toDataSource("unused"));
        Video2 video = new Video2();
        video.setVid(7);
        video.setTitle("local");
        video.setDownloadUrl(file.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra(VideoPlayerActivity.EXTRA_VIDEO, video)).setup().get();
        surfaceAppears((SurfaceView) activity.findViewById(R.id.mSurfaceView));
        await(() -> started(players));
    }

    @Test
    public void aFinishedDownloadPlaysFromItsFileNotTheNetwork() throws Exception {
        setWifi(true);
        Video2 video = new Video2();
        video.setVid(5);
        video.setDownloadUrl("http://" + DwyxServer.MEDIA_HOST + "/video/5.mp4");
        final DownloadHelper helper = DownloadHelper.getInstance();
        final long id = helper.enqueueTask(video, true);
        await(() -> helper.isCompleted(id));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = playable(DataSource.toDataSource("unused"));
        Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 5)).setup();
        await(() -> started(players));
        DataSource network = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getDownloadUrl()));
        for (MediaPlayer player : players) {
            assertNotEquals(network, shadowOf(player).getDataSource());
        }
    }

    /** What the window does once it has made the video's surface. */
    static void surfaceAppears(SurfaceView view) {
        final SurfaceHolder fake = shadowOf(view).getFakeSurfaceHolder();
        final Surface surface = new Surface(new SurfaceTexture(false));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void searchedUsersAreSubscribedAndThenListedUnderTheirCount() throws Exception {
        Activity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        find(root, SearchView.class).search("小智");
        final RecyclerView list = find(find(root, SearchUserView.class), RecyclerView.class);
        await(() -> !all(list, SearchUserItemView.class, new ArrayList<>()).isEmpty());
        SearchUserItemView row = all(list, SearchUserItemView.class, new ArrayList<>()).get(0);
        assertEquals("小智解说", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        final View button = row.findViewById(R.id.btn_subscribe);
        button.performClick();
        await(button::isSelected);

        Activity subscribed = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        final RecyclerView users = find(find(subscribed.getWindow().getDecorView(), SearchUserView.class), RecyclerView.class);
        await(() -> all(users, SearchUserSubscribeItemView.class, new ArrayList<>()).size() == 1);
        ListHeaderView header = find(users, ListHeaderView.class);
        assertEquals("(1)", ((TextView) header.findViewById(R.id.tv_second_title)).getText().toString());
    }

    @Test
    public void subscribingAndUnsubscribingAnUploaderChangesTheSubscribePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SubscribeFragment()).commitNow();
        final SubscribeUserView page = find(host.getWindow().getDecorView(), SubscribeUserView.class);
        await(() -> find(page, SubscribeEmptyView.class) != null && find(page, SubscribeEmptyView.class).isShown());
        final RecyclerView list = find(page, RecyclerView.class);

        subscribe(1001, true);
        subscribe(1002, true);
        await(() -> videosOf(list, 1001) > 0 && videosOf(list, 1002) > 0);
        assertFalse(find(page, SubscribeEmptyView.class).isShown());
        final int before = videosOf(list, 1001);

        subscribe(1002, false);
        await(() -> videosOf(list, 1002) == 0);
        assertEquals(before, videosOf(list, 1001));
        subscribe(1001, false);
        await(() -> find(page, SubscribeEmptyView.class).isShown());
    }

    /** Subscribes through the API, then tells the screens as the subscribe buttons do. */
    static void subscribe(int yyuid, boolean on) throws Exception {
        final boolean[] done = {false};
        ContentRepository.getInstance().subscribeUser(yyuid, on, (result, error, more) -> done[0] = true);
        await(() -> done[0]);
        User user = new User();
        user.setYyuid(yyuid);
        user.setSubscribed(on);
        EventBus.getDefault().post(user);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static int videosOf(RecyclerView list, int yyuid) {
        int count = 0;
        for (Video2 video : ((BaseRecyclerAdapter<Video2>) list.getAdapter()).getItems()) {
            count += video.getYyuid() == yyuid ? 1 : 0;
        }
        return count;
    }

    @Test
    public void searchSuggestsWhileTypingListsResultsAndKeepsTheKeyword() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchVideoUserActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        final RecyclerView list = find(find(root, SearchVideoUserView.class), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        final List<ListItem> recommended = new ArrayList<>(items(list));

        final AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(R.id.auto_complete_textview);
        input.setText("五杀");
        input.performClick();
        await(() -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        assertTrue(input.getAdapter().getItem(0).toString().contains("五杀"));

        activity.findViewById(R.id.iv_search).performClick();
        await(() -> activity.findViewById(R.id.ll_result_bar).isShown());
        assertEquals(Arrays.asList(2, 1), vids(items(list)));
        assertTrue(((TextView) activity.findViewById(R.id.tv_result_count)).getText().toString().contains("2"));
        assertEquals("五杀", ContentRepository.getInstance().loadSearchHistory("recent_search_keys").get(0));

        input.setText("");
        await(() -> !activity.findViewById(R.id.ll_result_bar).isShown());
        assertEquals(recommended.size(), items(list).size());
    }

    @Test
    public void anUploadersPageShowsThemAndTheirVideosOrTheEmptyTip() throws Exception {
        Activity activity = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent().putExtra(UserHomePageActivity.EXTRA_UID, 1003)).setup().get();
        final RecyclerView list = find(find(activity.getWindow().getDecorView(), UserHomePageView.class), RecyclerView.class);
        await(() -> find(list, HomePageUserItemView.class) != null);
        HomePageUserItemView user = find(list, HomePageUserItemView.class);
        assertEquals("DotaMan", ((TextView) user.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(Arrays.asList(14, 13), vids(items(list)));
        final View button = user.findViewById(R.id.btn_subscribe);
        button.performClick();
        await(button::isSelected);

        Activity empty = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent().putExtra(UserHomePageActivity.EXTRA_UID, 1004)).setup().get();
        final View page = find(empty.getWindow().getDecorView(), UserHomePageView.class);
        await(() -> shownText(page, "TA还没有上传视频"));
    }

    static boolean shownText(View root, String text) {
        for (TextView view : all(root, TextView.class, new ArrayList<>())) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aChannelDraggedInTheSortListMovesThere() {
        List<VideoPage> channels = new ArrayList<>();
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
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(sortView, ListView.class);
        View first = list.getChildAt(0);
        View third = list.getChildAt(2);
        touch(list, MotionEvent.ACTION_DOWN, first);
        touch(list, MotionEvent.ACTION_MOVE, third);
        touch(list, MotionEvent.ACTION_UP, third);
        assertTrue(sortView.isChanged());
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(sortView.getChannels().get(0).getId(),
                sortView.getChannels().get(1).getId(), sortView.getChannels().get(2).getId()));
    }

    static void touch(View list, int action, View row) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void anEmptiedTimeLineRowShowsAgainWithVideos() {
        VideoTwoColumnTimeLineItemView row = new VideoTwoColumnTimeLineItemView(RuntimeEnvironment.getApplication());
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
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        await(() -> vids(items(list)).size() > first.size());
        assertEquals(first, vids(items(list)).subList(0, first.size()));
    }
}
