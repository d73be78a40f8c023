/*
 * Checks how AppContext serves cached forum data. A plain call returns the stored result, a forced
 * refresh refetches while the network works, and offline or failed fetches fall back to the stored
 * copy or else give an empty result or an exception. setUp starts the standin servers and resets
 * the forum data before each test. tearDown puts ApiClient.baseUrl back, because one test points
 * it at an unreachable host. The helpers read board 20's first page, post a new thread there as a
 * logged-in user, and remove the active network.
 */
package com.duowan.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.duowan.bbs.api.ApiClient;
import com.duowan.bbs.bean.PostDraft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** AppContext's cache rule (online, offline, forced refresh, fetch failure) and the slips mended in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AppContextCacheTest {
    /**
     * Captured once so tearDown can undo the change made in
     * aFailedFetchFallsBackToTheCacheOrThrows; baseUrl is static, so without the restore it would
     * carry over into later tests.
     */
    private static final String SERVER = ApiClient.baseUrl;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        // Resetting to the seed data is what lets every test start from the same counts, such as 2
        // threads on board 20.
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ApiClient.baseUrl = SERVER;
    }

    /**
     * Only the refresh flag varies between calls; the other arguments stay fixed, so each call
     * asks for the same cached page.
     */
    private int threadsOfBoard20(boolean refresh) throws ApiException {
        return app.getPostListPaged(20, 0, 0, 20, 0, 0, refresh).getThreads().size();
    }

    /**
     * Logs in first because writes need a session, then adds one thread to board 20, so the server
     * now holds 3 threads there.
     */
    private void newThreadInBoard20() throws ApiException {
        app.saveLoginUser(app.fetchLoginUser("alice", "alice123"));
        PostDraft draft = new PostDraft();
        draft.setForumId(20);
        draft.setSubject("新帖");
        draft.setMessage("内容");
        app.submitReply(draft);
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With the shadow's active network info cleared, the code under test sees no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineTheCacheServesUntilARefreshIsForced() throws Exception {
        assertEquals(2, threadsOfBoard20(false));
        newThreadInBoard20();
        // Still 2: the page cached by the first call is returned even though the server now holds
        // 3. Only the forced refresh on the next line picks up the new thread.
        assertEquals(2, threadsOfBoard20(false));
        assertEquals(3, threadsOfBoard20(true));
    }

    @Test
    public void offlineTheCacheOrAnEmptyPageIsServed() throws Exception {
        assertEquals(2, threadsOfBoard20(false));
        goOffline();
        // Offline, even a forced refresh returns the cached 2 threads instead of failing.
        assertEquals(2, threadsOfBoard20(true));
        // The index was never fetched in this test, so with neither cache nor network an empty
        // result with 0 boards comes back rather than an exception.
        assertEquals(0, app.getBbsIndex(true).getBoards().size());
    }

    @Test
    public void aFailedFetchFallsBackToTheCacheOrThrows() throws Exception {
        assertEquals(2, threadsOfBoard20(false));
        // Unlike the offline case, the network still looks available here, but every fetch fails.
        ApiClient.baseUrl = "http://down.invalid/api/";
        // The failed refresh falls back to the page cached by the previous check.
        assertEquals(2, threadsOfBoard20(true));
        try {
            // No index is cached at this point, so the failure has nothing to fall back to and
            // must surface as ApiException.
            app.getBbsIndex(true);
            fail("no cache and no server");
        } catch (ApiException expected) {
        }
    }

    @Test
    public void logoutDropsTheFormHash() throws Exception {
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        assertTrue(app.getFormHash() != null);
        // clearSession has to drop the login and the form hash together; the check below fails if
        // a hash is left over after logout.
        app.clearSession();
        assertFalse(app.isLoggedIn());
        assertNull(app.getFormHash());
    }

    @Test
    public void expiredImageCleanupKeepsTheObjectCache() throws Exception {
        app.getBbsIndex(false);
        File image = new File(app.getFilesDir(), "photo.png");
        assertTrue(image.createNewFile());
        // One minute ahead, so the file created just now counts as older than the cutoff.
        long later = System.currentTimeMillis() + 60000;
        // Exactly 1 deletion, photo.png, even though getBbsIndex wrote its cache file into the
        // same files directory at the start.
        assertEquals(1, app.deleteImagesOlderThan(app.getFilesDir(), later));
        assertFalse(image.exists());
        // getFileStreamPath points into getFilesDir, so this proves the image cleanup skipped the
        // cached object file.
        assertTrue(app.getFileStreamPath("bbsindex").exists());
    }

    @Test
    public void cachedListsAreKeptPerUserBoardAndPage() throws Exception {
        // Lists are cached per user, so different user ids must not share a result: user 2 has 2
        // threads, and user 3's first thread is 101.
        assertEquals(2, app.getMyThreadList(2, 0, false).getThreadList().size());
        assertEquals(101, app.getMyThreadList(3, 0, false).getThreadList().get(0).getThreadId());
        assertEquals(3, app.getMyReplyList(3, 0, false).getReplyList().size());
        assertEquals(1, app.getMyReplyList(1, 0, false).getReplyList().size());
        assertEquals(2, app.getMyFavouriteThreadList(3, 0, false).getThreadList().size());
        assertEquals(1, app.getMyFavouriteThreadList(2, 0, false).getThreadList().size());
        assertEquals(2, app.getFriendList(2, 0, false).getFriendList().size());
        // Page 1 of user 2's friends is empty while page 0 holds 2, so the page number is part of
        // the cache key as well.
        assertEquals(0, app.getFriendList(2, 1, false).getFriendList().size());
        // After all the per-user lists, board 20 still returns its own page of 2 threads.
        assertEquals(2, threadsOfBoard20(false));
        assertEquals("综合讨论", app.getPostListPaged(20, 0, 0, 10, 0, 0, false).getForumName());
    }
}
