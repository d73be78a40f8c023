/*
 * Opens the item detail screen for item 1001 and waits for the item to load. It then checks the
 * item's name, the combined price line, and how many entries the two item lists hold.
 */
package com.duowan.webapp.ui;

import static com.duowan.webapp.ui.GameToolsSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.duowan.webapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LolBoxItemDetailTest {

    /** W41: an item's name, prices and the items it needs and makes are shown. */
    @Test
    public void itemDetailShowsTheItem() throws Exception {
        standin.StandIns.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolBoxItemDetailActivity.class).putExtra("itemId", "1001");
        final LolBoxItemDetailActivity activity = Robolectric.buildActivity(LolBoxItemDetailActivity.class, intent).setup().get();
        // The await helper polls for up to 200 rounds, sleeping 25 ms and idling the main looper
        // each round, so the item has about five seconds to arrive.
        await(() -> activity.item != null);
        assertEquals("速度之靴", activity.itemNameView.getText().toString());
        assertEquals("价格:300 总价300 售价210", activity.itemPriceView.getText().toString());
        // Two entries appear under item_compose and none under item_need.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.item_compose)).getChildCount());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.item_need)).getChildCount());
    }
}
