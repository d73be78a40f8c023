/*
 * Wraps the app's HTTP endpoints behind one shared instance. Each request method fills a String
 * map of parameters and hands VolleyHelper an endpoint path, a response class and an anonymous
 * listener. That listener forwards the parsed object and any ApiResult error to a ResultCallback.
 * Paged methods send nextIndex, starting from DEFAULT_NEXT_INDEX, and derive hasMore from the next
 * index the response carries. Some listeners also save successful responses into cache classes,
 * and the two search pagers record the keyword in PreferenceStore history that loadSearchHistory
 * reads back. Cancel methods stop requests by path, and a group of builder methods assembles
 * response objects from constant values.
 */
package com.duowan.android.dwyx.image;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.VideoGsonRequest.ResponseListener;
import com.duowan.android.dwyx.api.VolleyHelper;
import com.duowan.android.dwyx.api.cache.ChannelCache;
import com.duowan.android.dwyx.api.cache.ChannelColumnCache;
import com.duowan.android.dwyx.api.cache.ChannelColumnNewsCache;
import com.duowan.android.dwyx.api.cache.GalleryColumnCache;
import com.duowan.android.dwyx.api.cache.GalleryColumnNewsCache;
import com.duowan.android.dwyx.api.cache.RecommendVideoCache;
import com.duowan.android.dwyx.api.cache.SubscribedVideoCache;
import com.duowan.android.dwyx.api.data.AppUpdateData;
import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.api.data.ChannelColumnData;
import com.duowan.android.dwyx.api.data.ChannelColumnNewsData;
import com.duowan.android.dwyx.api.data.ChannelData;
import com.duowan.android.dwyx.api.data.CommentData;
import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.api.data.NewsData;
import com.duowan.android.dwyx.api.data.OtherVideoDailyData;
import com.duowan.android.dwyx.api.data.OtherVideoData;
import com.duowan.android.dwyx.api.data.RecommendNewsData;
import com.duowan.android.dwyx.api.data.RecommendVideoData;
import com.duowan.android.dwyx.api.data.SearchSuggestionData;
import com.duowan.android.dwyx.api.data.SearchVideoUserData;
import com.duowan.android.dwyx.api.data.SearchVideoUserRecommendData;
import com.duowan.android.dwyx.api.data.UserData;
import com.duowan.android.dwyx.api.data.UserInfoData;
import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Banner2;
import com.duowan.android.dwyx.model.ColumnList;
import com.duowan.android.dwyx.model.ColumnResponse;
import com.duowan.android.dwyx.model.CommentDetail;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.model.NewsDetail;
import com.duowan.android.dwyx.model.NewsDetail2;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.android.dwyx.model.NewsResponse;
import com.duowan.android.dwyx.model.Tag;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.webapp.R;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps no per-request state. Apart from two constants and the shared instance it has no fields,
 * so calls do not affect each other and results reach the caller only through the callback each
 * method receives.
 */
public class ContentRepository extends NoOpImageListener {
    /**
     * Most keywords kept per history key. Example: with five stored and a sixth new one saved,
     * saveSearchKeyword removes the entry at index 0, the oldest, before writing.
     */
    public static final int MAX_HISTORY_SIZE = 5;
    /**
     * The nextIndex sent for the first page of every paged endpoint. The hasMore checks require
     * the returned next index to exceed DEFAULT_NEXT_INDEX + 1, that is 1, so a response reporting
     * 0 or 1 ends paging. requestRecommendNews also writes its cache only when this index was
     * requested.
     */
    public static final int DEFAULT_NEXT_INDEX = 0;
    /**
     * Shared instance, set on the first getInstance call. Because the field is volatile, other
     * threads see a fully built object once it is written, and the unlocked first check in
     * getInstance relies on that.
     */
    private static volatile ContentRepository instance;

    /**
     * Lazily creates the shared repository with double-checked locking. Once the field is set,
     * later calls return the same object without taking the lock.
     */
    public static ContentRepository getInstance() {
        // Fast path: after the first creation, this check skips synchronization entirely.
        if (instance == null) {
            synchronized (ContentRepository.class) {
                // Checked again inside the lock because two threads can both see null at the outer
                // check. Only the first to enter creates the instance, and the second finds it
                // already set.
                if (instance == null) {
                    instance = new ContentRepository();
                }
            }
        }

        // Every caller gets the same object. Since the methods keep no state, sharing it across
        // screens has no side effects beyond the requests themselves.
        return instance;
    }

    /**
     * Receives every response. data is the parsed body and error the ApiResult reported by
     * VolleyHelper. hasMore is true only when a paged method decides another page exists;
     * non-paged methods pass false.
     */
    public interface ResultCallback<T> {
        void onResult(T data,
                      ApiResult error,
                      boolean hasMore);
    }

    /**
     * Loads the home video feed with no parameters. The callback is called without a null check,
     * so it must be non-null. It runs before the cache write, so an exception thrown from the
     * callback also skips caching.
     */
    public void requestRecommendVideos(final ResultCallback<RecommendVideoData> callback, final boolean cacheAfterFetch) {
        VolleyHelper.addGetRequest(
                "video/index.action",
                RecommendVideoData.class,
                new ResponseListener<RecommendVideoData>() {
                    @Override
                    public void onResponse(RecommendVideoData response, ApiResult error) {
                        // hasMore is fixed at false because this endpoint has no paging.
                        callback.onResult(response, error, false);
                        // Only a response with no error and a non-null body is cached, and only
                        // when the caller asked for it. With cacheAfterFetch false the data still
                        // reaches the callback, but this method does not write
                        // RecommendVideoCache.
                        if (error == null && response != null && cacheAfterFetch) {
                            RecommendVideoCache.getInstance().saveAsync(response, null);
                        }
                    }
                },
                null);
    }

    /**
     * Passes the same path string that requestRecommendVideos uses, so the two must be changed
     * together if the path ever changes.
     */
    public void cancelRecommendVideos() {
        VolleyHelper.cancelRequests("video/index.action");
    }

