/*
 * Opens the prefecture tab screen with a Prefecture extra and checks its loaded channels, its
 * title and the fragment behind each tab. The first test waits for the news title, then expects
 * three channel rows for prefectId 1, a ThreadListFragment with fid "10" on the forum tab, and
 * video and picture tabs whose first-page lists fill with 30 and 20 rows. The second test shows
 * that the forum numbers "0" and "" both lead to MainBbsFragment. The rows helper counts list
 * items without headers, and polling through GameToolsSupport.await lets the loaded data arrive.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.duowan.bbs.activity.MainBbsFragment;
import com.duowan.bbs.activity.ThreadListFragment;
import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.framework.ui.BaseSubModuleFragment;
import com.duowan.webapp.logic.model.Prefecture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

/** A prefecture (W35): its channels from the server, four tabs showing its channels' lists, the forum tab showing its forum. */
@RunWith(RobolectricTestRunner.class)
public class PrefectureTabTest {

    @Test
    public void opensFourTabsAfterItsChannelsAndTheForumTabShowsItsForum() throws Exception {
        standin.StandIns.start();
        Prefecture prefecture = new Prefecture();
        prefecture.setPrefectId("1");
        prefecture.setName("示例英雄专区");
        prefecture.setForumNo("10");
        PrefectureTabActivity activity = Robolectric.buildActivity(PrefectureTabActivity.class,
                new Intent().putExtra("com.duowan.prefercture", prefecture)).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.title_text);
        // The channel table is queried only after the title has switched to the news title, which
        // this test relies on as the point where the prefecture's channels are stored.
        GameToolsSupport.await(() -> "示例英雄新闻".equals(title.getText().toString()));
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DbContract.CHANNEL_URI, null, "prefectId = 1", null, null);
        assertEquals(3, c.getCount());
        c.close();

        activity.findViewById(R.id.tab_bbs).performClick();
        assertEquals("示例英雄论坛", title.getText().toString());
        // Each tab's fragment is looked up by a tag equal to that tab's string resource, so a
        // change to those strings or tags breaks these lookups.
        Fragment forum = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.bbs));
        assertTrue(forum instanceof ThreadListFragment);
        assertEquals("10", forum.getArguments().getString("fid"));

        activity.findViewById(R.id.tab_video).performClick();
        BaseModuleFragment videos = (BaseModuleFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.video));
        assertEquals("视频", videos.shownChannels.get(0).getChannelName());
        // rows returns -1 while the list has no adapter, so this wait continues until the first
        // video page has both an adapter and exactly 30 items.
        GameToolsSupport.await(() -> rows(((BaseSubModuleFragment) videos.pagerAdapter.getFragmentAt(0)).listView) == 30);
        activity.findViewById(R.id.tab_atlas).performClick();
        // Switching tabs hides the previous tab's fragment view instead of removing the fragment,
        // so the video fragment is still found but shows as GONE.
        assertEquals("the video tab's content hides under the picture tab", View.GONE, videos.getView().getVisibility());
        BaseModuleFragment albums = (BaseModuleFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.atlas));
        // The picture page's view may not exist yet when polling starts, so its null check must
        // come before the list lookup.
        GameToolsSupport.await(() -> albums.pagerAdapter.getFragmentAt(0).getView() != null
                && rows((AdapterView<?>) albums.pagerAdapter.getFragmentAt(0).getView().findViewById(R.id.list)) == 20);
    }

    /** W35: a prefecture without a forum number of its own ("0" or empty) shows the forum home on its forum tab. */
    @Test
    public void forumTabShowsTheForumHomeWithoutAForumNumber() throws Exception {
        standin.StandIns.start();
        // Each value gets a fresh activity, so the "0" run leaves no fragment behind that the ""
        // run could pick up.
        for (String forumNo : new String[] {"0", ""}) {
            Prefecture prefecture = new Prefecture();
            prefecture.setPrefectId("2");
            prefecture.setName("示例冒险专区");
            prefecture.setForumNo(forumNo);
            PrefectureTabActivity activity = Robolectric.buildActivity(PrefectureTabActivity.class,
                    new Intent().putExtra("com.duowan.prefercture", prefecture)).setup().get();
            activity.findViewById(R.id.tab_bbs).performClick();
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.bbs)) instanceof MainBbsFragment);
        }
    }

    /**
     * Counts a list's data rows. It returns -1 when the list or its adapter is missing, and
     * through a HeaderViewListAdapter it uses the wrapped count. For example, one header plus 30
     * items gives 30, not 31.
     */
    private static int rows(AdapterView<?> list) {
        Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null) {
            return -1;
        }
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }
}
