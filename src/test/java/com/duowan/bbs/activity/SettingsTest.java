/*
 * Tests of the settings screens: MoreActivity's account row and cache clearing, the pickers for
 * font size, image quality, summary and avatar, About, and the reading history. The pickers write
 * through AppContext. The tests check that MoreThreadView shows the new values after a resume and
 * that ThreadList and ThreadView follow them. The history test saves read items through
 * saveSettingsItem and reads a thread to its second page, then checks ViewHistoryActivity's order
 * and paging.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ShellTest.start;
import static com.duowan.bbs.activity.ShellTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.R;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.model.ThreadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** B20, B21, B24, B25: the settings hub and its cache, the thread-view pickers, About, the reading history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingsTest {
    /**
     * Reads a TextView's text by id from the given activity, for the label assertions below.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTheAccountAndClearsTheCache() throws Exception {
        AppContext app = start(null, null);
        // A 1536-byte file makes the cache non-empty, so the size label ends in "KB" before
        // clearing. Clearing must delete the file and also remove the saved "temp_post_title"
        // setting.
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        app.putSetting("temp_post_title", "草稿");
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();
        assertEquals("当前未登录", text(more, R.id.more_account_username));
        assertTrue(text(more, R.id.more_cache_size).endsWith("KB"));
        more.findViewById(R.id.more_cache).performClick();
        assertEquals("0KB", text(more, R.id.more_cache_size));
        assertFalse(cached.exists());
        assertNull(app.getSetting("temp_post_title"));

        app.saveLoginUser(app.fetchLoginUser("alice", "alice123"));
        // Pausing and resuming makes the hub re-read the account name after the login done outside
        // it.
        controller.pause().resume();
        assertEquals("alice", text(more, R.id.more_account_username));
        more.findViewById(R.id.more_account_layout).performClick();
        assertEquals(MoreAccountManage.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickersPersistAndTheThreadViewsFollowThem() throws Exception {
        AppContext app = start("bob", "bob123");
        ActivityController<MoreThreadView> controller = Robolectric.buildActivity(MoreThreadView.class).setup();
        MoreThreadView view = controller.get();
        // These labels are the defaults before any picker has been used.
        assertEquals("自动", text(view, R.id.more_image_setting_text));
        assertEquals("仅Wi-Fi下显示", text(view, R.id.more_summery_setting_text));
        assertEquals("中", text(view, R.id.more_font_setting_text));
        view.findViewById(R.id.more_font_setting).performClick();
        assertEquals(MoreFontSize.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());

        MoreFontSize font = Robolectric.buildActivity(MoreFontSize.class).setup().get();
        font.findViewById(R.id.setting_font_size_big).performClick();
        // The big option stores "big" and removes the check drawable from the middle option.
        assertEquals("big", app.getFontSize());
        assertEquals(null, ((android.widget.ImageView) font.findViewById(R.id.setting_font_size_mid_check)).getDrawable());
        MoreImageQuality image = Robolectric.buildActivity(MoreImageQuality.class).setup().get();
        image.findViewById(R.id.setting_image_quality_none).performClick();
        assertEquals("no", app.getImageQuality());
        MoreSummary summary = Robolectric.buildActivity(MoreSummary.class).setup().get();
        // The summary and avatar pickers are clicked here. Their labels or values are checked
        // after the resume and by getAvatarMode.
        summary.findViewById(R.id.setting_summary_always).performClick();
        MoreAvatar avatar = Robolectric.buildActivity(MoreAvatar.class).setup().get();
        avatar.findViewById(R.id.setting_avatar_always).performClick();
        assertEquals("always", app.getAvatarMode());

        // Resuming re-reads the settings, so each label now reflects the value just picked.
        controller.pause().resume();
        assertEquals("大", text(view, R.id.more_font_setting_text));
        assertEquals("不显示图片", text(view, R.id.more_image_setting_text));
        assertEquals("总是显示", text(view, R.id.more_summery_setting_text));
        ThreadList list = Robolectric.buildActivity(ThreadList.class, new Intent().putExtra("fid", "10")).setup().get();
        // ThreadList is created after the picks, and its autoLoadEnabled must be true with these
        // settings.
        assertTrue(list.autoLoadEnabled);

        PostReplyDraft reply = new PostReplyDraft();
        reply.setThreadId(100);
        // The reply carries an [img] tag so its row has an image that the "no" image setting must
        // hide. As the fourth post, it sits at the header count plus 3.
        reply.setMessage("看图 [img]http://bbs.example/avatar/1[/img]");
        app.submitPost(reply);
        final ThreadView thread = Robolectric.buildActivity(ThreadView.class, new Intent().putExtra("tid", 100)).setup().get();
        waitFor(() -> thread.posts.size() == 4);
        View row = thread.listView.getAdapter().getView(thread.listView.getHeaderViewsCount() + 3, null, thread.listView);
        // The "big" font size is 18 scaled pixels, so the expected size is 18 times scaledDensity.
        // The avatar shows under "always", while the post image is gone under "no".
        assertEquals(18 * row.getResources().getDisplayMetrics().scaledDensity,
            ((TextView) row.findViewById(android.R.id.text1)).getTextSize(), 0.01);
        assertEquals(View.VISIBLE, row.findViewById(R.id.avatar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        start(null, null);
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertTrue(text(about, R.id.version).startsWith("版本:"));
        // The action button must close About.
        about.findViewById(R.id.actionButton).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void historyListsTheThreadsReadByPage() throws Exception {
        AppContext app = start("bob", "bob123");
        // Twenty replies make thread 101 long enough for a second page, which the pull-up below
        // loads.
        for (int i = 0; i < 20; i++) {
            PostReplyDraft reply = new PostReplyDraft();
            reply.setThreadId(101);
            reply.setMessage("回复 " + i);
            app.submitPost(reply);
        }
        // Threads 1 to 12 are saved as read history before thread 101 is opened.
        for (int tid = 1; tid <= 12; tid++) {
            ThreadItem item = new ThreadItem();
            item.setThreadId(tid);
            item.setSubject("主题 " + tid);
            app.saveSettingsItem(item);
        }
        // Re-saving item 11 of the cached list puts it second in the history, after thread 101,
        // which is read later. The assertions expect this item to be thread 1.
        app.saveSettingsItem(app.getCachedMessages(12).get(11));
        final ThreadView read = Robolectric.buildActivity(ThreadView.class, new Intent().putExtra("tid", 101)).setup().get();
        waitFor(() -> !read.posts.isEmpty());
        // Calls the pull-up listener directly to load the next page, then waits until currentPage
        // reaches 2.
        new ThreadRefreshListener(read).onPullUpToRefresh(read.pullToRefreshListView);
        waitFor(() -> read.currentPage == 2);
        final ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        // 13 distinct threads are in the history (the 12 saved plus 101), and the re-save does not
        // add a fourteenth. The first page shows 10, and the refresh listener brings the list to
        // all 13.
        waitFor(() -> history.histories.size() == 10);
        assertEquals(101, history.histories.get(0).getThreadId());
        assertEquals("新手求助：怎么改头像", history.histories.get(0).getSubject());
        assertEquals("bob", history.histories.get(0).getAuthor());
        assertEquals(1, history.histories.get(1).getThreadId());
        assertEquals(12, history.histories.get(2).getThreadId());
        new HistoryRefreshListener(history, new HistoryHandler(history)).onRefresh(history.pullToRefreshListView);
        waitFor(() -> history.histories.size() == 13);
        android.widget.ListView rows = history.pullToRefreshListView.getRefreshableView();
        // Clicking the first row after the headers must open ThreadView for 101, the most recently
        // read thread.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ThreadView.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("tid", 0));
    }
}