    /**
     * Assembles a RecommendVideoData in memory from fixed values with no network call. It holds
     * six banners, seven channel pages of four videos each, twenty videos with attached users and
     * twenty hot users.
     */
    private RecommendVideoData mockRecommendVideos() {
        List<Banner2> banners = new ArrayList<Banner2>();
        // Banner ids and vids run 1 to 6 while sort runs 0 to 5, so sort order matches insertion
        // order.
        for (int i = 0; i < 6; i++) {
            Banner2 banner = new Banner2();
            banner.setId(i + 1);
            banner.setLink("");
            banner.setTitle("视频标题视频标题视频标题" + i);
            banner.setSort(i);
            banner.setType(1);
            banner.setVid(i + 1);
            banner.setImage("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            banners.add(banner);
        }

        RecommendVideoData recommendVideoData = new RecommendVideoData();
        List<VideoPage> gameChannels = new ArrayList<VideoPage>();
        // Each of the seven pages gets its own four-video list with vids 1 to 4, so the same vids
        // repeat across pages. Page names differ only by the appended index.
        for (int i = 0; i < 7; i++) {
            List<Video2> videos = new ArrayList<Video2>();
            for (int j = 0; j < 4; j++) {
                Video2 video = new Video2();
                video.setVid(j + 1);
                video.setPlayCount(j + 566);
                video.setTitle("视频标题视频标题视频标题" + j);
                video.setDuration(465);
                video.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
                video.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
                videos.add(video);
            }
            VideoPage videoPage = new VideoPage();
            videoPage.setName("英雄联盟" + i);
            videoPage.setVideoNumber(1565);
            videoPage.setVideos(videos);
            gameChannels.add(videoPage);
        }

        List<Video2> recommendVideos = new ArrayList<Video2>();
        // Each of these twenty videos carries a separate User whose yyuid equals the video's vid,
        // 1 to 20.
        for (int i = 0; i < 20; i++) {
            Video2 video = new Video2();
            video.setVid(i + 1);
            video.setPlayCount(i + 566);
            video.setTitle("猜你喜欢视频" + i);
            video.setDuration(465);
            video.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            video.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人" + i);
            video.setUser(user);
            recommendVideos.add(video);
        }

        List<User> hotUsers = new ArrayList<User>();

        // Hot users reuse the same yyuid range 1 to 20 as the video authors above, but they are
        // distinct objects.
        for (int i = 0; i < 20; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人" + i);
            user.setGameName("达人标签");
            hotUsers.add(user);
        }
        // The lists are attached only after they are fully built, so the returned object never
        // holds a partly filled list.
        recommendVideoData.setCarouselVideos(banners);
        recommendVideoData.setGameChannels(gameChannels);
        recommendVideoData.setHotUsers(hotUsers);
        recommendVideoData.setRecommendVideos(recommendVideos);


        return recommendVideoData;
    }


    /**
     * 获取订阅的视频
     */
    public void requestSubVideos(final ResultCallback<VideoData> callback, final boolean cacheAfterFetch) {
        // First page of subscribed videos. It delegates with DEFAULT_NEXT_INDEX, which is the same
        // as calling requestSubVideoList with 0.
        requestSubVideoList(DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of subscribed videos. To continue, the caller passes back the next index
     * from the previous response. The listener captures that value for the hasMore comparison, and
     * the callback must be non-null.
     */
    public void requestSubVideoList(final int nextIndex, final ResultCallback<VideoData> callback, final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        // nextIndex is sent as a decimal string. The server's reply carries the index to use for
        // the following request.
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/subVideoList.action",
                VideoData.class,
                new ResponseListener<VideoData>() {
                    @Override
                    public void onResponse(VideoData response, ApiResult error) {
                        // Worked example: request index 0 and a response next index of 20 gives
                        // true. A response next index of 1 gives false because it is not above 1.
                        // Requesting 20 and getting 20 back gives false, which stops an endless
                        // repeat of the same page. A null response also gives false.
                        boolean hasMore = response != null && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;

                        callback.onResult(response, error, hasMore);
                        // The cache is written after the callback, and only for a non-null
                        // response with no error when cacheAfterFetch is set.
                        // SubscribedVideoCache.getInstance() takes no page, so saving a later page
                        // writes over the first.
                        if (error == null && response != null && cacheAfterFetch) {
                            SubscribedVideoCache.getInstance().saveAsync(response, null);
                        }
                    }
                },
                params);
    }

    /**
     * Shares its path with requestSubVideoList, and the path is the only thing passed, so no
     * single page can be singled out.
     */
    public void cancelSubVideoList() {
        VolleyHelper.cancelRequests("video/subVideoList.action");
    }

    /**
     * Builds a VideoData of fifteen videos, each with its own User. Both updatedAt values are in
     * seconds, from the millisecond clock divided by 1000.
     */
    private VideoData mockSubVideos() {
        VideoData videoData = new VideoData();
        List<Video2> subVideos = new ArrayList<Video2>();
        for (int i = 0; i < 15; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人aa" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis() / 1000);

            Video2 subVideo = new Video2();
            subVideo.setVid(i + 1);
            subVideo.setPlayCount(i + 1566);
            subVideo.setTitle("视频标题视频标题视频标题" + i);
            subVideo.setDuration(465);
            subVideo.setCommentCount(1656);
            subVideo.setSummary("视频描述视频描述视频描述视频描述视频描述");
            subVideo.setUpdatedAt(System.currentTimeMillis() / 1000);
            subVideo.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            subVideo.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            subVideo.setUser(user);
            subVideos.add(subVideo);
        }
        videoData.setVideos(subVideos);
        return videoData;
    }

    /**
     * 获取视频频道
     */
    public void requestChannel(final int id,
                               final String areaId,
                               final ResultCallback<VideoPage> callback,
                               final boolean cacheAfterFetch) {
        // First page of a channel. id and areaId pass through unchanged to requestChannelPage.
        requestChannelPage(id, areaId, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }


    /**
     * Fetches one page of a channel's videos by channel id and area. The callback is called
     * without a null check, so it must be non-null.
     */
    public void requestChannelPage(final int id,
                                   final String areaId,
                                   final int nextIndex,
                                   final ResultCallback<VideoPage> callback,
                                   final boolean cacheAfterFetch) {
        // Values are stored as given, so a null areaId becomes a null map value handed to
        // VolleyHelper.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The parameter is called areaId in this method but goes to the server under the key
        // gameId.
        params.put("gameId", areaId);
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/findChannel.action",
                VideoPage.class,
                new ResponseListener<VideoPage>() {
                    @Override
                    public void onResponse(VideoPage response, ApiResult error) {
                        // Same paging rule as the other video lists: there are more pages only
                        // when the returned next index is above 1 and differs from the one just
                        // requested.
                        boolean hasMore = response != null && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex ;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Takes no id or index and passes only the path, so this call cannot single out one channel or
     * page.
     */
    public void cancelChannel() {
        VolleyHelper.cancelRequests("video/findChannel.action");
    }

    /**
     * Builds one channel page with id 0, six banners and forty-eight videos numbered 1 to 48.
     */
    private VideoPage mockChannel() {
        VideoPage channelVideo = new VideoPage();

        List<Banner2> banners = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Banner2 banner = new Banner2();
            banner.setId(i + 1);
            banner.setLink("");
            banner.setTitle("视频标题视频标题视频标题" + i);
            banner.setSort(i);
            banner.setType(1);
            banner.setVid(i + 1);
            banner.setImage("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            banners.add(banner);
        }
        List<Video2> videos = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            Video2 video = new Video2();
            video.setVid(i + 1);
            video.setPlayCount(i + 566);
            video.setTitle("视频标题视频标题视频标题" + i);
            video.setDuration(465);
            video.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            video.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            videos.add(video);
        }

        channelVideo.setId(0);
        channelVideo.setName("英雄联盟");
        channelVideo.setSectionText("英雄联盟");
        channelVideo.setVideoNumber(1565);
        channelVideo.setBanners(banners);
        channelVideo.setVideos(videos);
        return channelVideo;
    }

    /**
     * 获取视频详情
     */
    public void requestVideoDetails(final int vid,
                                    final ResultCallback<CommentData> callback,
                                    final boolean cacheAfterFetch) {
        // Requests a video's details by vid, parsed as CommentData. The callback always receives
        // hasMore false and must not be null.
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(vid));

        VolleyHelper.addGetRequest("video/details.action",
                CommentData.class,
                new ResponseListener<CommentData>() {
                    @Override
                    public void onResponse(CommentData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }

    /**
     * The path must stay identical to the one in requestVideoDetails for this cancel to refer to
     * the same requests.
     */
    public void cancelVideoDetails() {
        VolleyHelper.cancelRequests("video/details.action");
    }


    /**
     * 视频播放通知
     */
    public void requestPlayVideo(final int vid,
                                 final ResultCallback<BooleanData> callback) {
        // Reports a play of a video. The vid goes under the key id, not vid as in the detail and
        // related-video requests.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(vid));

        VolleyHelper.addGetRequest("video/play.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        // A null callback is allowed here, for fire-and-forget use; the response
                        // is then dropped.
                        if (callback != null) {
                            callback.onResult(response, error, false);

                        }
                    }
                },
                params);
    }

    /**
     * Builds a CommentData with a total of 100, one video with its User, and fourteen
     * CommentDetail entries with no replies. It reads a string resource through
     * DwyxApplication.getAppContext(), so the application context must already be available.
     */
    private CommentData mockComments() {
        CommentData commentData = new CommentData();
        commentData.setTotal(100);
        commentData.setCommentLink("&domain=v.videosite.example&uniqid=UNIQID_PLACEHOLDER&url=/article/demoapp/1503/291212806633.html");
        List<ListItem> items = new ArrayList<>();

        User user = new User();
        user.setYyuid(1);
        user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
        user.setNickName("达人bbbbb");
        user.setGameName("达人标签");
        user.setIntro("我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手");
        user.setVideoSum(1654);
        user.setPlayTimes(165746);
        // The user's updatedAt is the raw millisecond clock, while the video's updatedAt below is
        // divided by 1000 into seconds.
        user.setUpdatedAt(System.currentTimeMillis());

        Video2 video2 = new Video2();
        video2.setUser(user);
        video2.setVid(1);
        video2.setPlayCount(566);
        video2.setTitle("视频标题视频标题视频标题");
        video2.setDuration(465);
        video2.setCommentCount(1656);
        video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
        video2.setUpdatedAt(System.currentTimeMillis() / 1000);
        video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
        video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
        commentData.setVideo(video2);

        // The section header text comes from R.string.hot_comment, and 1655 is set as its section
        // count.
        ListItem item = new ListItem
                (0, DwyxApplication.getAppContext().getResources().getString(R.string.hot_comment));
        item.setSectionCount(1655);
        items.add(item);
        List<CommentDetail> commentDetails = new ArrayList<>();

        // Fourteen comments, each with 152 votes and 10 opposes; usernames differ only by the
        // appended index.
        for (int i = 0; i < 14; i++) {
            CommentDetail commentDetail = new CommentDetail();
            commentDetail.setUsername("userName" + i);
            commentDetail.setUserImage("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            commentDetail.setContents("我是评论，记住我 我是评论，记住我 我是评论，记住我 我是评论，记住我 我是评论，记住我");
            commentDetail.setReply(null);
            commentDetail.setOppose(10);
            commentDetail.setVote(152);
            commentDetails.add(commentDetail);
        }
        commentData.setComments(commentDetails);

        return commentData;
    }


    /**
     * 获取相关视频列表
     */
    public void requestRelatedVideos(final int vid,
                                     final ResultCallback<VideoData> callback,
                                     final boolean cacheAfterFetch) {
        // First page of videos related to vid.
        requestRelatedVideoPage(vid, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of videos related to a video. Both vid and nextIndex are sent, and the
     * callback must be non-null.
     */
    public void requestRelatedVideoPage(final int vid,
                                        final int nextIndex,
                                        final ResultCallback<VideoData> callback,
                                        final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(vid));
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/relateVideo.action",
                VideoData.class,
                new ResponseListener<VideoData>() {
                    @Override
                    public void onResponse(VideoData response, ApiResult error) {
                        // hasMore compares against the nextIndex captured when this request was
                        // made. When several pages are in flight, each response is judged against
                        // its own request, not the latest one.
                        boolean hasMore = response != null && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Uses the related-video path only, so it covers requests for every vid and page.
     */
    public void cancelRelatedVideos() {
        VolleyHelper.cancelRequests("video/relateVideo.action");
    }


    /**
     * Builds a VideoData of sixteen related videos with vids 1 to 16. updatedAt here is the raw
     * millisecond clock, not seconds.
     */
    private VideoData mockRelatedVideos() {
        VideoData videoData = new VideoData();
        List<Video2> releatedVideos = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("相关视频标题相关视频标题相关视频标题" + i);
            video2.setDuration(465);
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描" + i);
            video2.setUpdatedAt(System.currentTimeMillis());
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            releatedVideos.add(video2);
        }
        videoData.setVideos(releatedVideos);
        return videoData;
    }


    /**
     * 获取用户视频列表
     */
    public void requestUserVideos(final int yyuid,
                                  final ResultCallback<OtherVideoData> callback,
                                  final boolean cacheAfterFetch) {
        // First page of a user's videos, using DEFAULT_NEXT_INDEX.
        requestUserVideoPage(yyuid, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of a user's videos by yyuid, parsed as OtherVideoData. Paging follows the
     * shared hasMore rule, and the callback must be non-null.
     */
    public void requestUserVideoPage(final int yyuid,
                                     final int nextIndex,
                                     final ResultCallback<OtherVideoData> callback,
                                     final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("yyuid", String.valueOf(yyuid));
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest("video/userVideo.action",
                OtherVideoData.class,
                new ResponseListener<OtherVideoData>() {
                    @Override
                    public void onResponse(OtherVideoData response, ApiResult error) {
                        boolean hasMore = response != null && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Cancels by the user-video path alone, independent of yyuid.
     */
    public void cancelUserVideos() {
        VolleyHelper.cancelRequests("video/userVideo.action");
    }


    /**
     * Builds an OtherVideoData of eight daily entries. Their times, in seconds, step back 100000
     * seconds per index: index 0 is now and index 3 is 300000 seconds earlier.
     */
    private OtherVideoData mockUserVideos() {
        OtherVideoData otherVideoData = new OtherVideoData();

        List<OtherVideoDailyData> dailyDatas = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            OtherVideoDailyData oData = new OtherVideoDailyData();
            // i * 100000 is int arithmetic. With i below 8 the product is at most 700000, far from
            // overflow, before it is subtracted from the long seconds value.
            oData.setTime(System.currentTimeMillis() / 1000 - i * 100000);

            List<Video2> othersVideos = new ArrayList<>();

            for (int j = 0; j < 16; j++) {
                Video2 video2 = new Video2();
                video2.setVid(j + 1);
                video2.setPlayCount(j + 1566);
                video2.setTitle("其他视频标题其他视频标题其他视频标题" + j);
                video2.setDuration(465);
                video2.setCommentCount(1656);
                video2.setSummary("视频描述视频描述视频描述视频描述" + j);
                video2.setUpdatedAt(System.currentTimeMillis());
                video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
                video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
                othersVideos.add(video2);
            }

            dailyDatas.add(oData);
        }
        otherVideoData.setDailyDatas(dailyDatas);

        return otherVideoData;
    }


    /**
     * 获取用户订阅列表
     */
    public void requestSubscribedUsers(final ResultCallback<UserData> callback, final boolean cacheAfterFetch) {
        // First page of subscribed users.
        requestSubscribedUserPage(DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of subscribed users as UserData. It uses a different path from
     * requestSubVideoList, which returns videos instead of users.
     */
    public void requestSubscribedUserPage(final int nextIndex, final ResultCallback<UserData> callback, final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/subList.action",
                UserData.class,
                new ResponseListener<UserData>() {
                    @Override
                    public void onResponse(UserData response, ApiResult error) {
                        // Example: a first request with index 0 and a reply carrying 10 reports
                        // hasMore. The follow-up request sends 10, and a reply that carries 10
                        // again reports false.
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Matches the path of requestSubscribedUserPage only.
     */
    public void cancelSubscribedUsers() {
        VolleyHelper.cancelRequests("video/subList.action");
    }

    /**
     * Public, unlike the other builders. Returns ten users, each with a one-video list whose vid
     * equals the user's yyuid, 1 to 10.
     */
    public UserData mockSubscribedUsers() {
        UserData userData = new UserData();
        List<User> userList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人aa" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis() / 1000);

            List<Video2> videos = new ArrayList<>();
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("视频标题视频标题视频标题" + i);
            video2.setDuration(465);
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
            video2.setUpdatedAt(System.currentTimeMillis() / 1000);
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            videos.add(video2);
            user.setVideoList(videos);
            userList.add(user);
        }
        userData.setUsers(userList);
        return userData;
    }

    /**
     * Returns ten users, each with two videos. Both videos of a user are built from the outer
     * index i, so they share the same vid, play count and title.
     */
    private List<User> mockUserList(boolean unused) {
        List<User> userList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("\u8fbe\u4ebaaaaaaa" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis());

            List<Video2> videos = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                Video2 video2 = new Video2();
                video2.setVid(i + 1);
                video2.setPlayCount(i + 1566);
                video2.setTitle("视频标题视频标题视频标题" + i);
                video2.setDuration(465);
                video2.setCommentCount(1656);
                video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
                video2.setUpdatedAt(System.currentTimeMillis());
                video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
                video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
                videos.add(video2);
            }
            user.setVideoList(videos);
            userList.add(user);
        }
        return userList;
    }


    /**
     * 搜索用户
     */
    public void requestSearchUsers(final String keyword, final ResultCallback<UserData> callback, final boolean cacheAfterFetch) {
        // First page of a user search for keyword.
        requestSearchUserPage(keyword, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Searches users by keyword one page at a time. The keyword is sent as given and also recorded
     * under the history key recent_search_user_keys when the response arrives.
     */
    public void requestSearchUserPage(final String keyword,
                                      final int nextIndex,
                                      final ResultCallback<UserData> callback,
                                      final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/searchUser.action",
                UserData.class,
                new ResponseListener<UserData>() {
                    @Override
                    public void onResponse(UserData response, ApiResult error) {
                        // History is written before hasMore is computed and before the callback.
                        // It happens on every response, including failed ones, because error is
                        // not checked first.
                        saveSearchKeyword(
                                "recent_search_user_keys",
                                keyword);
                        // A failed request usually brings a null response, which makes hasMore
                        // false whatever the requested index was.
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Cancels pending user searches by path, whatever the keyword.
     */
    public void cancelSearchUsers() {
        VolleyHelper.cancelRequests("video/searchUser.action");
    }

    /**
     * Builds fifteen users, each with two videos numbered 1 and 2, so every user's list holds the
     * same vids.
     */
    private UserData mockSearchUsers() {
        UserData userData = new UserData();
        List<User> userList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人bbbbb" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis());

            List<Video2> videos = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                Video2 video2 = new Video2();
                video2.setVid(j + 1);
                video2.setPlayCount(j + 1566);
                video2.setTitle("视频标题视频标题视频标题" + j);
                video2.setDuration(465);
                video2.setCommentCount(1656);
                video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
                video2.setUpdatedAt(System.currentTimeMillis());
                video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
                video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
                videos.add(video2);
            }
            user.setVideoList(videos);
            userList.add(user);
        }
        userData.setUsers(userList);
        return userData;
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchKeyword(String key, String value) {

        // Reads the comma-joined history for this key. null means nothing has been saved yet; the
        // new value is then stored on its own with no trailing comma.
        String lastSavedSearch = PreferenceStore.getString(key);
        if (lastSavedSearch != null) {
            // split drops trailing empty strings, so the trailing comma written below does not
            // produce an empty last entry. A saved value that itself contains a comma comes back
            // as several entries.
            List<String> oldKeywords = new ArrayList<>(Arrays.asList(lastSavedSearch.split(",")));
            // Removes at most one earlier entry equal to the new value, ignoring case, so a
            // repeated search moves to the end instead of appearing twice. The break is needed:
            // going on with the for-each loop after a removal can throw
            // ConcurrentModificationException.
            for (String keyword : oldKeywords) {
                // Both sides are lower-cased with Locale.CHINA, so the match does not depend on
                // the device's default locale. value must be non-null here, or toLowerCase throws
                // NullPointerException.
                if (keyword.toLowerCase(Locale.CHINA).equals(value.toLowerCase(Locale.CHINA))) {
                    oldKeywords.remove(keyword);
                    break;
                }
            }
            // The newest keyword goes last; loadSearchHistory reverses the list to show it first.
            oldKeywords.add(value);
            // Trims from the front, the oldest end, until at most MAX_HISTORY_SIZE entries remain.
            // Example: stored a,b,c,d,e plus a new f gives a,b,c,d,e,f, then a is removed, leaving
            // b,c,d,e,f.
            while (oldKeywords.size() > MAX_HISTORY_SIZE) {
                oldKeywords.remove(0);
            }

            // Each entry, the last included, is followed by a comma. For the example above the
            // stored string is b,c,d,e,f followed by one comma.
            StringBuilder sb = new StringBuilder();
            for (String k : oldKeywords) {
                sb.append(k).append(",");
            }
            value = sb.toString();
        }
        // Writes either the rebuilt list or, on the first save for this key, the bare value.
        PreferenceStore.putString(key, value);
    }

    /**
     * Returns the saved keywords for a key, newest first, or null when nothing has been stored, so
     * callers must handle null. Example: the stored text a,b,c, becomes the list c, b, a.
     */
    public List<String> loadSearchHistory(String key) {
        List<String> keywords = null;
        String lastSavedSearch = PreferenceStore.getString(key);
        if (lastSavedSearch != null) {
            keywords = new ArrayList<>(Arrays.asList(lastSavedSearch.split(",")));
            Collections.reverse(keywords);
        }
        return keywords;
    }

    /**
     * 搜索建议词
     */
    public void requestSearchSuggestions(final String keyword,
                                         final ResultCallback<SearchSuggestionData> callback) {
        // Asks for suggestions for a partial keyword. This path does not touch search history and
        // reports hasMore false. The callback must be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);

        VolleyHelper.addGetRequest(
                "video/searchSuggest.action",
                SearchSuggestionData.class,
                new ResponseListener<SearchSuggestionData>() {
                    @Override
                    public void onResponse(SearchSuggestionData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }

    /**
     * Cancels suggestion requests by path, which suits dropping a stale request when the typed
     * text changes.
     */
    public void cancelSearchSuggestions() {
        VolleyHelper.cancelRequests("video/searchSuggest.action");
    }


    /**
     * 搜索导航页面
     */
    public void requestSearchIndex(
            final ResultCallback<SearchVideoUserRecommendData> callback,
            final boolean cacheAfterFetch) {
        // Loads the search landing data with no parameters. Unlike the search requests, it saves
        // nothing to history or cache.
        VolleyHelper.addGetRequest(
                "video/searchIndex.action",
                SearchVideoUserRecommendData.class,
                new ResponseListener<SearchVideoUserRecommendData>() {
                    @Override
                    public void onResponse(SearchVideoUserRecommendData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                null);
    }

    /**
     * The path must match requestSearchIndex.
     */
    public void cancelSearchIndex() {
        VolleyHelper.cancelRequests("video/searchIndex.action");
    }

    /**
     * Builds eight search tags, six recommended videos with vids 1 to 6, and lists of four hot
     * users with yyuid 1 to 4.
     */
    private SearchVideoUserRecommendData mockSearchIndex() {
        SearchVideoUserRecommendData recommendData = new SearchVideoUserRecommendData();
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Tag tag = new Tag("热搜key" + i);
            tags.add(tag);
        }
        recommendData.setSearchKeys(tags);


        List<Video2> recommenVideos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("视频标题视频标题视频标题" + i);
            video2.setDuration(465);
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
            video2.setUpdatedAt(System.currentTimeMillis());
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            recommenVideos.add(video2);
        }
        recommendData.setRecommendVideos(recommenVideos);

        List<User> hotUsers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人bbbbb" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis());
            hotUsers.add(user);
        }
        recommendData.setHotUsers(hotUsers);

        List<User> moreHotUsers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人bbbbb" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis());
            moreHotUsers.add(user);
        }
        recommendData.setHotUsers(moreHotUsers);
        return recommendData;
    }


    /**
     * 搜索视频
     */
    public void requestSearchVideos(String keyword,
                                    final ResultCallback<SearchVideoUserData> callback,
                                    final boolean cacheAfterFetch) {
        // keyword is not final in this overload, but it is only passed on; requestSearchVideoPage
        // takes it as a final parameter that its listener can capture.
        requestSearchVideoPage(keyword, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Searches videos by keyword one page at a time. The keyword is recorded under
     * recent_search_keys, a history separate from the user-search key.
     */
    public void requestSearchVideoPage(final String keyword,
                                       final int nextIndex,
                                       final ResultCallback<SearchVideoUserData> callback,
                                       final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/searchVideo.action",
                SearchVideoUserData.class,
                new ResponseListener<SearchVideoUserData>() {
                    @Override
                    public void onResponse(SearchVideoUserData response, ApiResult error) {
                        // As in requestSearchUserPage, the keyword is saved on every response
                        // before the callback, including responses that carry an error.
                        saveSearchKeyword(
                                "recent_search_keys",
                                keyword);
                        // The next-page decision uses the nextIndex sent with this request, so a
                        // page requested out of order is still judged correctly.
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Cancels video searches by path, whatever the keyword.
     */
    public void cancelSearchVideos() {
        VolleyHelper.cancelRequests("video/searchVideo.action");
    }


    /**
     * Builds three users and twenty-four videos with vids 1 to 24 into one SearchVideoUserData.
     */
    private SearchVideoUserData mockSearchVideos(String key, boolean isCache) {
        SearchVideoUserData searchVideoUserData = new SearchVideoUserData();
        List<User> users = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            User user = new User();
            user.setYyuid(i + 1);
            user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
            user.setNickName("达人bbbbb" + i);
            user.setGameName("达人标签");
            user.setUpdatedAt(System.currentTimeMillis());
            users.add(user);
        }
        searchVideoUserData.setUsers(users);
        List<Video2> searchVideos = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("视频标题视频标题视频标题" + i);
            video2.setDuration(465);
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
            video2.setUpdatedAt(System.currentTimeMillis());
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            searchVideos.add(video2);
        }
        searchVideoUserData.setVideos(searchVideos);
        return searchVideoUserData;
    }

    /**
     * 订阅用户
     */
    public void subscribeUser(final int yyuid,
                              final boolean subscribe,
                              final ResultCallback<BooleanData> callback) {
        // Sends a subscribe or unsubscribe for yyuid. The flag goes as String.valueOf(boolean),
        // that is true or false, while subscribeColumns sends 1 or 0, so the two endpoints are
        // encoded differently.
        Map<String, String> params = new HashMap<>();
        params.put("yyuid", String.valueOf(yyuid));
        params.put("isSub", String.valueOf(subscribe));

        VolleyHelper.addGetRequest(
                "video/subscribe.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }


    /**
     * 用户空间
     */
    public void requestUserZone(final int yyuid,
                                final ResultCallback<UserInfoData> callback,
                                final boolean cacheAfterFetch) {
        // First page of a user's zone.
        requestUserZonePage(yyuid, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches a user's profile with its videos, paged by nextIndex, as UserInfoData. The callback
     * must be non-null.
     */
    public void requestUserZonePage(final int yyuid,
                                    final int nextIndex,
                                    final ResultCallback<UserInfoData> callback,
                                    final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("yyuid", String.valueOf(yyuid));
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/userZone.action",
                UserInfoData.class,
                new ResponseListener<UserInfoData>() {
                    @Override
                    public void onResponse(UserInfoData response, ApiResult error) {
                        // Same rule as the other lists: more pages only when the reported next
                        // index is above 1 and differs from the one sent.
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Cancels by the user-zone path only, independent of yyuid.
     */
    public void cancelUserZone() {
        VolleyHelper.cancelRequests("video/userZone.action");
    }

    /**
     * Builds a profile for yyuid 0 with fixed counts and twenty-four videos with vids 1 to 24.
     */
    private UserInfoData mockUserZone() {
        UserInfoData userInfoData = new UserInfoData();
        User user = new User();
        user.setYyuid(0);
        user.setAvatar("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
        user.setNickName("达人aa" + 0);
        user.setGameName("达人标签");
        user.setIntro("我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手我是女神杀手");
        user.setVideoSum(1654);
        user.setPlayTimes(165746);
        userInfoData.setUser(user);
        List<Video2> videos = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("视频标题视频标题视频标题" + i);
            video2.setDuration(465);
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
            video2.setUpdatedAt(System.currentTimeMillis());
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            videos.add(video2);
        }
        userInfoData.setVideos(videos);

        return userInfoData;
    }

    /**
     * 收藏视频
     */
    public void collectVideo(int vid, boolean collect, final ResultCallback<BooleanData> callback) {
        // Marks one video as collected or not, sending collect as true or false next to the vid.
        Map<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(vid));
        params.put("collect", String.valueOf(collect));
        VolleyHelper.addGetRequest(
                "video/collect.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        if (error == null && response != null && response.isSuccess()) {

                        }
                        // Every response, success or failure, reaches the callback with hasMore
                        // false. The callback must be non-null.
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }


    /**
     * 批量收藏视频
     */
    public void collectVideos(List<Video2> videos,
                              boolean collect,
                              final ResultCallback<BooleanData> callback) {
        // Joins the vids with commas and no trailing comma: vids 3, 7 and 9 give 3,7,9. An empty
        // list sends an empty vid value, and a null list throws NullPointerException at size().
        StringBuilder vids = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            if (i != 0) {
                vids.append(",");
            }

            // getVid() is read from each element, so a null element in the list throws
            // NullPointerException.
            vids.append(String.valueOf(videos.get(i).getVid()));
        }

        Map<String, String> params = new HashMap<>();
        // Same endpoint and parameter name as collectVideo, so the server receives either one id
        // or a comma list under the same key.
        params.put("vid", vids.toString());
        params.put("collect", String.valueOf(collect));
        VolleyHelper.addGetRequest(
                "video/collect.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }


    /**
     * 获取收藏列表
     */
    public void requestCollectedVideos(final ResultCallback<VideoData> callback, final boolean cacheAfterFetch) {
        // First page of collected videos.
        requestCollectedVideoPage(DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of collected videos as VideoData. The callback must be non-null.
     */
    public void requestCollectedVideoPage(final int nextIndex,
                                          final ResultCallback<VideoData> callback,
                                          final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "video/collectList.action",
                VideoData.class,
                new ResponseListener<VideoData>() {
                    @Override
                    public void onResponse(VideoData response, ApiResult error) {
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Matches the path of requestCollectedVideoPage.
     */
    public void cancelCollectedVideos() {
        VolleyHelper.cancelRequests("video/collectList.action");
    }

    /**
     * Builds twenty-four videos with sizes 150 to 173 and a duration of 1465.
     */
    private VideoData mockCollectedVideos() {
        VideoData videoData = new VideoData();
        List<Video2> videos = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Video2 video2 = new Video2();
            video2.setVid(i + 1);
            video2.setPlayCount(i + 1566);
            video2.setTitle("视频标题视频标题视频标题" + i);
            video2.setDuration(1465);
            video2.setSize((long) (i + 150));
            video2.setCommentCount(1656);
            video2.setSummary("视频描述视频描述视频描述视频描述视频描述");
            video2.setUpdatedAt(System.currentTimeMillis());
            video2.setThumbnail("http://pic2.sc.chinaz.com/files/pic/pic9/201503/mpic124.jpg");
            video2.setDownloadUrl("http://media.example/playground/video/hls/sintel-trailer.m3u8");
            videos.add(video2);
        }
        videoData.setVideos(videos);
        return videoData;
    }

    /**
     * 收藏资讯
     */
    public void collectNews(int newsId, boolean collect, final ResultCallback<IntegerData> callback) {
        // Collects or uncollects one news item. The response is parsed as IntegerData, not the
        // BooleanData used for videos.
        Map<String, String> params = new HashMap<>();
        params.put("newsId", String.valueOf(newsId));
        params.put("collect", String.valueOf(collect));
        VolleyHelper.addGetRequest(
                "news/collect.action",
                IntegerData.class,
                new ResponseListener<IntegerData>() {
                    @Override
                    public void onResponse(IntegerData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }

    /**
     * 批量收藏
     */
    public void collectNewsList(List<News2> news, boolean collect, final ResultCallback<IntegerData> callback) {
        // Builds the same comma-joined string as collectVideos, from News2 ids: ids 12 and 40 give
        // 12,40. An empty list sends an empty newsId.
        StringBuilder vids = new StringBuilder();
        for (int i = 0; i < news.size(); i++) {
            if (i != 0) {
                vids.append(",");
            }
            vids.append(String.valueOf(news.get(i).getId()));
        }

        Map<String, String> params = new HashMap<>();
        params.put("newsId", vids.toString());
        params.put("collect", String.valueOf(collect));
        VolleyHelper.addGetRequest(
                "news/collect.action",
                IntegerData.class,
                new ResponseListener<IntegerData>() {
                    @Override
                    public void onResponse(IntegerData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }

    /**
     * 获取收藏列表
     */
    public void requestCollectedNews(final ResultCallback<NewsData> callback,
                                     final boolean cacheAfterFetch) {
        // First page of collected news.
        requestCollectedNewsPage(DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of collected news as NewsData. The callback must be non-null.
     */
    public void requestCollectedNewsPage(final int nextIndex, final ResultCallback<NewsData> callback, final boolean cacheAfterFetch) {
        Map<String, String> params = new HashMap<>();
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "news/collectList.action",
                NewsData.class,
                new ResponseListener<NewsData>() {
                    @Override
                    public void onResponse(NewsData response, ApiResult error) {
                        boolean hasMore = response != null
                                && response.getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNextIndex() != nextIndex;
                        callback.onResult(response, error, hasMore);
                    }
                },
                params);
    }

    /**
     * Matches the path of requestCollectedNewsPage.
     */
    public void cancelCollectedNews() {
        VolleyHelper.cancelRequests("news/collectList.action");
    }

    /**
     * Builds twenty-four News2 items with ids 1 to 24 and comment totals 10 to 240 stored as
     * strings. All items share one image list object, so changing it through one item changes it
     * for all of them.
     */
    private NewsData mockCollectedNews() {
        NewsData newsData = new NewsData();
        List<News2> newsList = new ArrayList<>();

        List<NewsImage> images = new ArrayList<>();
        NewsImage image = new NewsImage();
        image.setImage("http://pic.sc.chinaz.com/files/pic/pic9/201503/apic9989.jpg");
        images.add(image);
        for (int i = 0; i < 24; i++) {
            News2 news = new News2();
            news.setId(i + 1);
            news.setTitle("游戏资讯title游戏资讯title游戏资讯title");
            news.setCommentTotal("" + (i + 1) * 10);
            news.setImages(images);
            newsList.add(news);
        }
        newsData.setNewsList(newsList);
        return newsData;
    }


    /**
     * 资讯栏目列表
     */
    public void requestColumnList(final ResultCallback<ColumnList> callback) {
        // Fetches the news column list with no parameters. It shares news/columnList.action with
        // requestChannelColumns, which adds areaId and parses into ChannelColumnData. A null
        // callback is allowed.
        VolleyHelper.addGetRequest(
                "news/columnList.action",
                ColumnList.class,
                new ResponseListener<ColumnList>() {
                    @Override
                    public void onResponse(ColumnList response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                null);
    }

    /**
     * 按栏目获取资讯首页
     */
    public void requestNewsIndex(final String columnId,
                                 final int nextIndex,
                                 final ResultCallback<NewsResponse> callback) {
        // Loads a news index page for a column given as a string. hasMore reads the next index
        // from the nested news list, and a response without that list counts as having no more
        // pages.
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "news/index.action",
                NewsResponse.class,
                new ResponseListener<NewsResponse>() {
                    @Override
                    public void onResponse(NewsResponse newsResponse, ApiResult error) {
                        // Example: requesting index 0 and getting a news list whose next index is
                        // 15 gives true. A response whose getNewsList() is null gives false before
                        // any index is read.
                        boolean hasMore = newsResponse != null && newsResponse.getNewsList() != null
                                && newsResponse.getNewsList().getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && newsResponse.getNewsList().getNextIndex() != nextIndex;
                        if (callback != null) {
                            callback.onResult(newsResponse, error, hasMore);
                        }
                    }
                },
                params);
    }

    /**
     * 按资讯ID获取资讯首页
     */
    public void requestNewsIndexById(final String newsId,
                                     final int nextIndex,
                                     final ResultCallback<NewsResponse> callback) {
        // Same path and paging as requestNewsIndex, but selects by newsId instead of columnId.
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest(
                "news/index.action",
                NewsResponse.class,
                new ResponseListener<NewsResponse>() {
                    @Override
                    public void onResponse(NewsResponse newsResponse, ApiResult error) {
                        boolean hasMore = newsResponse != null && newsResponse.getNewsList() != null
                                && newsResponse.getNewsList().getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && newsResponse.getNewsList().getNextIndex() != nextIndex;
                        if (callback != null) {
                            callback.onResult(newsResponse, error, hasMore);
                        }
                    }
                },
                params);
    }

    /**
     * 推荐资讯列表，第一页在有栏目时写入缓存
     */
    public void requestRecommendNews(final int columnId,
                                     final int nextIndex,
                                     final ResultCallback<RecommendNewsData> callback) {
        // Loads recommended news. columnId is sent only when it is positive, so 0 or a negative
        // value requests the index without a column filter.
        Map<String, String> params = new HashMap<>();
        if (columnId > 0) {
            params.put("columnId", String.valueOf(columnId));
        }

        params.put("nextIndex", String.valueOf(nextIndex));

        VolleyHelper.addGetRequest("news/index.action",
                RecommendNewsData.class,
                new ResponseListener<RecommendNewsData>() {
                    @Override
                    public void onResponse(RecommendNewsData newsResponse, ApiResult error) {
                        // Here the next index comes from getNewsData(), a different accessor from
                        // requestNewsIndex, even though both use news/index.action.
                        boolean hasMore = newsResponse != null && newsResponse.getNewsData() != null
                                && newsResponse.getNewsData().getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && newsResponse.getNewsData().getNextIndex() != nextIndex;
                        // Caches only a successful first page of a positive column. With columnId
                        // 5 and nextIndex 0, the news data is written to GalleryColumnNewsCache
                        // for column 5; nextIndex 20 or columnId 0 writes nothing. The write comes
                        // before the callback, the reverse of the video methods.
                        if (error == null && newsResponse != null
                                && columnId > 0
                                && nextIndex == DEFAULT_NEXT_INDEX
                                && newsResponse.getNewsData() != null) {
                            // A new cache object is built for each save, keyed by columnId. Only
                            // getNewsData() is stored, not the whole response.
                            new GalleryColumnNewsCache(columnId)
                                    .saveAsync(newsResponse.getNewsData(), null);
                        }
                        // A null callback is allowed; caching above still happens without it.
                        if (callback != null) {
                            callback.onResult(newsResponse, error, hasMore);
                        }
                    }
                },
                params);
    }

    /**
     * 订阅资讯
     */
    public void requestSubscribeNews(final int nextIndex,
                                     final ResultCallback<ColumnResponse> callback) {
        // Loads news from subscribed columns, paged through the nested news list like
        // requestNewsIndex. A null callback is allowed.
        Map<String, String> params = new HashMap<>();
        params.put("nextIndex", String.valueOf(nextIndex));
        VolleyHelper.addGetRequest(
                "news/subscribeNews.action",
                ColumnResponse.class,
                new ResponseListener<ColumnResponse>() {
                    @Override
                    public void onResponse(ColumnResponse response, ApiResult error) {
                        boolean hasMore = response != null && response.getNewsList() != null
                                && response.getNewsList().getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && response.getNewsList().getNextIndex() != nextIndex;
                        if (callback != null) {
                            callback.onResult(response, error, hasMore);
                        }
                    }
                },
                params);
    }

    /**
     * Fetches a news article by id into NewsDetail2. requestNewsDetail calls the same path but
     * parses into NewsDetail, so the two differ only in the class the response is read into.
     */
    public void requestNewsInfo(final String newsId, final ResultCallback<NewsDetail2> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        VolleyHelper.addGetRequest(
                "news/newsInfo.action",
                NewsDetail2.class,
                new ResponseListener<NewsDetail2>() {
                    @Override
                    public void onResponse(NewsDetail2 newsDetail, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(newsDetail, error, false);
                        }
                    }
                },
                params);
    }


    /**
     * Subscribes or unsubscribes several columns at once. columnIds is sent as given, so the
     * caller supplies the already joined string. subscribe is encoded as 1 or 0.
     */
    public void subscribeColumns(final String columnIds,
                                 boolean subscribe,
                                 final ResultCallback<IntegerData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("columnIds", columnIds);
        params.put("subscribe", String.valueOf(subscribe ? 1 : 0));

        VolleyHelper.addGetRequest(
                "news/subscribe.action",
                IntegerData.class,
                new ResponseListener<IntegerData>() {
                    @Override
                    public void onResponse(IntegerData response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                params);
    }

    /**
     * Single-column form of subscribeColumns on the same path, sending columnId instead of
     * columnIds.
     */
    public void subscribeColumn(final String columnId,
                                boolean subscribe,
                                final ResultCallback<IntegerData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("subscribe", String.valueOf(subscribe ? 1 : 0));

        VolleyHelper.addGetRequest(
                "news/subscribe.action",
                IntegerData.class,
                new ResponseListener<IntegerData>() {
                    @Override
                    public void onResponse(IntegerData response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                params);
    }

    /**
     * 资讯详情
     */
    public void requestNewsDetail(final String newsId,
                                  final ResultCallback<NewsDetail> callback) {
        // Same request as requestNewsInfo, read into NewsDetail. A null callback is allowed.
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        VolleyHelper.addGetRequest(
                "news/newsInfo.action",
                NewsDetail.class,
                new ResponseListener<NewsDetail>() {
                    @Override
                    public void onResponse(NewsDetail response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                params);
    }

    /**
     * 获取频道
     */
    public void requestSpecialArea(final ResultCallback<ChannelData> callback,
                                   final boolean cacheAfterFetch) {
        // Loads the channel list. The callback runs first and must be non-null. After it, a
        // successful response is saved to ChannelCache, but only if cacheAfterFetch is set.
        VolleyHelper.addGetRequest(
                "news/specialArea.action",
                ChannelData.class,
                new ResponseListener<ChannelData>() {
                    @Override
                    public void onResponse(ChannelData response, ApiResult error) {
                        callback.onResult(response, error, false);
                        if (error == null && response != null && cacheAfterFetch) {
                            ChannelCache.getInstance().saveAsync(response, null);
                        }
                    }
                },
                null);
    }

    /**
     * 获取频道下的栏目
     */
    public void requestChannelColumns(final int areaId,
                                      final ResultCallback<ChannelColumnData> callback,
                                      final boolean cacheAfterFetch) {

        // Loads the columns for one area. On success with cacheAfterFetch, the response is saved
        // in a ChannelColumnCache made for that areaId, so each area gets its own cache object.
        Map<String, String> params = new HashMap<>();
        params.put("areaId", String.valueOf(areaId));
        VolleyHelper.addGetRequest(
                "news/columnList.action",
                ChannelColumnData.class,
                new ResponseListener<ChannelColumnData>() {
                    @Override
                    public void onResponse(ChannelColumnData response, ApiResult error) {
                        callback.onResult(response, error, false);
                        if (error == null && response != null && cacheAfterFetch) {
                            ChannelColumnCache.create(areaId).saveAsync(response, null);
                        }
                    }
                },
                params);
    }

    /**
     * 获取频道栏目下的资讯
     */
    public void requestChannelColumnNews(final int areaId,
                                         final int columnId,
                                         final ResultCallback<ChannelColumnNewsData> callback,
                                         final boolean cacheAfterFetch) {
        // First page of a column's news within an area.
        requestChannelColumnNewsPage(areaId, columnId, DEFAULT_NEXT_INDEX, callback, cacheAfterFetch);
    }

    /**
     * Fetches one page of news for a column within an area. Only columnId and nextIndex are sent;
     * areaId is used only to choose the cache.
     */
    public void requestChannelColumnNewsPage(final int areaId,
                                             final int columnId,
                                             final int nextIndex,
                                             final ResultCallback<ChannelColumnNewsData> callback,
                                             final boolean cacheAfterFetch) {

        Map<String, String> params = new HashMap<>();
        params.put("columnId", String.valueOf(columnId));
        params.put("nextIndex", String.valueOf(nextIndex));
        VolleyHelper.addGetRequest(
                "news/index.action",
                ChannelColumnNewsData.class,
                new ResponseListener<ChannelColumnNewsData>() {
                    @Override
                    public void onResponse(ChannelColumnNewsData newsResponse, ApiResult error) {
                        // Reads the next index from getNewsData(). A null news data makes hasMore
                        // false even when the response itself is present.
                        boolean hasMore = newsResponse != null
                                && newsResponse.getNewsData() != null
                                && newsResponse.getNewsData().getNextIndex() > DEFAULT_NEXT_INDEX + 1
                                && newsResponse.getNewsData().getNextIndex() != nextIndex;
                        if (callback != null) {
                            callback.onResult(newsResponse, error, hasMore);
                        }
                        // Unlike requestRecommendNews, this caches every page when cacheAfterFetch
                        // is set and stores the whole response. The cache is picked by areaId and
                        // columnId only; nextIndex plays no part.
                        if (error == null && newsResponse != null && cacheAfterFetch) {
                            ChannelColumnNewsCache.create(areaId, columnId)
                                    .saveAsync(newsResponse, null);
                        }
                    }
                },
                params);
    }

    /**
     * 图集
     */
    public void loadColumns(final ResultCallback<ColumnList> callback) {
        // Loads gallery columns and caches every successful response in GalleryColumnCache; no
        // flag turns that off. The callback runs first and must be non-null.
        VolleyHelper.addGetRequest(
                "news/gallery.action",
                ColumnList.class,
                new ResponseListener<ColumnList>() {
                    @Override
                    public void onResponse(ColumnList response, ApiResult error) {
                        callback.onResult(response, error, false);
                        if (error == null && response != null) {
                            GalleryColumnCache.getInstance().saveAsync(response, null);
                        }
                    }
                },
                null);
    }


    /**
     * 通过yy登录
     */
    public void loginByYy(final String token,
                          final String yyuid,
                          final ResultCallback<UserResponse> callback) {
        // Logs in with a token and yyuid, and adds deviceId from CommonUtils.getImei(). The
        // request goes through VolleyHelper.addRequest with a leading argument of 1 rather than
        // addGetRequest. A null callback is allowed.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("yyuid", yyuid);
        params.put("deviceId", CommonUtils.getImei());

        VolleyHelper.addRequest(
                1,
                "user/yylogin.action",
                UserResponse.class,
                new ResponseListener<UserResponse>() {
                    @Override
                    public void onResponse(UserResponse response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                params);
    }

    /**
     * 分享成功通知
     */
    public void shareSuccess(final String url,
                             final ResultCallback<BooleanData> callback) {
        // Reports a successful share of url, also through addRequest with 1 as its first argument.
        // A null callback is allowed.
        Map<String, String> params = new HashMap<>();
        params.put("url", url);

        VolleyHelper.addRequest(
                1,
                "activity/shareSuccess.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        if (callback != null) {
                            callback.onResult(response, error, false);
                        }
                    }
                },
                params);
    }

    /**
     * 应用升级
     */
    public void requestAppUpdate(final int versionCode, final ResultCallback<AppUpdateData> callback) {
        // Asks the upgrade endpoint about the given versionCode, sent as a decimal string. The
        // callback must be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(versionCode));

        VolleyHelper.addGetRequest(
                "user/upgrade.action",
                AppUpdateData.class,
                new ResponseListener<AppUpdateData>() {
                    @Override
                    public void onResponse(AppUpdateData appUpdateData, ApiResult error) {
                        callback.onResult(appUpdateData, error, false);
                    }
                },
                params);
    }

    /**
     * Stops a pending upgrade check by the same path requestAppUpdate uses.
     */
    public void cancelAppUpdate() {
        VolleyHelper.cancelRequests("user/upgrade.action");
    }

    /**
     * 意见反馈
     */
    public void sendFeedback(String content, String contact, final ResultCallback<BooleanData> callback) {
        // Sends the feedback text and contact as parameters of a request built by addGetRequest.
        // Neither is checked for null or length in this method. The callback must be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);

        VolleyHelper.addGetRequest(
                "user/feedback.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                params);
    }

    /**
     * 退出登录
     */
    public void logout(final ResultCallback<BooleanData> callback) {
        // Calls the logout endpoint with no parameters and passes the result to the callback,
        // which must be non-null. Nothing local is cleared in this method.
        VolleyHelper.addGetRequest(
                "user/logout.action",
                BooleanData.class,
                new ResponseListener<BooleanData>() {
                    @Override
                    public void onResponse(BooleanData response, ApiResult error) {
                        callback.onResult(response, error, false);
                    }
                },
                null);
    }
}
