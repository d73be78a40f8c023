/*
 * Tests the profile screens: MyInfoActivity before and after login, UserInfoActivity for another
 * user, the paged lists (MyReplies, MyThread, MyFriends, MyFavourThread, MyFavorite) and
 * MoreAccountProfile's rename. Tests seed the server through AppContext calls before opening a
 * screen, then wait for the screen's list fields to fill. In the first test the login happens
 * outside the activity through saveLoginUser. The LoginActivity result is then delivered by
 * pausing, calling receiveResult and resuming, so the activity reloads as it would on returning
 * from login.
 */
package com.duowan.bbs.activity;

import static com.duowan.bbs.activity.ShellTest.refusedClick;
import static com.duowan.bbs.activity.ShellTest.start;
import static com.duowan.bbs.activity.ShellTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.bean.PostReplyDraft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B15-B17: the own profile (after a login from its prompt), another user's profile, the user lists by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProfileTest {
    @Test
    public void ownProfileShowsAfterLoginAndOpensTheLists() throws Exception {
        AppContext app = start(null, null);
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        final MyInfoActivity my = controller.get();
        // While logged out, the info layout with its login prompt is visible.
        assertEquals(View.VISIBLE, my.infoLayout.getVisibility());
        my.findViewById(IdRes.myinfo_login_prompt).performClick();
        Intent login = shadowOf(my).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        app.saveLoginUser(app.fetchLoginUser("alice", "alice123"));
        // The pause before the result and the resume after it follow the lifecycle order of
        // returning from another activity, and the profile reload happens across this sequence.
        controller.pause();
        shadowOf(my).receiveResult(login, Activity.RESULT_OK, null);
        controller.resume();
        // Waits for both the loaded user info and the closed loading dialog, so the views are read
        // only after they are filled.
        waitFor(() -> my.userInfo != null && !my.loadingDialog.isShowing());
        assertEquals("alice", my.nickNameView.getText().toString());
        assertEquals("2", my.fansView.getText().toString());
        assertEquals(View.VISIBLE, my.loggedInLayout.getVisibility());

        my.findViewById(IdRes.myinfo_reply_row).performClick();
        Intent replies = shadowOf(my).getNextStartedActivity();
        assertEquals(MyReplies.class.getName(), replies.getComponent().getClassName());
        // The replies screen receives alice's uid, 2 in the seed, under "uid".
        assertEquals(2, replies.getIntExtra("uid", 0));
    }

    @Test
    public void otherProfileAddsAFriendAndWritesAMessage() throws Exception {
        start("bob", "bob123");
        // uid 1 is the user shown as "admin" in the manager group.
        final UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("uid", 1)).setup().get();
        waitFor(() -> user.userInfo != null);
        assertEquals("admin", user.nameText.getText().toString());
        assertEquals("管理员", user.groupText.getText().toString());
        user.findViewById(IdRes.add_friend_view).performClick();
        waitFor(() -> "已加为好友".equals(ShadowToast.getTextOfLatestToast()));
        user.findViewById(IdRes.send_message_view).performClick();
        Intent write = shadowOf(user).getNextStartedActivity();
        assertEquals(SendPmActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("admin", write.getStringExtra("toUser"));
        user.findViewById(IdRes.friend_view).performClick();
        // The friends row opens a screen for the same uid 1 that this profile shows.
        assertEquals(1, shadowOf(user).getNextStartedActivity().getIntExtra("uid", 0));
    }

    @Test
    public void listsShowTheUsersDataByPage() throws Exception {
        AppContext app = start("bob", "bob123");
        // Adds 22 replies by bob. The first page shows 20, and the next page brings the total to
        // 25, so bob's seed adds 3 more replies beyond these.
        for (int i = 0; i < 22; i++) {
            PostReplyDraft reply = new PostReplyDraft();
            reply.setThreadId(102);
            reply.setMessage("第 " + i + " 条");
            app.submitPost(reply);
        }
        final MyReplies replies = Robolectric.buildActivity(MyReplies.class).setup().get();
        waitFor(() -> replies.replies.size() == 20);
        assertEquals("客户端很好用。", replies.replies.get(0).getMessage());
        // Calls the last-item listener directly, as scrolling to the bottom would, to request the
        // next page.
        new MyRepliesLastItemListener(replies).onLastItemVisible();
        waitFor(() -> replies.replies.size() == 25);
        assertEquals("新人报到。", replies.replies.get(24).getMessage());

        final MyThread threads = Robolectric.buildActivity(MyThread.class, new Intent().putExtra("uid", 2)).setup().get();
        waitFor(() -> threads.threads.size() == 2);
        // With a "uid" extra, the header shows the title for another user's threads.
        assertEquals("TA的主题", ((android.widget.TextView) threads.findViewById(IdRes.head_title)).getText().toString());
        final MyFriends friends = Robolectric.buildActivity(MyFriends.class, new Intent().putExtra("uid", 2)).setup().get();
        waitFor(() -> friends.friends.size() == 2);
        final MyFavourThread favour = Robolectric.buildActivity(MyFavourThread.class).setup().get();
        waitFor(() -> favour.threads.size() == 2);
        assertEquals(104, favour.threads.get(1).getThreadId());

        final MyFavorite boards = Robolectric.buildActivity(MyFavorite.class).setup().get();
        waitFor(() -> boards.favorites.size() == 1);
        // Selects board "10" by its id string before unfollowing. fetchRemoteInfo(app, 3, 0, 20)
        // then returns no boards, showing that the server dropped it too.
        boards.selectedIds.add("10");
        boards.unfollowButton.performClick();
        waitFor(() -> boards.favorites.isEmpty());
        assertEquals(0, AppContext.fetchRemoteInfo(app, 3, 0, 20).getBoards().size());
    }

    @Test
    public void aRenameOrUnfollowThatTheServerRefusesChangesNothing() throws Exception {
        AppContext app = start("bob", "bob123");
        final MoreAccountProfile profile = Robolectric.buildActivity(MoreAccountProfile.class).setup().get();
        waitFor(() -> "bob".equals(profile.nameView.getText().toString()));
        profile.editText.setText("bobby");
        // After the refusal, both the name view and the stored "user.name" setting must still hold
        // the old name.
        refusedClick(profile.findViewById(IdRes.profile_save_btn), "昵称已被占用");
        assertEquals("bob", profile.nameView.getText().toString());
        assertEquals("bob", app.getSetting("user.name"));

        final MyFavorite boards = Robolectric.buildActivity(MyFavorite.class).setup().get();
        waitFor(() -> boards.favorites.size() == 1);
        boards.selectedIds.add("10");
        // A refused unfollow must leave the one favourite board in the list.
        refusedClick(boards.unfollowButton, "操作失败");
        assertEquals(1, boards.favorites.size());
    }
}
