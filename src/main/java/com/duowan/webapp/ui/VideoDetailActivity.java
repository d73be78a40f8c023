/*
 * Plays a video through the T5PlayerActivity base and shows a tabbed pager of detail and comments,
 * plus related videos when the screen was not opened from a push. initLayout reads the intent. A
 * push launch carries either one video or just an id, and a thread fetches the detail for an id;
 * any other launch carries a video list and an index into it. initViews builds the tabs and
 * fragments from those fields. selectVideo later switches to another video by stopping playback
 * and handing the video to each fragment found by its tag. The download button queues the first
 * non-empty video URL into a fixed SD card folder and records the task in the download content
 * provider.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.player.T5PlayerActivity;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.common.video.VideoRequester;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.ApiRequest;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.fragment.CommentFragment;
import com.duowan.webapp.ui.fragment.VideoExplainFragment;
import com.duowan.webapp.ui.fragment.VideoRelatedFragment;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.util.UrlIdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 */
public class VideoDetailActivity extends T5PlayerActivity implements OnTabPageChangeListener {

    final String tag = getClass().getSimpleName();
    private ScrollingTabs scrollingTabs;
    private ViewPager viewPager;

    /**
     * Filled only for non-push launches; push launches leave it null.
     */
    ArrayList<Video> videoList;
    /**
     * The video currently shown and played; null until the intent, a push fetch or selectVideo
     * supplies one.
     */
    Video video2;
    /**
     * Position of video2 in videoList; passed to the related fragment and to the stats reporter.
     */
    int index;
    private String pageType;
    private boolean isPush;//是否从推送点击进来
    String videoId;//推送的视频id
    private boolean hasPushVideo;//推送是否带有视频数据
    private ImageView downloadImageView;
    private Resources resources;

    private StatsReporter statistics;

    /**
     * DetailHandler receives this activity; onCompletion posts its follow-up work through this
     * handler.
     */
    Handler handler = new DetailHandler(this);

    /**
     * A null video is ignored. Otherwise index comes from indexOf, which matches by equals and
     * gives -1 when the video is not in the list, and then all views and fragments are refreshed.
     */
    public final void selectVideo(Video video) {
        //刷新所有Views和Fragment
        if (video != null) {
            this.video2 = video;
            index = videoList.indexOf(video);
            Logger.error("T5PlayerActivity", "Title:" + video2.getTitle() + "index:" + index);
            updateDefinitionColors();
            StatsReporter.getInstance().onVideoSelected(video, index);
        }
    }

    @Override
    public final void onTabChanged(int position) {

    }

    /**
     * 刷新当前视频的Views和Fragment
     */
    final void updateDefinitionColors() {
        // Playback of the current video is stopped before any view is switched to the new one, which
        // starts from its beginning.
        savePositionAndStop();
        resetSavedPosition(this);
        if (video2 != null) {
            //加载要播放的视频图片
            RequestManager.loadImage(video2.getPictureUrl(), coverImage, 0, 0);
            if (!StringUtils.isEmpty(video2.getTitle())) {
                backText.setText(video2.getTitle());
            }
            showVolumeTip();
            // The tab strip and the pager are both reset to the first page, so the new video opens
            // on its detail tab.
            scrollingTabs.setSelectedTab(0);
            viewPager.setCurrentItem(0);
            FragmentManager fm = getSupportFragmentManager();
            // These tags are the same strings initViews passes to addFragment; a fragment that is
            // not found gives null and is skipped, as the related one is on push launches.
            VideoExplainFragment videoExplainFragment = (VideoExplainFragment) fm.findFragmentByTag(resources.getString(R.string.detail));
            CommentFragment commentFragment = (CommentFragment) fm.findFragmentByTag(resources.getString(R.string.comment));
            VideoRelatedFragment videoRelatedFragment = (VideoRelatedFragment) fm.findFragmentByTag(resources.getString(R.string.related));
            if (null != videoExplainFragment) {
                videoExplainFragment.setVideo(video2);
                videoExplainFragment.bindVideo();
            }
            if (null != commentFragment) {
                commentFragment.loadComment(video2.getUrl(), false);
            }
            if (null != videoRelatedFragment) {
                videoRelatedFragment.setIndex(index);
                videoRelatedFragment.refreshRelatedVideos();
            }
        }
    }

    /**
     * 根据视频VU发起请求
     */
    private void showVolumeTip() {
        // Called from both initViews and updateDefinitionColors, so every video that gets shown
        // has its VU data requested; VuRequestCallback handles the response.
        VideoRequester.requestByVu(video2.getVu(), new VuRequestCallback(this));
    }

