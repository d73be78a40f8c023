/*
 * Drives the two search screens end to end under Robolectric, using the VideoTestSupport helpers
 * and its setUp, which clears subscriptions for yyuids 1001 to 1004 before each test. One test
 * searches users, subscribes the first hit, then builds a fresh SearchUserActivity to check that
 * the subscribed section lists it. Another types keywords into the video and user search box and
 * checks suggestions, the empty tip, the result list and the remembered keyword. The third posts a
 * hot-key Tag on EventBus after a full lifecycle cycle and expects a search. Results arrive
 * asynchronously, so every check after an action polls with await.
 */
package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.Tag;
import com.duowan.android.dwyx.video.view.ListHeaderView;
import com.duowan.android.dwyx.video.view.SearchUserItemView;
import com.duowan.android.dwyx.video.view.SearchUserSubscribeItemView;
import com.duowan.android.dwyx.video.view.SearchUserView;
import com.duowan.android.dwyx.video.view.SearchVideoUserView;
import com.duowan.android.dwyx.view.SearchView;
import com.duowan.webapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import de.greenrobot.event.EventBus;

/** Search of videos and users, and subscribing found users. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchScreensTest extends VideoTestSupport {

    @Test
    public void searchedUsersAreSubscribedAndThenListedUnderTheirCount() throws Exception {
        Activity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        // Calls search on the SearchView directly instead of typing and tapping the search icon.
        find(root, SearchView.class).search("小智");
        final RecyclerView list = find(find(root, SearchUserView.class), RecyclerView.class);
        // A fresh list is passed on each poll so rows counted on an earlier poll are not carried
        // over.
        await(() -> !all(list, SearchUserItemView.class, new ArrayList<>()).isEmpty());
        SearchUserItemView row = all(list, SearchUserItemView.class, new ArrayList<>()).get(0);
        assertEquals("小智解说", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        final View button = row.findViewById(R.id.btn_subscribe);
        button.performClick();
        // The button turning selected is the sign that the subscribe request has completed.
        await(button::isSelected);

        // A second activity is built so the subscription has to come back from a new load, not
        // from the first screen's state. setUp cleared yyuids 1001 to 1004, so exactly one
        // subscribed row and a header count of "(1)" are expected.
        Activity subscribed = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        final RecyclerView users = find(find(subscribed.getWindow().getDecorView(), SearchUserView.class), RecyclerView.class);
        await(() -> all(users, SearchUserSubscribeItemView.class, new ArrayList<>()).size() == 1);
        ListHeaderView header = find(users, ListHeaderView.class);
        assertEquals("(1)", ((TextView) header.findViewById(R.id.tv_second_title)).getText().toString());
    }

    @Test
    public void searchSuggestsWhileTypingListsResultsOrTheEmptyTipAndShowsTheKeywordNextTime() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchVideoUserActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        final RecyclerView list = find(find(root, SearchVideoUserView.class), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Copied into a new list so later adapter changes cannot alter this snapshot of the
        // recommended rows.
        final List<ListItem> recommended = new ArrayList<>(items(list));

        final AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(R.id.auto_complete_textview);
        input.setText("没有这种视频");
        activity.findViewById(R.id.iv_search).performClick();
        // A keyword with no matches must show the empty tip rather than an empty list.
        await(() -> shownText(root, "没有找到相关内容"));

        input.setText("五杀");
        // Tapping the box is what asks for suggestions. The first suggestion must contain the
        // typed keyword.
        input.performClick();
        await(() -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        assertTrue(input.getAdapter().getItem(0).toString().contains("五杀"));

        activity.findViewById(R.id.iv_search).performClick();
        await(() -> activity.findViewById(R.id.ll_result_bar).isShown());
        // Results come as VideoPair rows. vids flattens them in order, so this expects videos 2
        // then 1.
        assertEquals(Arrays.asList(2, 1), vids(items(list)));
        assertTrue(((TextView) activity.findViewById(R.id.tv_result_count)).getText().toString().contains("2"));

        input.setText("");
        // Clearing the text hides the result bar and brings back as many rows as the recommended
        // snapshot held.
        await(() -> !activity.findViewById(R.id.ll_result_bar).isShown());
        assertEquals(recommended.size(), items(list).size());

        Activity again = Robolectric.buildActivity(SearchVideoUserActivity.class).setup().get();
        final AutoCompleteTextView box = (AutoCompleteTextView) again.findViewById(R.id.auto_complete_textview);
        // On a new activity, tapping the empty box must pop up the keyword searched above as the
        // first entry.
        box.performClick();
        await(() -> box.isPopupShowing() && box.getAdapter().getCount() > 0);
        assertEquals("五杀", box.getAdapter().getItem(0));
    }

    @Test
    public void afterAReturnAHotKeyStillSearches() throws Exception {
        ActivityController<SearchVideoUserActivity> search = Robolectric.buildActivity(SearchVideoUserActivity.class).setup();
        // Runs a full pause, stop, restart, start and resume cycle, as when the user comes back to
        // the screen. The Tag posted afterwards must still start a search and show the result bar.
        search.pause().stop().restart().start().resume();
        EventBus.getDefault().post(new Tag("五杀"));
        await(() -> search.get().findViewById(R.id.ll_result_bar).isShown());
    }
}
