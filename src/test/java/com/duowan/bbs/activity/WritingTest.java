/*
 * Drives the three writing screens: PostActivity for a new thread, PostReplyActivity for a reply
 * and EditPostActivity for an edit. Users log in through ShellTest.start, and each result is
 * checked by reading the forum back through AppContext. Drafts live in app settings:
 * temp_post_title and temp_post_content for a new thread, temp_post_content_ plus the tid for a
 * reply or an edit. Tests check that drafts survive a destroyed screen or a refused submit and are
 * cleared after success. Pictures are made as small PNG files, handed to a screen as an album
 * result, and compared byte for byte with what the post's [img] address serves.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ShellTest.refusedClick;
import static com.duowan.bbs.activity.ShellTest.start;
import static com.duowan.bbs.activity.ShellTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.ThreadItem;
import com.duowan.bbs.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** B7-B9: a new thread (its draft outliving the screen), a reply quoting a post, an edit keeping its quote. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WritingTest {
    /** The posts of the thread's first page, read fresh from the server. */
    private static List<Reply> posts(AppContext app, int tid) throws Exception {
        return app.fetchPostList(0, tid, 1, true, false, 0, false).getPosts();
    }

    /** A picture file to pick from the album, and the album's answer that names it. */
    static Intent albumPick(File file) throws Exception {
        // Writes an 8x8 ARGB bitmap as PNG. The try block closes the stream before the Intent
        // naming the file is returned, so the file is complete when a screen reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The picture that a post shows: the bytes at its [img] address. */
    static byte[] shownPicture(Reply post) throws Exception {
        // The greedy group spans from the first [img] to the last [/img], so a message with one
        // picture yields exactly its address. If the post has no picture, find fails the test.
        Matcher img = Pattern.compile("\\[img\\](.*)\\[/img\\]").matcher(post.getMessage());
        assertTrue(img.find());
        // The address is fetched through URL.openStream, so the check compares the bytes the
        // server stores, not just the message text.
        try (InputStream in = new URL(img.group(1)).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void newThreadKeepsItsDraftAndIsPostedInTheChosenType() throws Exception {
        // The first screen gets a title and text, then is torn down through pause, stop and
        // destroy without submitting. A second screen built from the same intent must show both
        // again.
        final AppContext app = start("bob", "bob123");
        Intent intent = new Intent().putExtra("fid", 20);
        ActivityController<PostActivity> first = Robolectric.buildActivity(PostActivity.class, intent).setup();
        first.get().titleEdit.setText("副本打法讨论");
        first.get().contentEdit.setText("二号首领怎么过？");
        first.pause().stop().destroy();

        final PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        assertEquals("副本打法讨论", post.titleEdit.getText().toString());
        assertEquals("二号首领怎么过？", post.contentEdit.getText().toString());
        // Once the draft has loaded, board 20 shows the type spinner. Selection 1 picks a type,
        // and the main looper is drained so pending selection work runs before the submit.
        waitFor(() -> post.draft != null);
        assertEquals(View.VISIBLE, post.typeSpinner.getVisibility());
        post.typeSpinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        File picture = new File(app.getCacheDir(), "thread.png");
        // The album answer is delivered by calling onActivityResult directly. Waiting on imageFile
        // makes sure the picture is attached before the submit.
        post.onActivityResult(0, Activity.RESULT_OK, albumPick(picture));
        waitFor(() -> post.imageFile != null);
        post.submitButton.performClick();
        waitFor(post::isFinishing);

        // bob's newest thread must be this one: in board 20, with the uploaded PNG as its first
        // post's picture. Both draft settings must also be gone.
        List<? extends ThreadItem> mine = app.getMyThreadList(3, 0, true).getThreadList();
        assertEquals("副本打法讨论", mine.get(0).getSubject());
        assertEquals(20, mine.get(0).getForumId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), shownPicture(posts(app, mine.get(0).getThreadId()).get(0)));
        assertNull(app.getSetting("temp_post_title"));
        assertNull(app.getSetting("temp_post_content"));
    }

    @Test
    public void newThreadAsksALoggedOutUserToLogIn() throws Exception {
        // With no user, opening PostActivity immediately starts LoginActivity.
        start(null, null);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("fid", 20)).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyQuotesThePostAndAppearsInTheThread() throws Exception {
        AppContext app = start("bob", "bob123");
        // Quotes the second post of thread 100. countView shows the quote in the form 引用：author:
        // text.
        int pid = posts(app, 100).get(1).getPid();
        final PostReplyActivity reply = Robolectric.buildActivity(PostReplyActivity.class,
            new Intent().putExtra("tid", 100).putExtra("pid", pid)).setup().get();
        waitFor(() -> reply.draft != null);
        assertEquals("引用：alice: 收到，支持！", reply.countView.getText().toString());
        reply.contentEdit.setText("同意楼上");
        // Typing saves the draft at once under temp_post_content_100, before any submit.
        assertEquals("同意楼上", app.getSetting("temp_post_content_100"));
        File picture = new File(app.getCacheDir(), "reply.png");
        reply.onActivityResult(0, Activity.RESULT_OK, albumPick(picture));
        waitFor(() -> reply.imageFile != null);
        reply.submitButton.performClick();
        waitFor(reply::isFinishing);

        List<Reply> posts = posts(app, 100);
        // The stored message is the quote in [quote] tags, then the typed text, a newline and the
        // [img] tag of the upload. The draft is cleared afterwards.
        assertTrue(posts.get(posts.size() - 1).getMessage().startsWith("[quote]alice: 收到，支持！[/quote]同意楼上\n[img]"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), shownPicture(posts.get(posts.size() - 1)));
        assertNull(app.getSetting("temp_post_content_100"));
    }

    @Test
    public void editChangesSubjectAndTextAndKeepsTheQuote() throws Exception {
        AppContext app = start("bob", "bob123");
        int pid = posts(app, 101).get(0).getPid();
        // The leading [quote] block is cut from the original message before it is shown, so only
        // the post's own text is editable.
        final EditPostActivity edit = edit(pid, "[quote]alice: 看这里[/quote]在哪里可以修改头像？");
        assertEquals("在哪里可以修改头像？", edit.contentInput.getText().toString());
        // typeData arrives later. The intent's typeid 2 appears as spinner position 1.
        waitFor(() -> edit.typeData != null);
        assertEquals(1, edit.typeSpinner.getSelectedItemPosition());
        edit.subjectInput.setText("已解决：怎么改头像");
        edit.contentInput.setText("找到了，在设置里。");
        // insertButton submits the edit. The saved message puts the cut quote back in front of the
        // new text, and the thread's subject changes too.
        edit.insertButton.performClick();
        waitFor(edit::isFinishing);

        assertEquals("[quote]alice: 看这里[/quote]找到了，在设置里。", posts(app, 101).get(0).getMessage());
        assertEquals("已解决：怎么改头像", app.getMyThreadList(3, 0, true).getThreadList().get(0).getSubject());
    }

    @Test
    public void editKeepsALaterCopyOfTheLeadingQuote() throws Exception {
        AppContext app = start("bob", "bob123");
        int pid = posts(app, 101).get(0).getPid();
        // Only the leading quote is cut; an identical quote later in the text stays in the editor.
        // Saving without changes rebuilds the same message.
        final EditPostActivity edit = edit(pid, "[quote]a: x[/quote]正文[quote]a: x[/quote]");
        assertEquals("正文[quote]a: x[/quote]", edit.contentInput.getText().toString());
        waitFor(() -> edit.typeData != null);
        edit.insertButton.performClick();
        waitFor(edit::isFinishing);

        assertEquals("[quote]a: x[/quote]正文[quote]a: x[/quote]", posts(app, 101).get(0).getMessage());
    }

    @Test
    public void aPostThatTheServerRefusesKeepsItsDraftAndItsScreen() throws Exception {
        // All three screens have their submits refused with the given server message. Each must
        // stay open and keep its draft.
        AppContext app = start("bob", "bob123");
        final PostReplyActivity reply = Robolectric.buildActivity(PostReplyActivity.class, new Intent().putExtra("tid", 100))
            .setup().get();
        waitFor(() -> reply.draft != null);
        reply.contentEdit.setText("同意楼上");
        refusedClick(reply.submitButton, "回复太快了");
        assertFalse(reply.isFinishing());
        // The reply button is enabled again after the refusal, so the user can retry.
        assertTrue(reply.submitButton.isEnabled());
        assertEquals("同意楼上", app.getSetting("temp_post_content_100"));

        final PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("fid", 20)).setup().get();
        waitFor(() -> post.draft != null);
        post.titleEdit.setText("副本打法讨论");
        post.contentEdit.setText("二号首领怎么过？");
        refusedClick(post.submitButton, "发帖太快了");
        assertFalse(post.isFinishing());
        assertEquals("二号首领怎么过？", app.getSetting("temp_post_content"));

        // The edit draft is keyed by the thread, as temp_post_content_101.
        final EditPostActivity edit = edit(posts(app, 101).get(0).getPid(), "在哪里可以修改头像？");
        waitFor(() -> edit.typeData != null);
        edit.contentInput.setText("找到了，在设置里。");
        refusedClick(edit.insertButton, "帖子已锁定");
        assertFalse(edit.isFinishing());
        assertEquals("找到了，在设置里。", app.getSetting("temp_post_content_101"));
    }

    /** Opens the editor for post pid of thread 101, "新手求助：怎么改头像", with its original message. */
    private static EditPostActivity edit(int pid, String origmessage) {
        // typeid 2 and fid 10 are the type and board passed for thread 101. The origmessage
        // argument lets each test choose the quote the post starts with.
        return Robolectric.buildActivity(EditPostActivity.class, new Intent()
            .putExtra("origmessage", origmessage).putExtra("origsubject", "新手求助：怎么改头像")
            .putExtra("tid", 101).putExtra("pid", pid).putExtra("typeid", 2).putExtra("fid", 10)).setup().get();
    }
}
