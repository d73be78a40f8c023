/*
 * Runs AppContext's public calls end to end against standin.ForumServer, which is reset before
 * every test, and checks fixed seed values such as user ids, thread ids and counts. Tests cover
 * login and session restore, the forum index, thread lists and filters, posts, search, profiles,
 * per-user lists and their changes, messages and notices, posting, editing, comments and ratings,
 * the login requirement, avatar upload, and settings with cache clearing. Tests that write data
 * log in first through the login helper. The asserted numbers depend on the order of the calls
 * within each test.
 */
package com.duowan.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;

import com.duowan.bbs.bean.BbsIndex;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.bean.PmMessage;
import com.duowan.bbs.bean.PostDraft;
import com.duowan.bbs.bean.PostList;
import com.duowan.bbs.bean.PostListPaged;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.common.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Each public purpose of AppContext against the forum stand-in (seed: stubs/standin/forum-seed.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AppContextTest {
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * Pairs the credential check with saveLoginUser, the same two steps the other test classes use
     * to log in, and returns the user for callers that need it.
     */
    private Friend login(String name, String password) throws ApiException {
        Friend user = app.fetchLoginUser(name, password);
        app.saveLoginUser(user);
        return user;
    }

    /**
     * Keeps the ids in list order, so assertArrayEquals checks both which threads came back and
     * their order, for example 103 then 102 on board 20.
     */
    private static int[] ids(List<? extends ThreadItem> items) {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getThreadId();
        }
        return ids;
    }

    @Test
    public void loginIsCheckedAndTheSessionSurvivesARestart() throws Exception {
        try {
            app.fetchLoginUser("bob", "wrong");
            fail("wrong password accepted");
        } catch (ApiException expected) {
            // The rejection must carry the server's error text as its message.
            assertEquals("用户名或密码错误", expected.getMessage());
        }
        login("bob", "bob123");
        // a new process: the settings are read back from disk by a fresh Application
        Field store = SettingsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // A bare new AppContext has no base context. ContextWrapper.attachBaseContext is
        // protected, so it is called by reflection to give the new instance the running app's
        // files and preferences without going through onCreate.
        AppContext restarted = new AppContext();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.getBaseContext());
        // restoreSession is called explicitly. The login state, user id 3 and the user name must
        // then all come from the stored settings.
        restarted.restoreSession();
        assertTrue(restarted.isLoggedIn());
        assertEquals(3, restarted.getUserId());
        assertEquals("bob", restarted.buildLoginUser().getUsername());
        // the stored cookie still opens bob's messages
        assertEquals(2, restarted.fetchMessageById(1).getList().size());
    }

    @Test
    public void forumIndexListsBoardsAndHotThreads() throws Exception {
        BbsIndex index = app.getBbsIndex(false);
        // The seed has 3 boards, and thread 100 heads the hot list.
        assertEquals(3, index.getBoards().size());
        assertEquals("综合讨论", index.getBoards().get(0).getName());
        assertEquals(100, index.getHotThreads().get(0).getThreadId());
    }

    @Test
    public void threadListPagesAndFiltersByType() throws Exception {
        PostListPaged page = app.getPostListPaged(20, 0, 0, 20, 0, 0, true);
        assertEquals("攻略心得", page.getForumName());
        // Board 20's page lists thread 103 before 102.
        assertArrayEquals(new int[] {103, 102}, ids(page.getThreads()));
        // Setting the fifth argument to 3 keeps only thread 102 of the two.
        assertArrayEquals(new int[] {102}, ids(app.getPostListPaged(20, 0, 0, 20, 3, 0, true).getThreads()));
        // With the sixth argument set to 1 on board 1, the page holds only thread 102 while its
        // page info reports a total of 2.
        assertArrayEquals(new int[] {102}, ids(app.getPostListPaged(1, 0, 0, 20, 0, 1, true).getThreads()));
        assertEquals(2, app.getPostListPaged(1, 0, 0, 20, 0, 1, true).getPageInfo().getTotal());
        // Logging in adds per-user data to the board result: the favourite flag, level, unread
        // count, sticky threads and sign-in state.
        login("bob", "bob123");
        com.duowan.bbs.model.ForumThreadPage board = app.getPostListPaged(20, 0, 0, 10, 0, 0, true);
        assertTrue(board.getUserInfo().isFavorited());
        assertEquals(2, board.getUserInfo().getLevel());
        assertEquals(2, board.getUnreadCount());
        // The cast shows that the result typed as ForumThreadPage is a ThreadListResult here,
        // which is what carries the sticky list and the member info.
        com.duowan.bbs.model.ThreadListResult tab = (com.duowan.bbs.model.ThreadListResult) board;
        assertArrayEquals(new int[] {100}, ids(tab.getStickyThreads()));
        assertTrue(tab.getMemberInfo().hasSignedIn());
    }

    @Test
    public void postsOfAThread() throws Exception {
        // Thread 100 on board 10, page 1, has three posts, and the first is marked as the starter
        // written by admin.
        PostList posts = app.fetchPostList(10, 100, 1, false, true, 0, false);
        assertEquals("欢迎来到示例论坛", posts.getSubject());
        assertEquals(3, posts.getPosts().size());
        assertTrue(posts.getPosts().get(0).isThreadStarter());
        assertEquals("admin", posts.getPosts().get(0).getAuthor());
        assertEquals("新人报到。", posts.getPosts().get(2).getMessage());
    }

    @Test
    public void searchFindsSubjectsAndTexts() throws Exception {
        com.duowan.bbs.model.SearchResult found = app.getSearchResults("副本", 0, false);
        // Both matching threads come back as 102 then 103, the reverse of the board page's order.
        assertArrayEquals(new int[] {102, 103}, ids(found.getItems()));
        // A keyword with no match yields an empty list, not an exception.
        assertEquals(0, app.getSearchResults("没有这个词", 0, false).getItems().size());
    }

    @Test
    public void searchFindsAKeywordWithASlash() throws Exception {
        login("alice", "alice123");
        // fetchNotice returns a draft for board 20. The thread created from it has a slash in its
        // subject, and searching for 1/2 must still find it.
        PostDraft draft = app.fetchNotice(20);
        draft.setForumId(20);
        draft.setTypeId(4);
        draft.setSubject("副本攻略 1/2");
        draft.setMessage("先练好基本功。");
        // Submitting a new-thread draft returns the new thread's id, which must be the only search
        // hit.
        int tid = app.submitReply(draft).getId();
        assertArrayEquals(new int[] {tid}, ids(app.getSearchResults("1/2", 0, false).getItems()));
    }

    @Test
    public void profileOfAUser() throws Exception {
        // The cast to MyInfo gives access to the thread and friend counts; user 2 has 2 of each.
        com.duowan.bbs.model.MyInfo info = (com.duowan.bbs.model.MyInfo) app.getMyInfo(2, false);
        assertEquals("alice", info.getUsername());
        assertEquals(2, info.getThreads());
        assertEquals(2, info.getFriends());
        assertEquals("alice", app.fetchNameById(2));
    }

    @Test
    public void userListsAndTheirFavouritesAndFriends() throws Exception {
        assertEquals(2, app.getFriendList(2, 0, false).getFriendList().size());
        assertArrayEquals(new int[] {103, 102}, ids(app.getMyThreadList(2, 0, false).getThreadList()));
        assertArrayEquals(new int[] {104, 102, 100}, ids(app.getMyReplyList(3, 0, false).getReplyList()));
        assertArrayEquals(new int[] {102, 104}, ids(app.getMyFavouriteThreadList(3, 0, false).getThreadList()));
        login("bob", "bob123");
        // From here on, the calls change user 3's lists. Each change is reread with refresh=true
        // so that the copies cached earlier in this test cannot hide it.
        assertTrue(app.fetchInfoByIdAlt(100).isSuccess());
        app.fetchThreadsByIds(1, 0, Collections.singleton(102));
        // Favourites go from 102, 104 to 104, 100 after fetchInfoByIdAlt(100) and
        // fetchThreadsByIds with 102.
        assertArrayEquals(new int[] {104, 100}, ids(app.getMyFavouriteThreadList(3, 0, true).getThreadList()));
        assertTrue(app.fetchInfoById(20).isSuccess());
        app.fetchByKeys(1, new HashSet<String>(Collections.singletonList("10")));
        // After fetchInfoById(20), user 3's remote info lists exactly one board, and it is board
        // 20.
        assertEquals("攻略心得", AppContext.fetchRemoteInfo(app, 3, 0, 20).getBoards().get(0).getName());
        assertEquals(1, AppContext.fetchRemoteInfo(app, 3, 0, 20).getBoards().size());
        app.fetchInfoByName(1, "你好");
        // User 3 still has 2 friends after fetchInfoByName. fetchByKeys(2, {"2"}) then drops the
        // count to 1.
        assertEquals(2, app.getFriendList(3, 0, true).getFriendList().size());
        app.fetchByKeys(2, new HashSet<String>(Collections.singletonList("2")));
        assertEquals(1, app.getFriendList(3, 0, true).getFriendList().size());
        // fetchSearchInfo matches a name prefix: adm finds admin.
        assertEquals("admin", app.fetchSearchInfo("adm", 0, 1).getUsername());
    }

    @Test
    public void messagesAndNotices() throws Exception {
        login("alice", "alice123");
        PmMessage pm = new com.duowan.bbs.model.PmMessage();
        pm.setToUser("bob");
        pm.setSubject("你好");
        pm.setMessage("周末一起玩？");
        // submitVote accepts the PmMessage addressed to user 3. The reply on thread 101 that
        // follows produces the notice checked further down.
        assertTrue(app.submitVote(pm).isSuccess());
        PostReplyDraft reply = new PostReplyDraft();
        reply.setThreadId(101);
        reply.setMessage("也可以在网页上改。");
        app.submitPost(reply);
        login("bob", "bob123");
        // After the logged-in user switches to user 3, they have 3 new messages and 1 new notice.
        assertEquals(3, app.fetchSettingsInfo().getNewMessages());
        assertEquals(1, app.fetchSettingsInfo().getNewNotices());
        com.duowan.bbs.model.PmMessage newest = app.fetchMessageById(1).getList().get(0);
        assertEquals("alice", newest.getFromUser());
        assertEquals("周末一起玩？", app.fetchOptionalInfo(newest.getId()).getMessage());
        // After the newest message is listed and opened, the new-message count falls from 3 to 2.
        assertEquals(2, app.fetchSettingsInfo().getNewMessages());
        assertTrue(app.fetchStatusById(1).getList().get(0).getMessage().contains("alice 回复了你的帖子"));
        // Listing the notices with fetchStatusById brings the new-notice count to 0.
        assertEquals(0, app.fetchSettingsInfo().getNewNotices());
    }

    @Test
    public void newThreadReplyAndEditAreStoredAndListed() throws Exception {
        login("alice", "alice123");
        PostDraft draft = app.fetchNotice(20);
        // The draft from fetchNotice carries the board's thread types; the second type is checked
        // by name.
        assertEquals("进阶", draft.getTypes().get(1).getName());
        draft.setForumId(20);
        draft.setTypeId(4);
        draft.setSubject("高手进阶");
        draft.setMessage("先练好基本功。");
        int tid = app.submitReply(draft).getId();
        // The new thread heads board 20's refreshed page.
        assertEquals(tid, app.getPostListPaged(20, 0, 0, 20, 0, 0, true).getThreads().get(0).getThreadId());
        // fetchForumList prepares a reply draft for the new thread, and submitPost returns the
        // post id that the edit below targets.
        PostReplyDraft reply = app.fetchForumList(tid, 0);
        reply.setMessage("同意");
        int pid = app.submitPost(reply).getId();
        // A PostDraft that has only a post id and a message edits that post instead of starting a
        // thread.
        PostDraft edit = new PostDraft();
        edit.setPostId(pid);
        edit.setMessage("非常同意");
        app.submitReply(edit);
        PostList posts = app.fetchPostList(20, tid, 1, false, true, 0, false);
        // Two posts: the opening post and the reply, which now shows the edited text.
        assertEquals(2, posts.getPosts().size());
        assertEquals("非常同意", posts.getPosts().get(1).getMessage());
        // fetchProfileById maps the post id back to its thread.
        assertEquals(tid, app.fetchProfileById(pid).getThreadId());
        com.duowan.bbs.bean.Comment comment = new com.duowan.bbs.model.Comment();
        comment.setPostId(1001);
        comment.setMessage("好帖");
        // submitFavourite with a Comment attaches the comment to post 1001, and fetchThreadInfo
        // reads it back.
        app.submitFavourite(comment);
        assertEquals("好帖", app.fetchThreadInfo(20, 1, 1001).getComments().get(0).getMessage());
        com.duowan.bbs.bean.RatingRequest rating = new com.duowan.bbs.bean.RatingRequest();
        rating.setPostId(1001);
        rating.setScore(5);
        app.submitRating(rating);
        // After post 1001 is rated 5, user 1's credits, read again with refresh=true, are 5205.
        assertEquals(5205, app.getMyInfo(1, true).getCredits());
    }

    @Test
    public void actionsNeedALogin() throws Exception {
        PostReplyDraft reply = new PostReplyDraft();
        reply.setThreadId(100);
        reply.setMessage("匿名");
        try {
            app.submitPost(reply);
            fail("reply without login");
        } catch (ApiException expected) {
            // Without a session the reply is refused, and the exception message is the server's
            // login prompt.
            assertEquals("请先登录", expected.getMessage());
        }
    }

    @Test
    public void avatarUploadIsServedAtTheAvatarUrl() throws Exception {
        login("bob", "bob123");
        File file = new File(app.getCacheDir(), "avatar.jpg");
        // Only the byte count is compared after download, so a short fixed array is enough.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(file.toPath(), image);
        assertTrue(app.uploadAvatar("3", file).isSuccess());
        try (InputStream in = new URL(StringUtils.getAvatarUrl(3, "big")).openStream()) {
            byte[] read = new byte[16];
            // A single read into a 16-byte buffer must get all 5 bytes, so user 3's avatar URL
            // serves exactly the uploaded length.
            int n = in.read(read);
            assertEquals(image.length, n);
        }
    }

    @Test
    public void settingsAndCacheClearing() throws Exception {
        // The font size is mid before anything has been saved.
        assertEquals("mid", app.getFontSize());
        app.saveFontSize("big");
        app.saveImageQuality("low");
        assertEquals("big", app.getFontSize());
        // Captured before login and cache clearing, to show that the unique id survives both.
        String id = app.getUniqueId();
        login("bob", "bob123");
        app.putSetting("temp_post_title", "草稿");
        app.getBbsIndex(false);
        assertTrue(app.getFileStreamPath("bbsindex").exists());
        // clearCaches removes the cached index file and temporary settings such as the post title.
        // It keeps the unique id, the image quality and the logged-in uid 3.
        app.clearCaches();
        assertFalse(app.getFileStreamPath("bbsindex").exists());
        assertNull(app.getSetting("temp_post_title"));
        assertEquals(id, app.getUniqueId());
        assertEquals("low", app.getImageQuality());
        assertEquals("3", app.getSetting("user.uid"));
    }
}
