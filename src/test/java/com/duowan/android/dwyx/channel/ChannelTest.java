package com.duowan.android.dwyx.channel;

import static com.duowan.android.dwyx.gallery.GalleryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.channel.view.ChannelGridItemView;
import com.duowan.android.dwyx.event.ConfigHolder;
import com.duowan.android.dwyx.model.Channel2;
import com.duowan.webapp.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    public final List<ConfigHolder> posted = new ArrayList<>();

    public void onEvent(ConfigHolder holder) {
        posted.add(holder);
    }

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static TextView cell(View grid, String name) {
        RecyclerView list = findRecycler(grid);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ChannelGridItemView) {
                TextView text = (TextView) child.findViewById(R.id.tv_name);
                if (name.equals(text.getText().toString())) {
                    return text;
                }
            }
        }
        return null;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickerListsTheChannelsAndATapHandsTheChannelOnAndCloses() throws Exception {
        final Activity picker = Robolectric.buildActivity(SelectChannelActivity.class).setup().get();
        final View grid = picker.findViewById(R.id.channel_grid_view);
        await(() -> cell(grid, "英雄联盟专区") != null && cell(grid, "DOTA2专区") != null);

        cell(grid, "DOTA2专区").performClick();
        assertEquals(1, posted.size());
        assertEquals(2, posted.get(0).getTask().getId());
        // From the picker screen the channel tab keeps its own grid as it is.
        assertFalse(posted.get(0).isActive());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTapInAGridOutsideThePickerAsksTheChannelTabToHideItsGrid() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelGridItemView item = new ChannelGridItemView(activity);
        Channel2 channel = new Channel2();
        channel.setId(1);
        channel.setName("英雄联盟专区");
        item.setUpData(channel);
        item.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).isActive());
        assertFalse(activity.isFinishing());
    }
}
