/*
 * Hosts an AlbumsTemplateFragment in a bare FragmentActivity, with an album channel as its
 * argument, and walks its paging and its item tap. GameToolsSupport.await waits for each
 * background load to reach the adapter before the counts are checked.
 */
package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.webapp.logic.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTemplateFragmentTest {

    /** V6: an album channel loads its albums, load more appends page 2, then stops at the last page, and a tap opens the album. */
    @Test
    public void albumListRefreshesStopsAtLastPageAndOpensAlbum() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Channel channel = new Channel("图片", "311", "");
        channel.setChannelType(3);
        Bundle args = new Bundle();
        // The channel goes in under the key com.duowan.channel, the argument the fragment reads.
        args.putParcelable("com.duowan.channel", channel);
        final AlbumsTemplateFragment fragment = new AlbumsTemplateFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so it starts loading before await polls.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.adapter.getCount() == 20);
        // The first page holds 20 of the 21 albums, which leaves exactly one more page, with one
        // album on it.
        assertEquals(21, fragment.albumList.getTotalCount());
        fragment.onLoadMore();
        await(() -> fragment.adapter.getCount() == 21);
        assertEquals("310120", fragment.albumList.getList().get(20).getGalleryId());
        fragment.onLoadMore();
        // A third load finds no page left and shows the last-page toast instead of loading.
        assertEquals("亲,已经是最后一页了..", ShadowToast.getTextOfLatestToast());
        // Position getHeaderCount() is the first album; the intent carries index 0 and all 21
        // loaded albums.
        fragment.onItemClick(fragment.listView.getHeaderCount());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.AlbumsDetailActivity", opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("index", -1));
        assertEquals(21, opened.getParcelableArrayListExtra("com.duowan.albums").size());
    }
}
