/*
 * Drives ThreadView under Robolectric, with bob logged in before every test, along with the
 * screens it opens: PostReplyActivity, CommentActivity and ImageZoomDialog. Tests add replies
 * through AppContext.submitPost and open a thread by a bbsUrl or a tid extra. They poll until the
 * posts arrive, then act on the page indicator, the jump dialog, list rows, the reply box and the
 * order popup. Thread 101 with 21 added replies fills page one with 20 posts and leaves 3 for page
 * two.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ForumHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.model.Reply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** B5, B6: a thread shows its posts by page, jumps to a page, opens an image in the viewer, takes a quick reply; a post's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ThreadViewTest {
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        standin.ForumServer.reset();
        app = (AppContext) RuntimeEnvironment.getApplication();
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
    }

    /**
     * Adds one reply as the logged-in user straight through AppContext, without any screen.
     */
    private void reply(int tid, String message) throws Exception {
        PostReplyDraft draft = new PostReplyDraft();
        draft.setThreadId(tid);
        draft.setMessage(message);
        app.submitPost(draft);
    }

    @Test
    public void threadPagesJumpImageAndQuickReply() throws Exception {
        // 21 replies push thread 101 onto a second page. The last one carries an [img] tag, so it
        // becomes the last of the three posts on page 2.
        for (int i = 0; i < 20; i++) {
            reply(101, "回复 " + i);
        }
        reply(101, "看图 [img]http://bbs.example/avatar/1[/img]");
        // The thread is opened by its address rather than a tid. Page one must show 20 posts and
        // the indicator must read 1/2.
        final ThreadView view = Robolectric.buildActivity(ThreadView.class,
            new Intent().putExtra("bbsUrl", "http://bbs.example/thread-101-1-1.html")).setup().get();
        waitFor(() -> view.posts.size() == 20);
        assertEquals("新手求助：怎么改头像", view.headerText.getText().toString());
        assertEquals("1/2", view.pageIndicator.getText().toString());

        // Clicking the indicator opens the jump dialog. Typing 2 and pressing the positive button
        // loads page 2, which holds the remaining 3 posts.
        view.pageIndicator.performClick();
        AlertDialog jump = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(jump).getView().findViewById(IdRes.jump_page_input)).setText("2");
        jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> view.currentPage == 2);
        assertEquals("2/2", view.pageIndicator.getText().toString());
        assertEquals(3, view.posts.size());

        ListView list = view.listView;
        // Header rows come before the posts, so the third post on page 2, the image reply, sits at
        // getHeaderViewsCount() + 2.
        int row = list.getHeaderViewsCount() + 2;
        View item = list.getAdapter().getView(row, null, list);
        // Tapping the picture starts ImageZoomDialog, with the address from inside the [img] tag
        // as its img_url extra.
        item.findViewById(IdRes.imageView).performClick();
        Intent viewer = shadowOf(view).getNextStartedActivity();
        assertEquals(ImageZoomDialog.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://bbs.example/avatar/1", viewer.getStringExtra("img_url"));

        // Clicking the row itself opens CommentActivity with that post passed as the reply extra.
        // The pids must match.
        list.performItemClick(null, row, 0);
        Intent comments = shadowOf(view).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(((Reply) list.getItemAtPosition(row)).getPid(), ((Reply) comments.getSerializableExtra("reply")).getPid());

        // A quick reply becomes the fourth post of page 2, and the input must be empty after
        // sending.
        view.replyInput.setText("快速回复一下");
        view.sendButton.performClick();
        waitFor(() -> view.posts.size() == 4);
        assertEquals("快速回复一下", view.posts.get(3).getMessage());
        assertTrue(view.replyInput.getText().toString().isEmpty());
    }

    @Test
    public void reverseOrderReadsNewestFirst() throws Exception {
        // One more reply brings thread 100 to 4 posts and gives it a known newest message.
        reply(100, "最新的回复");
        final ThreadView view = Robolectric.buildActivity(ThreadView.class, new Intent().putExtra("tid", 100)).setup().get();
        waitFor(() -> view.posts.size() == 4);
        String first = view.posts.get(0).getMessage();
        // jump_button opens a popup whose popup_text entry reverses the order. Afterwards the new
        // reply leads, and the post that led before is last, at index 3.
        view.findViewById(IdRes.jump_button).performClick();
        view.popupWindow.getContentView().findViewById(IdRes.popup_text).performClick();
        waitFor(() -> view.posts.get(0).getMessage().equals("最新的回复"));
        assertEquals(first, view.posts.get(3).getMessage());
    }

    @Test
    public void threadShowsTheAdvancedReplyOnReturn() throws Exception {
        // With no added replies, thread 100 shows 3 posts.
        final ThreadView view = Robolectric.buildActivity(ThreadView.class, new Intent().putExtra("tid", 100)).setup().get();
        waitFor(() -> view.posts.size() == 3);
        // submit_text starts PostReplyActivity for a result. The test builds that activity from
        // the same intent, submits, and hands its result code back to ThreadView, as the system
        // would on return.
        view.findViewById(IdRes.submit_text).performClick();
        Intent opened = shadowOf(view).getNextStartedActivityForResult().intent;
        final PostReplyActivity reply = Robolectric.buildActivity(PostReplyActivity.class, opened).setup().get();
        waitFor(() -> reply.draft != null);
        reply.contentEdit.setText("完整回复");
        reply.submitButton.performClick();
        waitFor(reply::isFinishing);
        shadowOf(view).receiveResult(opened, shadowOf(reply).getResultCode(), null);
        // On return the thread shows the new post fourth, and the pull-to-refresh list must not be
        // left refreshing.
        waitFor(() -> view.posts.size() == 4);
        assertEquals("完整回复", view.posts.get(3).getMessage());
        assertFalse(view.pullToRefreshListView.isRefreshing());
    }

    @Test
    public void jumpOutsideThePagesIsRefused() throws Exception {
        // Thread 100 has a single page, so asking for page 2 must be refused. The refusal shows a
        // toast naming the range 1 to 1, and currentPage stays at 1.
        final ThreadView view = Robolectric.buildActivity(ThreadView.class, new Intent().putExtra("tid", 100)).setup().get();
        waitFor(() -> view.posts.size() == 3);
        view.pageIndicator.performClick();
        AlertDialog jump = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(jump).getView().findViewById(IdRes.jump_page_input)).setText("2");
        jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // There is no change to wait for, so the test sleeps briefly and drains the main looper
        // before checking that nothing moved.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, view.currentPage);
        assertEquals("请输入 1 到 1 之间的页码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