    /**
     * 请求推送视频的详情
     */
    static void requestPushVideoDetail(VideoDetailActivity activity) {
        // A null or empty id sends nothing; otherwise the id fills the %1$s slot of the detail
        // URL, and the request goes onto the shared request queue with PushVideoDetailListener
        // bound to this activity.
        if (activity.videoId != null && !activity.videoId.isEmpty()) {
            String url = String.format("http://api.example/art/getDetail.do?articleId=%1$s", activity.videoId);
            RequestManager.getRequestQueue().add(new ApiRequest(url, new PushVideoDetailListener(activity)));
        }
    }

    @Override
    public final void initLayout() {
        // Sets isPush, pageType, video2, videoId, videoList and index, which initViews reads to
        // decide the tabs and the fragment arguments.
        setContentView(R.layout.activity_video_detail);//加载新页面布局
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "push" extra reads as false, which selects the list-and-index branch.
                isPush = bundle.getBoolean("push");
                if (isPush) {
                    pageType = bundle.getString("page_type");
                    video2 = bundle.getParcelable("video");
                    if (video2 != null) {//推送带有此条视频的数据信息
                        hasPushVideo = true;
                        videoId = video2.getId();
                    } else {//推送未带此条视频的数据信息
                        hasPushVideo = false;
                        videoId = bundle.getString("id");
                        Logger.error("T5PlayerActivity", "push id:" + videoId);
                        // A missing pushId reads as 0; it is stored only when an id came with the
                        // push.
                        int pushId = bundle.getInt("pushId");
                        //记录此条pushID
                        if (null != videoId) {
                            AccountHelper.getInstance().setPushId(pushId);
                        }
                        //在子线程中请求这条视频的数据
                        new Thread(new PushRequestRunnable(this)).start();
                    }
                    // Reported for both push branches, with hasPushVideo telling whether the video
                    // data was included.
                    StatsReporter.getInstance().onPushOpened(pageType, hasPushVideo, videoId);
                } else {
                    //获取上一页传递过来的所有视频对象及当前点击的视频角标
                    videoList = bundle.getParcelableArrayList("com.duowan.video");
                    // A missing index reads as 0, which selects the first video.
                    index = bundle.getInt("index");

                    //获取当前播放视频对象
                    if (index < videoList.size()) {
                        // An index at or past the end leaves video2 null; with 3 videos and index
                        // 3, initViews then skips the cover, the title and the VU request.
                        video2 = videoList.get(index);
                    }
                }
            }
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Cached here because the tab titles below and the fragment lookups in
        // updateDefinitionColors both read strings through it.
        resources = this.getResources();
        ((TextView) findViewById(R.id.top_return_iv)).setText(R.string.video);
        scrollingTabs = (ScrollingTabs) findViewById(R.id.stv);
        findViewById(R.id.share_iv).setOnClickListener(this);
        downloadImageView = (ImageView) findViewById(R.id.download_iv);
        findViewById(R.id.top_return_iv).setOnClickListener(this);
        downloadImageView.setVisibility(View.VISIBLE);
        downloadImageView.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        //添加Tab头部
        scrollingTabs.enableAutoWidth();

        List<Channel> channelList = new ArrayList<Channel>();

        // Tab order must match the fragment order added below: detail and comments always, related
        // only when not a push, so there are 3 tabs normally and 2 for a push.
        channelList.add(new Channel(resources.getString(R.string.detail), "", ""));
        channelList.add(new Channel(resources.getString(R.string.video_comments), "", ""));
        if (!isPush) {
            channelList.add(new Channel(resources.getString(R.string.related), "", ""));
        }
        ChannelTabAdapter tabAdapter = new ChannelTabAdapter(this, channelList);
        scrollingTabs.setTabAdapter(tabAdapter);
        scrollingTabs.setSelectedTab(0);

        //初始化Viewpager
        XPagarFragmentAdapter viewPagerAdapter = new XPagarFragmentAdapter(this, getSupportFragmentManager(), viewPager);

        // The detail fragment gets the video and the comment fragment gets its URL; both bundles
        // stay empty when video2 is null.
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        if (video2 != null) {
            bundle1.putParcelable("video", video2);
            bundle2.putString("com.duowan.url", video2.getUrl());
            //加载视频图片Bitmap
            RequestManager.loadImage(video2.getPictureUrl(), coverImage, 0, 0);
            if (!StringUtils.isEmpty(video2.getTitle())) {
                backText.setText(video2.getTitle());
            }
            showVolumeTip();
        }

        // These title strings are the same ones updateDefinitionColors passes to
        // findFragmentByTag.
        viewPagerAdapter.addFragment(resources.getString(R.string.detail), VideoExplainFragment.class, bundle1);
        viewPagerAdapter.addFragment(resources.getString(R.string.comment), CommentFragment.class, bundle2);
        if (!isPush) {
            Bundle bundle3 = new Bundle();
            // The related fragment gets the whole list and the current index so it can show the
            // rest of the list.
            bundle3.putInt("index", index);
            bundle3.putParcelableArrayList("com.duowan.video", videoList);
            viewPagerAdapter.addFragment(resources.getString(R.string.related), VideoRelatedFragment.class, bundle3);
        }
        viewPager.setAdapter(viewPagerAdapter);
        scrollingTabs.setViewPager(viewPager);

