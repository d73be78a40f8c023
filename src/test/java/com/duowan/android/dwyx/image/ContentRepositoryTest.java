/*
 * Calls ContentRepository, and the lower VideoGsonRequest and VolleyHelper layer, directly without
 * screens, each test after StandIns.start() and DwyxApplication.init. One Result class records
 * whatever either callback type delivers and polls with the main looper idled until it arrives.
 * Server-side effects are read back from DwyxServer and OneTimeTokens, and local ones from
 * PreferenceStore and RecommendVideoCache. Some tests change shared settings such as
 * KEY_IS_RELEASE or http.proxyPort and restore them in finally blocks.
 */
package com.duowan.android.dwyx.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.VideoGsonRequest;
import com.duowan.android.dwyx.api.VolleyHelper;
import com.duowan.android.dwyx.api.cache.RecommendVideoCache;
import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.api.data.RecommendVideoData;
import com.duowan.android.dwyx.api.data.SearchVideoUserData;
import com.duowan.android.dwyx.api.data.SearchVideoUserRecommendData;
import com.duowan.android.dwyx.api.data.UserData;
import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.home.UdbLoginActivity;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.DwyxServer;
import standin.OneTimeTokens;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    /**
     * Fetched when JUnit creates the test instance, which is before setUp, so getInstance runs
     * here before DwyxApplication.init.
     */
    private final ContentRepository repository = ContentRepository.getInstance();

    /**
     * Serves both as a repository ResultCallback and as a raw request ResponseListener; onResponse
     * forwards with hasMore false.
     */
    static class Result<T> implements ContentRepository.ResultCallback<T>, VideoGsonRequest.ResponseListener<T> {
        T data;
        ApiResult error;
        boolean hasMore;
        /**
         * Volatile because it is written on whichever thread delivers the reply and read by the
         * polling test thread.
         */
        volatile boolean done;

        @Override
        public void onResult(T data, ApiResult error, boolean hasMore) {
            this.data = data;
            this.error = error;
            this.hasMore = hasMore;
            // done is written last, so the fields set before it are visible once the test thread
            // sees done as true.
            done = true;
        }

        @Override
        public void onResponse(T data, ApiResult error) {
            onResult(data, error, false);
        }

        /**
         * Same polling as UserCenterJobsTest.await (400 rounds of 25 ms with the looper idled); it
         * returns this so calls can chain.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recommendedVideosComeFromTheServerAndAreCachedAfterwards() throws Exception {
        // Deleting the cache file first means the result must come from the server, and a later
        // readObject can only see a fresh write.
        RecommendVideoCache.getInstance().getFile().delete();
        Result<RecommendVideoData> result = new Result<>();
        repository.requestRecommendVideos(result, true);
        result.await();
        assertNull(result.error);
        assertEquals(2, result.data.getGameChannels().size());
        assertEquals("英雄联盟", result.data.getGameChannels().get(0).getName());
        assertEquals(2, result.data.getCarouselVideos().size());
        // The cache may be written after the callback, so readObject is polled for up to 100
        // rounds of 20 ms.
        for (int i = 0; i < 100 && RecommendVideoCache.getInstance().readObject() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(6, RecommendVideoCache.getInstance().readObject().getRecommendVideos().size());
    }

    @Test
    public void aChannelIsPagedByNextIndexUntilItsLastPage() throws Exception {
        Result<VideoPage> first = new Result<>();
        // The first page holds 10 videos and reports more. Its nextIndex feeds requestChannelPage,
        // whose 2-video page reports hasMore false.
        repository.requestChannel(1, "lol", first, false);
        first.await();
        assertEquals(10, first.data.getVideos().size());
        assertTrue(first.hasMore);
        Result<VideoPage> last = new Result<>();
        repository.requestChannelPage(1, "lol", first.data.getNextIndex(), last, false);
        last.await();
        assertEquals(2, last.data.getVideos().size());
        assertFalse(last.hasMore);
    }

    @Test
    public void searchFindsVideosAndUsersAndKeepsTheNewestKeywordFirst() throws Exception {
        Result<SearchVideoUserData> found = new Result<>();
        repository.requestSearchVideos("dota", found, false);
        found.await();
        assertEquals(2, found.data.getTotalCount());
        assertEquals("DotaMan", found.data.getUsers().get(0).getNickName());
        Result<UserData> users = new Result<>();
        // The "教学" search is sent with a throwaway Result and never awaited; its history entry is
        // polled for below instead.
        repository.requestSearchVideos("教学", new Result<SearchVideoUserData>(), false);
        repository.requestSearchUsers("miss", users, false);
        users.await();
        assertEquals(1, users.data.getUsers().size());
        // User searches keep their own history key, separate from KEY_RECENT_SEARCH_KEYS.
        assertEquals("miss", repository.loadSearchHistory(PreferenceStore.KEY_RECENT_USER_SEARCH_KEYS).get(0));
        for (int i = 0; i < 100 && !"教学".equals(repository.loadSearchHistory(PreferenceStore.KEY_RECENT_SEARCH_KEYS).get(0)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("教学", repository.loadSearchHistory(PreferenceStore.KEY_RECENT_SEARCH_KEYS).get(0));
    }

    @Test
    public void searchHistoryKeepsTheFiveNewestKeywordsOnceEachWhateverTheirCase() {
        // Removing the key first makes the history start empty.
        PreferenceStore.remove("test_keys");
        for (String keyword : new String[]{"a", "b", "LOL", "c", "d", "e", "lol"}) {
            repository.saveSearchKeyword("test_keys", keyword);
        }
        // Trace of the seven saves: "lol" replaces the earlier "LOL" because the match ignores
        // case, and it goes first. Then e, d and c follow, and the list is cut to five, so "b"
        // stays and "a" drops.
        assertEquals(Arrays.asList("lol", "e", "d", "c", "b"), repository.loadSearchHistory("test_keys"));
    }

    @Test
    public void aSubscribedUploaderFillsThisSessionsSubscribePage() throws Exception {
        Result<BooleanData> subscribed = new Result<>();
        repository.subscribeUser(1003, true, subscribed);
        assertTrue(subscribed.await().data.isSuccess());
        Result<VideoData> page = new Result<>();
        repository.requestSubVideos(page, false);
        page.await();
        assertTrue(page.data.isSubscribed());
        for (Video2 video : page.data.getVideos()) {
            // Every video on the subscribe page must come from uploader 1003.
            assertEquals(1003, video.getYyuid());
        }
        assertEquals(2, page.data.getVideos().size());
        // Unsubscribing at the end leaves the server's subscription as it was for the other tests.
        repository.subscribeUser(1003, false, new Result<BooleanData>());
    }

    @Test
    public void loginRedeemsTheLoginServersOneTimeTokenOnlyOnce() throws Exception {
        // Registers the token for uid 1001, so the first loginByYy is accepted; the same token a
        // second time comes back as error code 20101.
        OneTimeTokens.register(1001, "b25lLXRpbWU=");
        Result<UserResponse> login = new Result<>();
        repository.loginByYy("b25lLXRpbWU=", "1001", login);
        login.await();
        assertNull(login.error);
        assertEquals(1001, login.data.getUserInfo().getUid());
        assertEquals("小智解说", login.data.getUserInfo().getNickname());
        Result<UserResponse> again = new Result<>();
        repository.loginByYy("b25lLXRpbWU=", "1001", again);
        assertEquals(20101, again.await().error.getCode());
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        Result<BooleanData> sent = new Result<>();
        repository.sendFeedback("视频加载慢", "qq 10001", sent);
        assertTrue(sent.await().data.isSuccess());
        String[] last = DwyxServer.feedback().get(DwyxServer.feedback().size() - 1);
        assertEquals("视频加载慢", last[0]);
        assertEquals("qq 10001", last[1]);
    }

    @Test
    public void anExpiredSessionTakesTheUserToTheLoginScreen() throws Exception {
        // With the session id set to "expired", the request should start UdbLoginActivity and
        // never call back, which is why done stays false and the loop waits on started activities
        // instead.
        PreferenceStore.putString(PreferenceStore.KEY_SESSION_ID, "expired");
        Result<SearchVideoUserRecommendData> index = new Result<>();
        repository.requestSearchIndex(index, false);
        Application app = (Application) DwyxApplication.getAppContext();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UdbLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(index.done);
        // The stored session id must no longer be "expired" afterwards.
        assertNotEquals("expired", PreferenceStore.getString(PreferenceStore.KEY_SESSION_ID));
    }

    @Test
    public void withoutANetworkTheNoNetworkMessageShows() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 and closing the socket yields a local port with nothing listening.
        // Standard HTTP connections that honour http.proxyPort then fail to connect, and the
        // repository reports 503.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Result<SearchVideoUserRecommendData> index = new Result<>();
            repository.requestSearchIndex(index, false);
            assertEquals(503, index.await().error.getCode());
        } finally {
            // The saved proxy port is restored even when the assertion fails, so later tests reach
            // the servers again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aServerThatDoesNotAnswerTheActionIsAServerError() throws Exception {
        // With KEY_IS_RELEASE false the same request comes back as 504; the finally block sets it
        // back to true.
        PreferenceStore.putBoolean(PreferenceStore.KEY_IS_RELEASE, false);
        try {
            Result<SearchVideoUserRecommendData> index = new Result<>();
            repository.requestSearchIndex(index, false);
            assertEquals(504, index.await().error.getCode());
        } finally {
            PreferenceStore.putBoolean(PreferenceStore.KEY_IS_RELEASE, true);
        }
    }

    @Test
    public void oneRequestsServerErrorIsNotDeliveredToAnother() throws Exception {
        // yyuid 9999 makes the subscribe call fail with error code 10002.
        Map<String, String> unknownUser = new HashMap<>();
        unknownUser.put("yyuid", "9999");
        unknownUser.put("isSub", "true");
        Result<BooleanData> failing = new Result<>();
        Result<SearchVideoUserRecommendData> fine = new Result<>();
        VideoGsonRequest<BooleanData> first = new VideoGsonRequest<>("video/subscribe.action", unknownUser, BooleanData.class, failing);
        VideoGsonRequest<SearchVideoUserRecommendData> second = new VideoGsonRequest<>("video/searchIndex.action",
                Collections.<String, String>emptyMap(), SearchVideoUserRecommendData.class, fine);
        VolleyHelper.addToQueue(first);
        assertEquals(10002, failing.await().error.getCode());
        // The second request is queued only after the first has failed, so a clean reply with 3
        // search keys shows the earlier error was not carried over to it.
        VolleyHelper.addToQueue(second);
        fine.await();
        assertNull(fine.error);
        assertEquals(3, fine.data.getSearchKeys().size());
    }
}
