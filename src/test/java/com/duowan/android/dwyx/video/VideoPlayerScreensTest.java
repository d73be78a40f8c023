/*
 * Robolectric tests for the video detail screen and the local player. They cover playback start,
 * tab switching and its log entries, turning to and from fullscreen, collecting, downloading and
 * subscribing, keeping a new intent across restarts, and which source the player is given. Media
 * players come from VideoTestSupport's playable helper and are inspected through their shadows;
 * playing returns the data source of the first player in the STARTED state. A @Before hook maps a
 * file descriptor to the path of the open video file, so a source handed over by descriptor can be
 * compared with a path-based DataSource.
 */
package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.video.view.OtherVideoView;
import com.duowan.android.dwyx.video.view.VideoInfoItemView;
import com.duowan.webapp.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import standin.DwyxServer;

/** The detail screen with its online player, the local player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerScreensTest extends VideoTestSupport {

    @Test
    public void theDetailScreenPlaysTheVideoAndSwitchesTabs() throws Exception {
        // Wi-Fi is set before the screen is built, and the test then expects playback to start on
        // its own.
        setWifi(true);
        Context context = RuntimeEnvironment.getApplication();
        // The source names video 3 on the media host; players are obtained for it through
        // playable.
        final List<MediaPlayer> players = playable(DataSource.toDataSource(context,
                Uri.parse("http://" + DwyxServer.MEDIA_HOST + "/video/3.mp4")));
        Activity activity = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 3)).setup().get();
        await(() -> started(players));
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("英雄联盟 新英雄试玩", title.getText().toString());

        // Cleared so that the tab-switch entries checked below come only from these page changes.
        ShadowLog.clear();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_game_channel);
        // Page 1 is the other-videos tab and page 2 the related tab, as the logged values show.
        pager.setCurrentItem(1);
        final OtherVideoView others = find(activity.getWindow().getDecorView(), OtherVideoView.class);
        await(() -> others != null && vids(items(find(others, RecyclerView.class))).size() > 0);
        assertTrue(logged("video_info_tab_switch", "other_video"));
        pager.setCurrentItem(2);
        // Page 2 is checked without an awaited load, so idling the main looper is enough before
        // reading the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("video_info_tab_switch", "related_video"));
    }

    @Test
    public void fullscreenTurnsThePlayerToLandscapeWithoutTabsAndBackReturnsToPortrait() throws Exception {
        setWifi(true);
        ActivityController<VideoInfoActivity> controller = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 3)).setup();
        Activity activity = controller.get();
        // The system starts a screen in its manifest's orientation; Robolectric leaves it unspecified.
        activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // The fullscreen button must request landscape, and turn asserts that before changing the
        // device configuration.
        activity.findViewById(R.id.iv_full_screen).performClick();
        turn(controller, "land");
        assertEquals(View.GONE, activity.findViewById(R.id.tab_strip_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vp_game_channel).getVisibility());
        // In fullscreen, back is consumed (onKeyDown returns true) and requests portrait instead
        // of finishing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        turn(controller, "port");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_strip_view).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** What the system does with the screen's requested orientation: the device turns to it. */
    private static void turn(ActivityController<VideoInfoActivity> controller, String qualifier) {
        // Maps the qualifier to the orientation the screen must have requested: land gives
        // landscape, and any other value gives portrait.
        assertEquals(qualifier.equals("land") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                controller.get().getRequestedOrientation());
        // The + prefix adds land or port to the current qualifiers instead of replacing them, and
        // configurationChange then hands the new configuration to the activity.
        RuntimeEnvironment.setQualifiers("+" + qualifier);
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDetailScreenCollectsDownloadsAndSubscribesTheUploader() throws Exception {
        setWifi(true);
        // Every source reports a duration of 60000 ms and no preparation delay, whatever it points
        // at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = playable(DataSource.toDataSource("unused"));
        Activity activity = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 4)).setup().get();
        await(() -> started(players));
        final View collect = activity.findViewById(R.id.iv_collect);
        // The starting state is read first, so the test checks only that the click flips it.
        final boolean collected = collect.isSelected();
        collect.performClick();
        await(() -> collect.isSelected() != collected);
        activity.findViewById(R.id.fl_download).performClick();
        // Tapping download must leave a task registered for video 4.
        await(() -> DownloadHelper.getInstance().hasTask(4));

        final View root = activity.getWindow().getDecorView();
        await(() -> find(root, VideoInfoItemView.class) != null);
        final View subscribe = find(root, VideoInfoItemView.class).findViewById(R.id.btn_subscribe);
        subscribe.performClick();
        await(subscribe::isSelected);
        final List<Integer> subscribed = new ArrayList<>();
        // The callback collects the yyuid of each returned user, and the wait passes once 1002
        // appears among them.
        ContentRepository.getInstance().requestSubscribedUsers((data, error, cached) -> {
            for (User user : data.getUsers()) {
                subscribed.add(user.getYyuid());
            }
        }, false);
        await(() -> subscribed.contains(1002));
    }

    @Test
    public void aVideoFromANewIntentStaysWhenTheScreenIsStartedAgain() throws Exception {
        setWifi(true);
        ActivityController<VideoInfoActivity> info = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 3)).setup();
        // The new intent for video 4 must still be what is shown after pause, stop, restart, start
        // and resume, rather than video 3.
        info.newIntent(new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 4));
        info.pause().stop().restart().start().resume();
        // The fragment in R.id.content holds a child fragment whose arguments carry the vid being
        // shown.
        android.support.v4.app.Fragment shown = info.get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(4, shown.getChildFragmentManager().getFragments().get(0).getArguments().getInt(VideoInfoFragment.EXTRA_VID));

        Video2 first = new Video2(), second = new Video2();
        first.setVid(7);
        first.setTitle("first");
        second.setVid(8);
        second.setTitle("second");
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra(VideoPlayerActivity.EXTRA_VIDEO, first)).setup();
        // The same check for the player: the title must come from the second video after the
        // restart cycle.
        player.newIntent(new Intent().putExtra(VideoPlayerActivity.EXTRA_VIDEO, second));
        player.pause().stop().restart().start().resume();
        assertEquals("second", ((TextView) player.get().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theLocalPlayerPlaysADownloadedFile() throws Exception {
        // A four-byte file in the video directory; its content does not matter, because the media
        // info provider answers for any source.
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
        // The player's surface is brought up before the wait for playback.
        surfaceAppears((SurfaceView) activity.findViewById(R.id.mSurfaceView));
        await(() -> started(players));
        // A canonical path is used, because the descriptor transform returns resolved link
        // targets.
        assertEquals(DataSource.toDataSource(file.getCanonicalPath()), playing(players));
    }

    @Test
    public void aFinishedDownloadPlaysFromItsFileNotTheNetwork() throws Exception {
        setWifi(true);
        Video2 video = new Video2();
        video.setVid(5);
        video.setDownloadUrl("http://" + DwyxServer.MEDIA_HOST + "/video/5.mp4");
        final DownloadHelper helper = DownloadHelper.getInstance();
        // The returned task id is polled until the download completes.
        final long id = helper.enqueueTask(video, true);
        await(() -> helper.isCompleted(id));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = playable(DataSource.toDataSource("unused"));
        Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra(VideoInfoActivity.EXTRA_VID, 5)).setup();
        await(() -> started(players));
        // Playing 5.mp4 from the video directory, rather than the media host URL, shows that the
        // finished download was used.
        assertEquals(DataSource.toDataSource(new File(StoragePaths.getVideoDir(), "5.mp4").getCanonicalPath()), playing(players));
    }

    /** What the started player plays; a file handed over by descriptor is named by the video file it has open. */
    private static DataSource playing(List<MediaPlayer> players) {
        // The first player in the STARTED state wins, and null comes back when none has started.
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return shadowOf(player).getDataSource();
            }
        }
        return null;
    }

    @Before
    public void nameDescriptorsByTheirVideoFile() {
        // The transform turns a descriptor-based source into a path string, so it can be compared
        // with DataSource.toDataSource(path).
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            // Linux links each open descriptor in /proc/self/fd to its file.
            try (DirectoryStream<Path> open = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
                // The first link whose target lies inside the video directory is taken, whichever
                // descriptor was passed in, so this relies on one video file being open at a time.
                for (Path link : open) {
                    try {
                        Path target = Files.readSymbolicLink(link);
                        // Compared with the canonical directory, since link targets are resolved
                        // paths.
                        if (target.startsWith(new File(StoragePaths.getVideoDir()).getCanonicalPath())) {
                            return target.toString();
                        }
                    } catch (IOException closedMeanwhile) {
                        // not a descriptor of ours
                    }
                }
            } catch (IOException e) {
                // A failure to list the descriptors at all is wrapped unchecked so that it can
                // leave the lambda.
                throw new UncheckedIOException(e);
            }
            // With no video file open, the descriptor's own toString is returned, which matches no
            // file path.
            return fd.toString();
        });
    }
}