        scrollingTabs.setSelectionListener(this);
        // A long toast warns when the device is on a mobile network.
        if (NetworkUtils.isMobileNetwork(this)) {
            Toast.makeText(this, R.string.is_mobile_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        File file;
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
            case R.id.download_iv:
                //判断SD卡是否可用
                if (!DisplayUtils.isSdCardAvailable()) {
                    return;
                }
                file = new File("/mnt/sdcard//Duowan/download/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (video2 == null) {
                    break;
                }
                // URLs are tried in the order video3, video2, video1; if only video1 is non-empty
                // it is used, and if all are empty downloadURL stays "" and nothing is queued.
                String downloadURL = "";
                if (!(StringUtils.isEmpty(video2.getVideo3Url()))) {
                    downloadURL = video2.getVideo3Url();
                } else if (!(StringUtils.isEmpty(video2.getVideo2Url()))) {
                    downloadURL = video2.getVideo2Url();
                } else if (!(StringUtils.isEmpty(video2.getVideo1Url()))) {
                    downloadURL = video2.getVideo1Url();
                }
                // A download starts only when one of the URLs above was picked.
                if (!(StringUtils.isEmpty(downloadURL))) {
                    Logger.error("T5PlayerActivity", "downloadURL:" + downloadURL + " \nPictureUrl:" + video2.getPictureUrl());
                    // The task id is generated from the title, and the target file name comes from
                    // the task's storeFileName.
                    final DownloadTask task = new DownloadTask(video2.getTitle(), UrlIdGenerator.generate(video2.getTitle()), downloadURL, video2.getPictureUrl());
                    String fileName = "/mnt/sdcard//Duowan/download/" + task.storeFileName;
                    file = new File(fileName);
                    File tmpFile = new File(fileName + ".tmp");
                    // Both the finished file and its ".tmp" partner are checked, so a video
                    // already downloaded or still in progress is not queued again.
                    if (!file.exists() && !tmpFile.exists()) {
                        StatsReporter.getInstance().onEventWithData("downItem", "新增下载项", task);
                        // The downloader gets the target path, the URL and a DownloadCallback
                        // bound to this task, and returns the controller kept on the task.
                        task.controller = AppComponents.getInstance().getDownloader().add("/mnt/sdcard//Duowan/download/" + task.storeFileName, task.url, new DownloadCallback(this, task));
                        AppComponents.getInstance().addDownloadTask(task);
                        //数据库新增下载项
                        ContentResolver resolver = this.getContentResolver();
                        // The database row repeats the task's URL, path, name, size and picture
                        // URL so the download list can be rebuilt from the provider.
                        ContentValues values = new ContentValues();
                        values.put("url", task.url);
                        values.put("filePath", "/mnt/sdcard//Duowan/download/" + task.storeFileName);
                        values.put("name", task.name);
                        values.put("fileSize", Long.valueOf(task.fileSize));
                        values.put("pictureUrl", task.videoImageUrl);
                        values.put("status", Integer.valueOf(1));
                        resolver.insert(DbContract.DOWNLOAD_URI, values);
                        Toast.makeText(this, String.format(resources.getString(R.string.video_start_download), video2.getTitle()), Toast.LENGTH_SHORT).show();
                        // Posted only after the task is registered and inserted.
                        EventBus.post(EventType.SHOW_USER_PUSH, null);
                    } else {
                        Toast.makeText(this, R.string.video_exists, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.share_iv:
                //打开分享
                if (video2 == null) {
                    break;
                }
                ShareManager.getInstance().share(video2);
                break;
            // Only in landscape does this return to portrait and reset the base player's
            // fullscreen flags; in portrait the click does nothing.
            case R.id.video_top_return_iv:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    zoomClicked = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                    portraitRestored = false;
                }
                break;
            default:
                // Any other view id, including the player controls, goes to the base player.
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        // The base completion handling runs first, and the follow-up work is then posted to the
        // handler instead of running inline.
        handler.post(new CompletionRunnable(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Landscape hides the title and the divider, and any other orientation shows them.
            // Exceptions are only printed, so super.onConfigurationChanged still runs.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                findViewById(R.id.title).setVisibility(View.GONE);
                findViewById(R.id.split).setVisibility(View.GONE);
            } else {
                findViewById(R.id.title).setVisibility(View.VISIBLE);
                findViewById(R.id.split).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy can close the same page and report the video that was shown
        // last.
        statistics = StatsReporter.getInstance();
        statistics.onPageStart("videoDetail");
    }

    @Override
    protected void onDestroy() {
        statistics.onPageEnd("videoDetail", "视频详情", this.video2);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape works like the video return button: it restores portrait and consumes
        // the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            zoomClicked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullscreen = false;
            portraitRestored = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
