/*
 * Shows a vertical block holding a horizontal list of recommended videos and resizes itself to fit
 * the list's tallest item. The constructor inflates the layout and sets up the horizontal list,
 * and setUpData installs a fresh adapter and a one-time layout listener. That listener waits until
 * children exist, then fixes the list height and its own height from the measured items.
 * getViewHeight computes a similar height from screen constants instead of measurement.
 */
package com.duowan.android.dwyx.video.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.adapter.RecommendVideoAdapter;
import com.duowan.webapp.R;

import java.util.List;

public class RecommendVideoView extends LinearLayout {

    /**
     * Replaced on every setUpData call; it never has load-more enabled.
     */
    private RecommendVideoAdapter adapter;
    private RecyclerView recyclerView;
    private List<Video2> videoList;

    public RecommendVideoView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated straight into this view (attach is true), so the list is a child of
     * this LinearLayout and findViewById can reach it right away.
     */
    public RecommendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.recommend_video_view, this, true);
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Horizontal and not reversed, so items scroll left to right and the list's height is set
        // by its items rather than by scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    // Estimates an item's height from a two-line title plus a 16:9 cover of half the usable width.
    private int getViewHeight() {
        int viewHeight;
        TextView view = new TextView(getContext());
        view.setPadding(0, 0, 0, 0);
        view.setText("");
        // Fixing the line count at 2 makes the measured height the same whatever text the view
        // holds.
        view.setLines(2);
        view.setLineSpacing(4f, 1f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width is capped at (SCREEN_WIDTH - 44 * density - 60) / 2; for example, 1080 px at
        // density 3 gives (1080 - 132 - 60) / 2 = 444 px.
        view.measure(MeasureSpec.makeMeasureSpec((int) ((AppConstants.SCREEN_WIDTH - AppConstants.SCREEN_DENSITY * 44 - 60) / 2f), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = (int) ((AppConstants.SCREEN_WIDTH - AppConstants.SCREEN_DENSITY * 44 - 60) / 2f);
        // With width 444 and density 3, this is (int)(444 * 9 / 16 + 279) = (int)(249.75 + 279) =
        // 528, plus the measured two-line text height.
        viewHeight = (int) ((width * 9) / 16f + AppConstants.SCREEN_DENSITY * 93) + view.getMeasuredHeight();
        Logger.printDebug("height", viewHeight + "");
        return viewHeight;

    }

    /**
     * Each call registers a new layout listener and replaces the adapter, so the resize runs again
     * for every new data set.
     */
    public void setUpData(List<Video2> data, String path) {
        videoList = data;
        adapter = new RecommendVideoAdapter(getContext(), videoList, path);
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once the children are laid out, fit the list to its tallest item.
                if (recyclerView.getChildCount() > 0) {
                    // Removing the listener first means the height change below does not start
                    // another measure-and-resize pass. It is removed only once a child exists, so
                    // layouts with an empty list leave it in place.
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = 0;
                    // Only children that are currently attached are scanned, so the height comes
                    // from the items visible on screen.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        if (recyclerView.getChildAt(i).getHeight() > height) {
                            height = recyclerView.getChildAt(i).getHeight();
                        }
                    }
                    Logger.printDebug("height", recyclerView.getHeight() + "_" + height);
                    recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    // The outer view is the list height plus 38 dp; a 500 px list at density 3
                    // gives 500 + 114 = 614 px.
                    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height + 38 * AppConstants.SCREEN_DENSITY)));
                }
            }
        });
    }


    /**
     * Callers get the same RecyclerView the adapter and layout listener work on.
     */
    public RecyclerView getVideoRecyclerView() {
        return recyclerView;
    }
}
