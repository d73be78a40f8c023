package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.video.view.OtherVideoView;
import com.duowan.webapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import standin.DwyxServer;

/** The detail screen with its online player, the local player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerScreensTest extends VideoTestSupport {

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
}
