/*
 * Robolectric tests that show NewsTemplateFragment in a bare FragmentActivity and wait, through
 * GameToolsSupport.await, for its adapter to reach the expected counts. The first test pages a
 * numbered news channel. It expects 20 rows after the refresh and one more after load more. It
 * then expects the last-page toast with the count unchanged, and checks the intent that a row tap
 * starts. The second test writes a cached article into the news table through the content resolver
 * before a headline channel is shown, so that load more can append it after whatever the refresh
 * produced.
 */
package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTemplateFragmentTest {

    /** V4: a news channel page refreshes, load more appends page 2, then says it is at the last page, and a tap opens the article with its page's address. */
    @Test
    public void newsListRefreshesLoadsMoreAndOpensArticle() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel("新闻", "111", "");
        channel.setChannelType(1);
        channel.setPrefectId(1);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        final NewsTemplateFragment fragment = new NewsTemplateFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so newsAdapter and listView exist before the
        // await lambdas read them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.newsAdapter.getCount() == 20);
        fragment.onLoadMore();
        await(() -> fragment.newsAdapter.getCount() == 21);
        // Index 20 is the first row past the 20 of page 1, which is the single item page 2 adds.
        assertEquals("110120", fragment.newsAdapter.getItem(20).getId());
        fragment.onLoadMore();
        await(() -> "亲,已经是最后一页了..".equals(ShadowToast.getTextOfLatestToast()));
        // After the last-page toast the count is still 21, so the second load more appended
        // nothing.
        assertEquals(21, fragment.newsAdapter.getCount());
        // ListView positions count header views, so header count + 1 is the second data row, index
        // 1. That matches the "index" extra of 1 and the list entry get(1) checked below.
        int row = fragment.listView.getHeaderViewsCount() + 1;
        fragment.listView.performItemClick(null, row, row);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.NewsDetailActivity", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
        assertEquals("110101", opened.<News>getParcelableArrayListExtra("com.duowan.news").get(1).getId());
        // The article's page, which its comment page is found by.
        assertEquals("http://news.portal.example/news/110101.html", opened.<News>getParcelableArrayListExtra("com.duowan.news").get(1).getUrl());
    }

    /** V4 headline: page 1 comes from the related-news request; load more adds the cached headlines not shown yet. */
    @Test
    public void headlineLoadsMoreFromCachedNews() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentValues cached = new ContentValues();
        cached.put("articleId", "9001");
        cached.put("content", "{\"id\":\"9001\",\"title\":\"旧头条\"}");
        // The cached row holds, as JSON, an article with id 9001, and it is in the news table
        // before the fragment exists.
        host.getContentResolver().insert(DbContract.NEWS_URI, cached);
        Channel channel = new Channel("今日头条", "0", "");
        channel.setChannelType(1);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        final NewsTemplateFragment fragment = new NewsTemplateFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The test does not fix how many rows the refresh gives. It waits on hasRefreshed, and
        // shown records the count, so load more is checked as exactly one extra row: the cached
        // article at index shown.
        await(() -> fragment.hasRefreshed);
        final int shown = fragment.newsAdapter.getCount();
        fragment.onLoadMore();
        await(() -> fragment.newsAdapter.getCount() == shown + 1);
        assertEquals("9001", fragment.newsAdapter.getItem(shown).getId());
    }
}
