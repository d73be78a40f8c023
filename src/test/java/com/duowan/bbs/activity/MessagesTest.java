/*
 * Tests of private messages and notices: PmActivity lists them, PmDetail reads and answers one,
 * and SendPmActivity writes a new one. Each test logs a seed user in through ShellTest.start and
 * drives the screens. Then it logs the other party in with saveLoginUser and reads their list
 * through AppContext.fetchMessageById to confirm what the server stored. Server refusals come from
 * ShellTest.refusedClick, which points the API at a host that answers success false.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ShellTest.refusedClick;
import static com.duowan.bbs.activity.ShellTest.start;
import static com.duowan.bbs.activity.ShellTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.model.PmMessage;
import com.duowan.bbs.bean.PostReplyDraft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B18: messages and notices list (their page fillers reached from the loads), a message is read and answered, one is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessagesTest {
    @Test
    public void messagesAreListedReadAndAnswered() throws Exception {
        AppContext app = start("bob", "bob123");
        final PmActivity pm = Robolectric.buildActivity(PmActivity.class).setup().get();
        // Waits for bob's two seed messages. At that point the notice loading view in the other
        // tab is still visible.
        waitFor(() -> pm.pmList.size() == 2);
        assertEquals(View.VISIBLE, pm.noticeLoadingView.getVisibility());
        ListView rows = pm.listView.getRefreshableView();
        // The adapter count includes the refreshable list's header and footer rows, so they are
        // subtracted to leave only message rows.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("关于头像", pm.pmList.get(0).getSubject());
        // Position getHeaderViewsCount() is the first message row, and the intent it starts
        // carries that message's id under "mid".
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(pm).getNextStartedActivity();
        assertEquals(pm.pmList.get(0).getId(), open.getIntExtra("mid", 0));

        final PmDetail detail = Robolectric.buildActivity(PmDetail.class, open).setup().get();
        // message stays null until PmDetail's load completes, so the text views are read only
        // after it is set.
        waitFor(() -> detail.message != null);
        assertEquals("头像改好了吗？", detail.contentView.getText().toString());
        assertEquals("alice", detail.nameView.getText().toString());
        detail.replyEdit.setText("改好了");
        detail.findViewById(IdRes.pm_detail_send).performClick();
        // The success toast is the only sign the reply went through, so the test waits on its
        // text.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in as alice lets her list be fetched. The stored reply's subject is the original
        // subject prefixed with "Re: ", and its sender is bob.
        app.saveLoginUser(app.fetchLoginUser("alice", "alice123"));
        List<PmMessage> alices = app.fetchMessageById(1).getList();
        assertEquals("Re: 关于头像", alices.get(0).getSubject());
        assertEquals("改好了", alices.get(0).getMessage());
        assertEquals("bob", alices.get(0).getFromUser());
    }

    @Test
    public void noticesTabListsWhatConcernsTheUser() throws Exception {
        AppContext app = start("alice", "alice123");
        // alice's reply to thread 101 produces the single notice that bob's notice tab is expected
        // to show below.
        PostReplyDraft reply = new PostReplyDraft();
        reply.setThreadId(101);
        reply.setMessage("看设置");
        app.submitPost(reply);
        app.saveLoginUser(app.fetchLoginUser("bob", "bob123"));
        // The "type" extra "notice" opens the notice tab first, and the tab button then switches
        // to the two messages.
        final PmActivity pm = Robolectric.buildActivity(PmActivity.class, new Intent().putExtra("type", "notice")).setup().get();
        waitFor(() -> pm.noticeList.size() == 1);
        assertTrue(pm.noticeList.get(0).getMessage().startsWith("alice 回复了你的帖子"));
        pm.findViewById(IdRes.pm_tab_button).performClick();
        waitFor(() -> pm.pmList.size() == 2);
    }

    @Test
    public void aNewMessageIsSent() throws Exception {
        AppContext app = start("bob", "bob123");
        final SendPmActivity send = Robolectric.buildActivity(SendPmActivity.class, new Intent().putExtra("toUser", "alice"))
            .setup().get();
        send.contentInput.setText("周末一起打副本？");
        send.findViewById(IdRes.pm_send).performClick();
        // isFinishing becomes true once the send succeeds and the activity closes itself. The
        // method reference serves as the Callable.
        waitFor(send::isFinishing);
        app.saveLoginUser(app.fetchLoginUser("alice", "alice123"));
        assertEquals("周末一起打副本？", app.fetchMessageById(1).getList().get(0).getMessage());
    }

    @Test
    public void aMessageThatTheServerRefusesStaysToBeSentAgain() throws Exception {
        AppContext app = start("bob", "bob123");
        SendPmActivity send = Robolectric.buildActivity(SendPmActivity.class, new Intent().putExtra("toUser", "alice"))
            .setup().get();
        send.contentInput.setText("周末一起打副本？");
        // With the server refusing, the activity must stay open so the same text can be sent
        // again.
        refusedClick(send.findViewById(IdRes.pm_send), "对方拒收消息");
        assertFalse(send.isFinishing());

        // The id of the first listed message opens PmDetail directly through the "mid" extra,
        // without going through the list screen.
        int mid = app.fetchMessageById(1).getList().get(0).getId();
        final PmDetail detail = Robolectric.buildActivity(PmDetail.class, new Intent().putExtra("mid", mid)).setup().get();
        waitFor(() -> detail.message != null);
        detail.replyEdit.setText("改好了");
        refusedClick(detail.findViewById(IdRes.pm_detail_send), "对方拒收消息");
        // After a refused reply, the typed text must still be in the edit field.
        assertEquals("改好了", detail.replyEdit.getText().toString());
    }
}
