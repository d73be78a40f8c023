/*
 * Checks BaseRecyclerView's paging through Rows, a minimal subclass whose adapter makes 100-pixel
 * TextView rows from the inherited items list. The single test loads a page that can grow, scrolls
 * to the footer and expects exactly one onLoadMore. It then appends a final page and expects no
 * further request. Last it clears the data, shows the load error, and expects the retry view to
 * call onRefresh and hide itself.
 */
package com.duowan.android.dwyx.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewTest {

    static class Rows extends BaseRecyclerView<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerAdapter<String> createAdapter() {
            return new BaseRecyclerAdapter<String>(context, items) {
                @Override
                protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(context);
                    // With 100-pixel rows in a 500-pixel-high layout, five rows fill the view, so
                    // reaching the footer of 20 rows needs scrolling.
                    row.setHeight(100);
                    return new BaseViewHolder(row);
                }

                @Override
                protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(items.get(position));
                }
            };
        }
    }

    /**
     * Measures and lays out at exactly 400 by 500 so the RecyclerView attaches rows. It is called
     * again after each scroll-to so the new position takes effect.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 500);
    }

    @Test
    public void scrollingToTheEndAsksForOneMorePageWhileMoreCanLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows(activity);
        activity.setContentView(rows);
        final List<String> calls = new ArrayList<String>();
        rows.setLoadDataCallback(new BaseRecyclerView.LoadDataCallback() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        List<String> page = new ArrayList<String>(Collections.nCopies(20, "row"));
        // true means more can load, so the adapter adds a footer: 20 rows plus 1 makes 21, with
        // the footer at position 20.
        rows.setData(page, true);
        layout(rows);
        assertEquals(21, rows.adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_FOOTER, rows.adapter.getItemViewType(20));

        rows.recyclerView.scrollToPosition(20);
        layout(rows);
        rows.recyclerView.scrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idle();
        // A second scroll while the first request is still pending must not ask again, so only one
        // "more" is recorded.
        rows.recyclerView.scrollBy(0, 10);
        assertEquals(Collections.singletonList("more"), calls);

        rows.finishLoading();
        // false means nothing more can load: 20 plus 20 rows gives 40 with no footer, so scrolling
        // to row 39 adds no call.
        rows.appendData(page, false);
        assertEquals(40, rows.adapter.getItemCount());
        rows.recyclerView.scrollToPosition(39);
        layout(rows);
        rows.recyclerView.scrollBy(0, 10);
        assertEquals(1, calls.size());

        rows.setData(new ArrayList<String>(), false);
        rows.showLoadError();
        // Child 1 of Rows is taken to be the error view with the retry action.
        View retry = rows.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals("refresh", calls.get(1));
        assertTrue(retry.getVisibility() == View.GONE);
    }
}
