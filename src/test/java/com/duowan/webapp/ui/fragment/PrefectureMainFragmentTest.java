package com.duowan.webapp.ui.fragment;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.webapp.logic.model.Prefecture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefectureMainFragmentTest {

    /** V8: the prefecture list fills from the server and a row opens that prefecture's tabs. */
    @Test
    public void listsPrefecturesAndOpensOne() throws Exception {
        standin.StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final PrefectureMainFragment fragment = new PrefectureMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.adapter.getCount() == 2);
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        fragment.adapter.getView(1, null, fragment.listView).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.duowan.webapp.ui.PrefectureTabActivity", opened.getComponent().getClassName());
        assertEquals("示例冒险专区", ((Prefecture) opened.getParcelableExtra("com.duowan.prefercture")).getName());
    }
}
