/*
 * Robolectric tests for the news screens: today's news, the subscribed-columns page, the column
 * catalogue, a column page and a topic page, plus the news row adapter. The file also holds the
 * setup and static helpers that ArticlePagesTest reuses. setUp starts the local hosts and wraps
 * the API host so that the parameters of each request are appended to the static requests list
 * before the request is answered. Tests build a screen, wait with await until a list adapter holds
 * the expected count, then inspect items, toasts, dialogs and started activities. setUp never
 * clears requests, so a test clears it itself right before the action whose request it checks.
 */
package com.duowan.android.dwyx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.dialog.ColumnDialog;
import com.duowan.android.dwyx.model.CarouselItem;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.view.infinitebanner.NewsBannerAdapter;
import com.duowan.webapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.DwyxServer;
import standin.HttpStandIn;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {
    /** Parameters of each dwyx API request, in order. */
    static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        StandIns.start();
        // Marks external storage as mounted, so code that saves or caches files there finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        // HOSTS is a private static map, so it is reached by reflection; field.get(null) reads it
        // without an instance.
        Field field = HttpStandIn.class.getDeclaredField("HOSTS");
        field.setAccessible(true);
        Map<String, HttpStandIn.Host> hosts = (Map<String, HttpStandIn.Host>) field.get(null);
        final HttpStandIn.Host api = hosts.get(DwyxServer.API_HOST);
        // Wraps only while the entry is still the DwyxServer itself. A wrapper left by an earlier
        // setUp is a lambda, not a DwyxServer, so it is left as is and each request is recorded
        // once rather than once per wrap.
        if (api instanceof DwyxServer) {
            // The wrapper records the parameters before answering, so a request is already in the
            // list by the time its answer reaches the app.
            hosts.put(DwyxServer.API_HOST, r -> {
                requests.add(r.params);
                api.answer(r);
            });
        }
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds in all), idling the main looper after
     * each sleep so that posted callbacks run. The final assert turns a timeout into a test
     * failure. For example, a condition first true on its third check returns after two sleeps.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Reads the tips_msg view of the toast's custom layout rather than the toast's own text.
     * Returns null when no toast has been shown.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    /**
     * Once headers are added, the ListView inside the pull-to-refresh wrapper holds a
     * HeaderViewListAdapter. That adapter is peeled off to reach the BaseAdapter holding the
     * items, so counts taken here leave out header rows.
     */
    static BaseAdapter items(View root) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /**
     * Hosts the fragment in the content frame of a bare activity. commitNow makes the fragment's
     * view exist by the time this returns.
     */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void todayNewsListsTheNewsNewestFirstUnderTheCarousel() throws Exception {
        final TodayNewsFragment f = host(TodayNewsFragment.newInstance());
        // Seven news items are expected, with the newest first, and the banner_logo row has three
        // children.
        await(() -> items(f.getView()).getCount() == 7);
        assertEquals("新英雄公布", ((News2) items(f.getView()).getItem(0)).getTitle());
        assertEquals(3, ((LinearLayout) f.getView().findViewById(R.id.banner_logo)).getChildCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.pull_refresh_list).getVisibility());

        // a carousel picture without a title is still loaded
        CarouselItem untitled = new CarouselItem();
        untitled.setImage("http://img.dwyx.example/untitled.png");
        // The banner adapter is built apart from the fragment, to check an item that has only an
        // image set.
        NewsBannerAdapter banner = new NewsBannerAdapter(f.getActivity());
        banner.addItems(java.util.Collections.singletonList(untitled));
        assertNotNull(((ImageView) banner.getView(0, null, null).findViewById(R.id.article_list_banner_image)).getDrawable());
    }

    @Test
    public void firstSubscribedPageOffersTheColumnDialogWhoseChoiceIsSubscribedAndListed() throws Exception {
        final RecommendOrderFragment f = host(RecommendOrderFragment.newInstance());
        // refreshData is called directly to start the first load. With no subscriptions yet, that
        // load ends with the column dialog being offered.
        f.refreshData();
        await(() -> ShadowDialog.getLatestDialog() instanceof ColumnDialog);
        // Behind the dialog the empty view is shown, and its subscribe button opens the column
        // list screen.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.content_recommend_enpty_view).getVisibility());
        f.getView().findViewById(R.id.btn_subscribe).performClick();
        assertEquals(OrderColumnListActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.custom_gridview);
        // The grid is measured and laid out at 600 by 600, so that getChildAt(1) returns a real
        // child view for the click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        // Only the second column (12) is chosen: the id list must not start with a comma.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Selection is kept on the Column item itself, with 1 meaning selected, and a freshly
        // drawn cell shows the ordered_logo mark.
        assertEquals(1, ((Column) grid.getAdapter().getItem(1)).getSelectState());
        ImageView mark = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.common_item_select);
        assertEquals(R.drawable.ordered_logo, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Cleared so that the subscribe sent by the confirm button is the first recorded request.
        requests.clear();
        dialog.findViewById(R.id.custom_column_dialog_confirm_button).performClick();
        await(() -> !dialog.isShowing());
        // Reads the first request after the clear, which assumes that no other API call goes out
        // between the clear and the confirm.
        Map<String, String> subscribe = requests.get(0);
        assertEquals("12", subscribe.get("columnIds"));
        // The FlagHolder event reloads the page with the new column's news.
        await(() -> items(f.getView()).getCount() == 1);
        assertEquals("皮肤原画", ((News2) items(f.getView()).getItem(0)).getTitle());
    }

    @Test
    public void aNewsRowWithoutPicturesIsDrawn() {
        // The adapter is used without a list, and the row is drawn for a News2 that has only a
        // title.
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication());
        News2 news = new News2();
        news.setTitle("无图");
        adapter.addItems(java.util.Collections.singletonList(news));
        // Null for convertView and parent makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_news_titile).getVisibility());
    }

    @Test
    public void columnListButtonSubscribesAndCancels() throws Exception {
        final Activity a = Robolectric.buildActivity(OrderColumnListActivity.class).setup().get();
        // The column list screen loads three columns, and the first one starts unsubscribed.
        await(() -> items(a.getWindow().getDecorView()).getCount() == 3);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Measured and laid out by hand so that the list creates row views. Index
        // getHeaderViewsCount() then skips the header rows and reaches the first item's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        final Column first = (Column) items(a.getWindow().getDecorView()).getItem(0);
        assertEquals(0, first.getSubscribed());
        Button button = (Button) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.order_column_but);
        assertEquals("订阅", button.getText().toString());
        button.performClick();
        // The same button toggles: the first click sets the item to 1 with a success toast, and
        // the second sets it back to 0 with a cancel toast.
        await(() -> first.getSubscribed() == 1);
        assertEquals("订阅成功", toast());
        button.performClick();
        await(() -> first.getSubscribed() == 0);
        assertEquals("已取消订阅", toast());
    }

    @Test
    public void columnPageShowsItsHeaderAndNews() throws Exception {
        // Column 11 is opened with a title extra. The header text asserted below differs from that
        // extra, so it comes from the loaded column, along with five news items.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("id", "11").putExtra("title", "新闻");
        final Activity a = Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
        await(() -> items(a.getWindow().getDecorView()).getCount() == 5);
        assertEquals("英雄联盟新闻", ((TextView) a.findViewById(R.id.column_or_special_text)).getText().toString());
        // The title bar's right button switches between its subscribe and cancel labels as the
        // state flips.
        final Button subscribe = (Button) a.findViewById(R.id.title_bar_right);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        await(() -> "取消订阅".equals(subscribe.getText().toString()));
        assertEquals("订阅成功", toast());
        subscribe.performClick();
        await(() -> "订阅".equals(subscribe.getText().toString()));
    }

    @Test
    public void topicPageListsItsNewsAndSurvivesRecreation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class)
                .putExtra(SpecialActivity.ID_KEY, "104").putExtra(SpecialActivity.TITLE_KEY, "专题：全明星");
        ActivityController<SpecialActivity> c = Robolectric.buildActivity(SpecialActivity.class, intent).setup();
        await(() -> items(c.get().getWindow().getDecorView()).getCount() == 2);
        assertEquals("全明星赛程", ((News2) items(c.get().getWindow().getDecorView()).getItem(0)).getTitle());

        // recreate destroys and rebuilds the activity. The list must load again, and the rebuilt
        // screen must hold exactly one fragment, not a restored one plus a newly added one.
        c.recreate();
        await(() -> items(c.get().getWindow().getDecorView()).getCount() == 2);
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void aRecycledRowShowsTheNextItemWithoutPictures() {
        // Exercises view recycling: the row inflated for an item with a picture is passed back as
        // convertView for an item without one.
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication());
        News2 pictured = new News2();
        pictured.setTitle("A");
        com.duowan.android.dwyx.model.NewsImage image = new com.duowan.android.dwyx.model.NewsImage();
        image.setImage("http://img.example/a.jpg");
        pictured.setImages(java.util.Collections.singletonList(image));
        News2 bare = new News2();
        bare.setTitle("无图");
        adapter.addItems(java.util.Arrays.asList(pictured, bare));
        // The inner call builds the row for item 0, and the outer call reuses that view for item
        // 1.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("无图", ((TextView) row.findViewById(R.id.list_news_titile)).getText().toString());
        ImageView picture = (ImageView) row.findViewById(R.id.list_news_one_pic);
        // The picture view must be reset to the default icon instead of keeping item 0's picture.
        assertEquals(R.drawable.news_default_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
