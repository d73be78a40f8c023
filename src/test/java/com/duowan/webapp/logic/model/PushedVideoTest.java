package com.duowan.webapp.logic.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pushed article or video turned into a Video keeps the view count (it was filled with the video count). */
@RunWith(RobolectricTestRunner.class)
public class PushedVideoTest {

    @Test
    public void theVideoOfAPushKeepsItsViewCount() {
        String json = "{\"content\":\"\",\"info\":{\"id\":\"7\",\"viewCount\":95,\"videoCount\":3,\"videoInfoStr\":\"{}\"}}";
        assertEquals(95, new Gson().fromJson(json, NewsAll.class).getVideo().getViewCount());
        assertEquals(95, new Gson().fromJson(json, VideoAll.class).getVideo().getViewCount());
    }
}
