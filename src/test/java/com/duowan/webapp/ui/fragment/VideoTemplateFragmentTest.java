/*
 * Two Robolectric tests show VideoTemplateFragment for video channel 211 through the show helper.
 * The first pages the channel for prefecture 1. It expects 30 rows at page 1, then 31 rows at page
 * 2 after load more, then the last-page toast with nothing added, and it checks the intent a row
 * click starts. The second makes requests to api.example answer 500 and expects the empty view
 * with its reload button. Its finally block registers WebappServer again for later tests.
 */
package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTemplateFragmentTest {

    /** V5: a video channel page refreshes, load more appends page 2, then says it is at the last page, and a tap opens the detail. */
    @Test
    public void videoListRefreshesLoadsMoreAndOpensDetail() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final VideoTemplateFragment fragment = show(host, 1);
        await(() -> fragment.adapter.getCount() == 30);
        // videoList keeps the page number, which moves to 2 only when load more brings rows.
        assertEquals(1, fragment.videoList.getPageNo());
        fragment.onLoadMore();
        await(() -> fragment.adapter.getCount() == 31);
        assertEquals(2, fragment.videoList.getPageNo());
        // Index 30 is the single item added by page 2.
        assertEquals("210130", fragment.adapter.getItem(30).getId());
        fragment.onLoadMore();
        await(() -> "亲,已经是最后一页了..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(31, fragment.adapter.getCount());
        // The click goes through the row view that the adapter builds for position 1, not through
        // the ListView's item click.
        fragment.adapter.getView(1, null, fragment.listView).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.VideoDetailActivity", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
        // The intent carries the whole list of 31 videos, along with the tapped index 1.
        assertEquals(31, opened.getParcelableArrayListExtra("com.duowan.video").size());
    }

    /** V5: a channel page whose list fails to load shows the empty view with its reload button. */
    @Test
    public void aFailedLoadShowsTheReloadButton() throws Exception {
        standin.StandIns.start();
        // Every request to api.example gets status 500 with an empty text/plain body.
        standin.HttpStandIn.register("api.example", r -> r.respond(500, "text/plain", new byte[0]));
        try {
            final VideoTemplateFragment fragment = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 0);
            await(() -> fragment.getView().findViewById(R.id.reload_iv).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
        } finally {
            standin.HttpStandIn.register("api.example", standin.WebappServer.start());
        }
    }

    /** Shows the video channel 211 of the given prefecture in the host. */
    private static VideoTemplateFragment show(FragmentActivity host, int prefectId) {
        Channel channel = new Channel("视频", "211", "");
        // Type 2 marks a video channel; prefectId comes from the caller, 1 in the paging test and
        // 0 in the failure test.
        channel.setChannelType(2);
        channel.setPrefectId(prefectId);
        Bundle args = new Bundle();
        args.putParcelable("com.duowan.channel", channel);
        VideoTemplateFragment fragment = new VideoTemplateFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
