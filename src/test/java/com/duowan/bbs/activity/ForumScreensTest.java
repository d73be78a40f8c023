/*
 * Builds individual activities from Intent extras and checks what they show and which screens they
 * start. The screens are CommentActivity's header and comment list, ImageDialog and
 * ImageZoomDialog, WebBrowser, HotThreadActivity, SearchActivity and ActiveBbsUser. Data comes
 * from standin.ForumServer, reset in setUp, and some tests prepare it through AppContext first,
 * with a login, a first comment or an avatar upload. Screens that load in the background are
 * polled with ForumHomeTest.waitFor.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ForumHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.k;
import com.duowan.bbs.model.Comment;
import com.duowan.bbs.model.Reply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** B6, B10-B14: comments, image viewers, browser, hot threads, search and finding a user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForumScreensTest {
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
    }

    @Test
    public void commentsOfAPostListAndANewOneIsAdded() throws Exception {
        // Logs in before adding a comment, the same way the write calls in AppContextTest do.
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        // Post 0 of thread 100 is the opening post, and its pid is what the comment is attached
        // to.
        Reply post = app.fetchPostList(10, 100, 1, false, true, 0, false).getPosts().get(0);
        Comment first = new Comment();
        first.setPostId(post.getPid());
        first.setMessage("说得好");
        app.submitFavourite(first);
        // replyContent is passed as markup; the header must show it as plain text, together with
        // the floor label for the first post.
        final CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, new Intent()
            .putExtra("reply", post).putExtra("replyContent", "[b]发帖前[/b]请先阅读版规。")).setup().get();
        // Exactly one comment, the one added above, loaded in the background.
        waitFor(() -> screen.comments.size() == 1);
        assertEquals("说得好", screen.comments.get(0).getMessage());
        assertEquals("楼主", ((android.widget.TextView) screen.headerView.findViewById(IdRes.floor)).getText().toString());
        assertEquals("发帖前请先阅读版规。", ((android.widget.TextView) screen.headerView.findViewById(IdRes.content)).getText().toString());

        screen.replyInput.setText("再点评一句");
        // Submitting appends the new comment at the end and empties the input.
        screen.submitView.performClick();
        waitFor(() -> screen.comments.size() == 2);
        assertEquals("再点评一句", screen.comments.get(1).getMessage());
        assertEquals("", screen.replyInput.getText().toString());
    }

    @Test
    public void commentsHeaderShowsTwoLinksOfThePostApart() throws Exception {
        Reply post = app.fetchPostList(10, 100, 1, false, true, 0, false).getPosts().get(0);
        // Two url tags in a row must each keep their own target.
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("reply", post)
            .putExtra("replyContent", "[url=http://a.example]A[/url]和[url=http://b.example]B[/url]")).setup().get();
        android.widget.TextView content = (android.widget.TextView) screen.headerView.findViewById(IdRes.content);
        assertEquals("A和B", content.getText().toString());
        // The range 0 to 3 covers A, the joining character and B, so both links are found; the
        // test expects them in text order, with the second pointing to b.example.
        android.text.style.URLSpan[] links = ((android.text.Spanned) content.getText()).getSpans(0, 3, android.text.style.URLSpan.class);
        assertEquals("http://b.example", links[1].getURL());
    }

    @Test
    public void imageViewersShowTheImages() throws Exception {
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        java.io.File png = new java.io.File(app.getCacheDir(), "a.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 4×4 PNG is uploaded as user 3's avatar, so ImageDialog has a real image to load.
        app.uploadAvatar("3", png);
        final ImageDialog single = Robolectric.buildActivity(ImageDialog.class,
            new Intent().putExtra("img_url", "http://bbs.example/avatar/3")).setup().get();
        // The switcher moves to child 1 once the image is shown.
        waitFor(() -> single.imageSwitcher.getDisplayedChild() == 1);
        assertTrue(single.imageView.getDrawable() != null);

        ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://bbs.example/a.png", "http://bbs.example/b.png",
            "http://bbs.example/c.png"));
        // The starting url is the second of three, so the counter reads 2/3. Moving the pager to
        // index 2 updates it to 3/3.
        ImageZoomDialog pager = Robolectric.buildActivity(ImageZoomDialog.class, new Intent()
            .putExtra("img_url", "http://bbs.example/b.png").putStringArrayListExtra("img_urls", urls)).setup().get();
        android.widget.TextView counter = (android.widget.TextView) pager.findViewById(IdRes.image_page_index);
        assertEquals("2/3", counter.getText().toString());
        pager.imagePager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void browserLoadsTheUrlAndHotThreadsOpenAThread() throws Exception {
        WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, new Intent().putExtra("url", "http://bbs.example/page")).setup().get();
        // The browser loads the url extra at start, and its back button finishes it.
        assertEquals("http://bbs.example/page", shadowOf(browser.webView).getLastLoadedUrl());
        browser.findViewById(IdRes.browser_back).performClick();
        assertTrue(browser.isFinishing());

        // Hot threads are passed as a serializable list. There is one row per thread, and clicking
        // row 0 starts a screen with tid 100.
        ArrayList<Object> hot = new ArrayList<Object>(app.getBbsIndex(true).getHotThreads());
        HotThreadActivity hotScreen = Robolectric.buildActivity(HotThreadActivity.class, new Intent().putExtra("hotThread", hot)).setup().get();
        android.widget.ListView list = (android.widget.ListView) hotScreen.findViewById(IdRes.hotThreadList);
        assertEquals(hot.size(), list.getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(100, shadowOf(hotScreen).getNextStartedActivity().getIntExtra("tid", 0));
    }

    @Test
    public void searchFindsThreadsByKeyword() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchInput.setText("攻略");
        search.findViewById(IdRes.search_button).performClick();
        // Results arrive in the background. The first hit for the keyword is thread 102, and
        // clicking it opens that tid.
        waitFor(() -> !search.results.isEmpty());
        assertEquals(102, search.results.get(0).getThreadId());
        search.resultList.performItemClick(null, 0, 0);
        assertEquals(102, shadowOf(search).getNextStartedActivity().getIntExtra("tid", 0));
    }

    @Test
    public void aUserIsFoundByName() throws Exception {
        final ActiveBbsUser screen = Robolectric.buildActivity(ActiveBbsUser.class).setup().get();
        screen.userNameInput.setText("alice");
        screen.findViewById(IdRes.searchButton).performClick();
        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        // A found user opens UserInfoActivity with uid 2; the class is compared by its name as a
        // string.
        assertEquals("com.duowan.bbs.activity.UserInfoActivity", profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("uid", 0));
        screen.userNameInput.setText("nobody");
        screen.findViewById(IdRes.searchButton).performClick();
        // An unknown name is reported through a toast, whose exact text is asserted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("查找失败：没有找到用户", ShadowToast.getTextOfLatestToast());
    }
}
