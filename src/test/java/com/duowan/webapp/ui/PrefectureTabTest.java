package com.duowan.webapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.duowan.bbs.activity.ThreadListFragment;
import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.Prefecture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

/** A prefecture (W35): its channels from the server, four tabs, the forum tab showing its forum. */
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
        GameToolsSupport.await(() -> "示例英雄新闻".equals(title.getText().toString()));
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DbContract.CHANNEL_URI, null, "prefectId = 1", null, null);
        assertEquals(3, c.getCount());
        c.close();

        activity.findViewById(R.id.tab_bbs).performClick();
        assertEquals("示例英雄论坛", title.getText().toString());
        Fragment forum = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.bbs));
        assertTrue(forum instanceof ThreadListFragment);
        assertEquals("10", forum.getArguments().getString("fid"));
    }
}
