package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.android.dwyx.video.view.GameChannelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<Integer> vids(List<ListItem> items) {
        List<Integer> vids = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof VideoPair) {
                for (com.duowan.android.dwyx.model.Video2 v : ((VideoPair) item).getVideos()) {
                    if (v != null) {
                        vids.add(v.getVid());
                    }
                }
            }
        }
        return vids;
    }

    @SuppressWarnings("unchecked")
    static List<ListItem> items(RecyclerView list) {
        return ((BaseRecyclerAdapter<ListItem>) list.getAdapter()).getItems();
    }

    @Test
    public void aGameChannelListsItsVideosAndPagesOnScroll() throws Exception {
        VideoPage channel = new VideoPage();
        channel.setId(1);
        channel.setGameId("lol");
        channel.setName("英雄联盟");
        Activity activity = Robolectric.buildActivity(GameChannelActivity.class,
                new Intent().putExtra(GameChannelActivity.EXTRA_CHANNEL, channel)).setup().get();
        final GameChannelView view = find(activity.getWindow().getDecorView(), GameChannelView.class);
        final RecyclerView list = find(view, RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        List<Integer> first = vids(items(list));
        assertTrue(first.size() > 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        await(() -> vids(items(list)).size() > first.size());
        assertEquals(first, vids(items(list)).subList(0, first.size()));
    }
}
