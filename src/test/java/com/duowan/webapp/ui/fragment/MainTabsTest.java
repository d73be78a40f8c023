/*
 * Builds MainFragmentTabActivity from an empty Intent and checks each bottom tab's content, the
 * column editor popup in two hosts, and the toolbox. tab() clicks a bottom tab and returns the
 * fragment found by its string-resource tag, page() takes the first page from a channel tab's
 * pager adapter, and started() consumes the next activity the host started. A channel page is
 * reached only through tab(), since page() reads the pager of an already shown tab.
 */
package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.duowan.webapp.MainFragmentTabActivity;
import com.duowan.webapp.R;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.logic.model.Prefecture;
import com.duowan.webapp.ui.PrefectureTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issues 14/21: each tab's job run from the program's own host, started as WelcomeActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private MainFragmentTabActivity main;

    @Before
    public void startMain() throws Exception {
        standin.StandIns.start();
        main = Robolectric.buildActivity(MainFragmentTabActivity.class, new Intent()).setup().get();
    }

    private Fragment tab(int tabId, int tagId) {
        main.findViewById(tabId).performClick();
        // Idles so the tab switch's fragment transaction is done before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(main.getString(tagId));
        // The fragment must be visible, proving the click switched to it and not merely found an
        // existing one.
        assertTrue(shown.isVisible());
        return shown;
    }

    private static Fragment page(Fragment tab) {
        // Takes the pager's first page, the channel the tab shows first.
        return ((BaseModuleFragment) tab).pagerAdapter.getFragmentAt(0);
    }

    private String started() {
        // Each call consumes one started intent, so successive calls read successive screens.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** V1, V4-V8 from the host: each bottom tab shows the stand-in's items; a news tap and a prefecture tap open their screens (the prefecture handed on). */
    @Test
    public void eachTabShowsItsContentAndOpensItsScreens() throws Exception {
        final NewsTemplateFragment news = (NewsTemplateFragment) page(tab(R.id.tab_news, R.string.headline));
        // The first news page fills with five items.
        await(() -> news.newsAdapter.getCount() == 5);
        assertEquals("示例新版本今日上线", news.newsAdapter.getItem(0).getTitle());
        // The first news row comes right after the list headers; the position and the id passed
        // are both that index.
        int row = news.listView.getHeaderViewsCount();
        news.listView.performItemClick(null, row, row);
        assertEquals("com.duowan.webapp.ui.NewsDetailActivity", started());

        final VideoTemplateFragment video = (VideoTemplateFragment) page(tab(R.id.tab_video, R.string.video));
        await(() -> video.adapter.getCount() == 2);
        assertEquals("解说：新手入门", video.adapter.getItem(1).getTitle());

        final AlbumsTemplateFragment albums = (AlbumsTemplateFragment) page(tab(R.id.tab_atlas, R.string.atlas));
        await(() -> albums.adapter.getCount() == 1);
        assertEquals("新地图壁纸", albums.adapter.getItem(0).getTitle());

        PrerogativeFragment privilege = (PrerogativeFragment) tab(R.id.tab_privilege, R.string.privilege);
        // The privilege tab loads the portal home page in its web view.
        assertEquals("http://portal.example/", shadowOf(privilege.webView).getLastLoadedUrl());

        final PrefectureMainFragment prefectures = (PrefectureMainFragment) tab(R.id.tab_prefecture, R.string.prefecture);
        await(() -> prefectures.adapter.getCount() == 2);
        // The loading view is gone once the prefecture list has filled.
        assertEquals(View.GONE, prefectures.loadingView.getVisibility());
        // Clicking the second prefecture row's view opens that prefecture, passed on under
        // com.duowan.prefercture.
        prefectures.adapter.getView(1, null, prefectures.listView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.PrefectureTabActivity", opened.getComponent().getClassName());
        assertEquals("示例冒险专区", ((Prefecture) opened.getParcelableExtra("com.duowan.prefercture")).getName());
    }

    /** V2/V3: the "+" of a channel tab opens the column editor over its host's own layout, in the main tabs and in a prefecture. */
    @Test
    public void columnEditorOpensInTheHostWindow() throws Exception {
        editorOpens((BaseModuleFragment) tab(R.id.tab_news, R.string.headline));
        // A prefecture with id 1 hosts its own channel tabs, where the editor must open as well.
        Prefecture prefecture = new Prefecture();
        prefecture.setPrefectId("1");
        prefecture.setName("示例英雄专区");
        final PrefectureTabActivity host = Robolectric.buildActivity(PrefectureTabActivity.class,
                new Intent().putExtra("com.duowan.prefercture", prefecture)).setup().get();
        // Waits because the prefecture's headline tab exists only after the host has loaded.
        await(() -> host.getSupportFragmentManager().findFragmentByTag(host.getString(R.string.headline)) != null);
        editorOpens((BaseModuleFragment) host.getSupportFragmentManager().findFragmentByTag(host.getString(R.string.headline)));
    }

    private static void editorOpens(BaseModuleFragment tab) {
        tab.addTabButton.performClick();
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(editor.isShowing());
        GridView shown = (GridView) editor.getContentView().findViewById(R.id.draggable_grid);
        // The editor's grid holds one cell for each channel the tab shows.
        assertEquals(tab.shownChannels.size(), shown.getAdapter().getCount());
        // Dismissed so the first host's editor is closed before the second host opens its own.
        editor.dismiss();
    }

    /** W5 toolbox: every tool besides live (WelcomeTest) names a screen of the app. */
    @Test
    public void toolboxToolsOpenScreensOfTheApp() {
        main.findViewById(R.id.top_return_iv).performClick();
        GridView tools = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridview);
        // Positions 0, 2 and 3 are checked, since position 1 starts LiveActivity and WelcomeTest
        // covers it; each started intent must resolve to an activity.
        for (int i : new int[] {0, 2, 3}) {
            tools.performItemClick(null, i, i);
            assertNotNull(main.getPackageManager().resolveActivity(shadowOf(main).getNextStartedActivity(), 0));
        }
    }
}
