package com.duowan.webapp.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.ui.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseModuleFragmentTest {

    /** The Channel table, as the app's provider keeps it. */
    public static class ChannelProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table Channel (channelId text, channelName text, channelType integer, channelTag text,"
                    + " gameRelevant text, prefectId integer, showType integer, channelIndex integer)");
            String[][] rows = {{"1", "今日头条", "-1", "0"}, {"2", "英雄", "0", "1"}, {"3", "视频", "0", "2"}, {"4", "赛事", "2", "3"}};
            for (String[] row : rows) {
                db.execSQL("insert into Channel values (?, ?, 1, '', '', 0, ?, ?)", row);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("Channel", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("Channel", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    public static class Channels extends BaseModuleFragment {
        @Override
        public void initPages() {
            enableDrag();
            for (Channel channel : shownChannels) {
                Bundle args = new Bundle();
                args.putString("name", channel.getChannelName());
                pagerAdapter.addTab(channel.getChannelName(), Page.class, args);
            }
        }
    }

    private static List<String> tabs(BaseModuleFragment fragment) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) fragment.rootView.findViewById(R.id.stv)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void click(AdapterView<?> grid, int position) {
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelTabsSwitchPagesAndTheEditorHidesAndShowsChannels() {
        Robolectric.setupContentProvider(ChannelProvider.class, "com.duowan.webapp.database");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.pop);
        activity.setContentView(root);
        Channels fragment = new Channels();
        fragment.setTypeAndPrefecture(1, "0");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.pop, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[今日头条, 英雄, 视频]", tabs(fragment).toString());

        ViewGroup strip = (ViewGroup) ((ViewGroup) fragment.rootView.findViewById(R.id.stv)).getChildAt(0);
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertEquals("视频", fragment.getCurrentChannel().getChannelName());

        fragment.addTabButton.performClick();
        View editor = fragment.morePopup.getContentView();
        AdapterView<?> shown = (AdapterView<?>) editor.findViewById(R.id.draggable_grid);
        AdapterView<?> hidden = (AdapterView<?>) editor.findViewById(R.id.column_edit_gv_gvcolumn);
        shadowOf(Looper.getMainLooper()).idle();
        View from = shown.getChildAt(2), to = shown.getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        shown.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dragged to the front of the others", "[今日头条, 视频, 英雄]", tabs(fragment).toString());
        click(shown, 0);
        assertEquals("the headline stays", "[今日头条, 视频, 英雄]", tabs(fragment).toString());
        click(shown, 2);
        assertEquals("[今日头条, 视频]", tabs(fragment).toString());
        assertEquals(2, hidden.getAdapter().getCount());
        click(hidden, 1);
        assertEquals("[今日头条, 视频, 赛事]", tabs(fragment).toString());
        assertEquals(2, fragment.viewPager.getCurrentItem());
    }

    private static BaseModuleFragment newsTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.pop);
        activity.setContentView(root);
        NewsFragment fragment = new NewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.pop, fragment).commitNow();
        fragment.addTabButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** V2: the news tab's columns, reordered, hidden and shown again, come back so in the next news tab. */
    @Test
    public void customisedColumnsPersistInTheChannelTable() throws Exception {
        standin.StandIns.start();
        String[][] tags = {{"101", "要闻"}, {"102", "网游"}, {"103", "单机"}};
        for (int i = 0; i < tags.length; i++) {
            ContentValues values = new ContentValues();
            values.put("channelId", tags[i][0]);
            values.put("channelName", tags[i][1]);
            values.put("channelType", 1);
            values.put("showType", 0);
            values.put("channelIndex", i + 1);
            values.put("prefectId", 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(DbContract.CHANNEL_URI, values);
        }
        BaseModuleFragment news = newsTab();
        assertEquals("[今日头条, 要闻, 网游, 单机]", tabs(news).toString());
        news.onRearrange(3, 1);
        click((AdapterView<?>) news.morePopup.getContentView().findViewById(R.id.draggable_grid), 3);
        assertEquals("[今日头条, 单机, 要闻]", tabs(news).toString());

        BaseModuleFragment next = newsTab();
        assertEquals("[今日头条, 单机, 要闻]", tabs(next).toString());
        click((AdapterView<?>) next.morePopup.getContentView().findViewById(R.id.column_edit_gv_gvcolumn), 0);
        assertEquals("[今日头条, 单机, 要闻, 网游]", tabs(newsTab()).toString());
    }
}
