package com.duowan.webapp.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.imagepager.ImagePagerActivity;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.ui.fragment.PrerogativeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HTMLEventTest {

    /** W13: the page's bridge opens the picture viewer on its pictures, as a list of Picture the viewer reads. */
    @Test
    public void pictureCallsFromThePageOpenTheViewer() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrerogativeFragment()).commitNow();
        HTMLEvent client = (HTMLEvent) shadowOf((WebView) host.findViewById(R.id.webview)).getJavascriptInterface("client");
        String first = "http://img.app.example/a.png", second = "http://img.app.example/b.png";

        client.showPicture(new String[]{first, second}, second);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("com.duowan.image_position", -1));
        assertEquals(second, shown.<Picture>getParcelableArrayListExtra("com.duowan.images").get(1).getCompressUrl());

        client.init(first);
        Intent one = shadowOf(host).getNextStartedActivity();
        ArrayList<Picture> pictures = one.getParcelableArrayListExtra("com.duowan.images");
        assertEquals(first, pictures == null ? null : pictures.get(0).getCompressUrl());
        assertFalse(Robolectric.buildActivity(ImagePagerActivity.class, one).setup().get().isFinishing());
    }
}
