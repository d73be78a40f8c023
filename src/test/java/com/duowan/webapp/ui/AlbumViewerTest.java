/*
 * Walks the album screens through their views: a detail list built from an intent of Albums, its
 * comment button, a row tap that opens the image pager, paging inside the pager, and the
 * related-album list shown past the last page. A second test saves the pager's current picture to
 * external storage. Each started intent is popped from the shadow and used to build the next
 * screen, so the steps must run in order.
 */
package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.imagepager.ImagePagerActivity;
import com.duowan.webapp.framework.view.xlistview.MXListView;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.Picture;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** An album lists its pictures and opens the viewer, which pages and then offers the related albums (W20/V15). */
@RunWith(RobolectricTestRunner.class)
public class AlbumViewerTest {

    /**
     * Builds an album with only an id and a title set.
     */
    private static Albums album(String id, String title) {
        Albums album = new Albums();
        album.setGalleryId(id);
        album.setTitle(title);
        return album;
    }

    @Test
    public void albumOpensTheViewerWhichPagesAndShowsRelatedAlbumsPastTheEnd() throws Exception {
        standin.StandIns.start();
        ArrayList<Albums> albums = new ArrayList<Albums>();
        albums.add(album("3001", "新地图壁纸"));
        albums.add(album("3002", "角色原画"));
        albums.add(album("3101", "英雄专区：皮肤"));
        // Index 0 picks the first album, 3001, as the one shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumsDetailActivity.class)
                .putParcelableArrayListExtra("com.duowan.albums", albums).putExtra("index", 0);
        AlbumsDetailActivity detail = Robolectric.buildActivity(AlbumsDetailActivity.class, intent).setup().get();
        XListView list = (XListView) detail.findViewById(R.id.xlistview);
        // Pictures arrive after setup, so the test waits until rows exist beyond the headers and
        // footers.
        UserAccountScreensTest.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Album 3001 has two pictures once header and footer rows are subtracted.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position header count minus one is the last header, which carries the album title.
        TextView title = (TextView) ((View) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list))
                .findViewById(R.id.albums_title_text);
        assertEquals("新地图壁纸", title.getText().toString());

        // The comment button opens the album's comments: its page, wrapped once in the comment server's address.
        detail.findViewById(R.id.download_iv).performClick();
        // The comment screen is built from the intent the button started, so the check sees the
        // address it loads.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        String page = shadowOf((android.webkit.WebView) comments.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://comment3.portal.example/index.php?r=phone/index&domain=www.portal.example&uniqid="));
        // %2F is the encoded slash; a second encoding would show %252F and fail this check.
        assertTrue(page, page.endsWith("&url=%2Fgallery%2F3001&assest&_=1398309263762"));
        // The text GameToolsSupport.page returns for that address must name the album path.
        assertTrue(GameToolsSupport.page(page).contains("评论: /gallery/3001"));

        // Header count plus one is the second picture row, which the viewer should open at
        // position 1.
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(second, null, list), second, second);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("com.duowan.image_position", -1));

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        TextView pageSize = (TextView) pager.findViewById(R.id.pagesize);
        TextView desc = (TextView) pager.findViewById(R.id.image_desc);
        // Opening at position 1 shows page 2 of 2 with the second picture's description.
        assertEquals("2/2", pageSize.getText().toString());
        assertEquals("沙漠地图", desc.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
        // Moving to page 0 updates both the counter and the caption.
        assertEquals("1/2", pageSize.getText().toString());
        assertEquals("雪原地图", desc.getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);

        // A drag on the last page that does not turn it shows the other albums of the list.
        pager.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        pager.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.related).getVisibility());
        ListAdapter related = ((MXListView) pager.findViewById(R.id.list)).getAdapter();
        // Three albums less the one shown leaves two related rows after the header.
        assertEquals(2, related.getCount() - ((MXListView) pager.findViewById(R.id.list)).getHeaderCount());
    }

    @Test
    public void theViewerSavesTheShownPictureAlsoOnAFreshCard() throws Exception {
        standin.StandIns.start();
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        pictures.add(new Gson().fromJson("{\"picId\":\"30011\",\"picDesc\":\"雪原地图\",\"compressUrl\":\"http://img.app.example/pic/30011_s.jpg\"}", Picture.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("type", "atlas").putParcelableArrayListExtra("com.duowan.images", pictures);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // The folder must not exist beforehand, so the save has to create it.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Duowan");
        assertTrue(!folder.exists());
        pager.findViewById(R.id.download_iv).performClick();
        File[] saved = folder.listFiles();
        // A null listing counts as zero files, so a missing folder fails on the count instead of a
        // NullPointerException.
        assertEquals(1, saved == null ? 0 : saved.length);
        assertTrue(saved[0].length() > 0);
        // The toast reports the saved file's full path.
        assertEquals("图片已保存到" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }
}
