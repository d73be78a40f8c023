/*
 * Turns the children of a horizontal LinearLayout into tabs. initTabs gives each child a click
 * listener that selects it and reports its index to the TabSelectListener, and setTabs first
 * builds equal-width TextView children from titles. The selection shows through each child's
 * selected state, and setSelectedIndex changes that state without calling the listener.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.R;

/**
 * A row of tabs: the children given in the layout (initTabs) or texts (setTabs). A tap selects
 * the tab and reports its index; setSelectedIndex only marks it.
 */
public class TabStripView extends LinearLayout {
    /**
     * Stays -1 until a tab is selected, and remains -1 when there are no children.
     */
    private int selectedIndex = -1;
    private TabSelectListener listener;

    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSwitchListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /** Makes the children already in the layout the tabs, the first one selected. */
    public void initTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
        }
        // Reset first so that with no children, where setSelectedIndex(0) returns early,
        // getSelectedIndex reports -1 rather than an old index.
        selectedIndex = -1;
        setSelectedIndex(0);
    }

    public void setTabs(String[] titles) {
        setTabs(titles, 0);
    }

    public void setTabs(String[] titles, int selected) {
        removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_selector));
            // Width 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        initTabs();
        // initTabs has already selected tab 0. This call moves the selection to the requested tab,
        // and an out-of-range index leaves tab 0 selected.
        setSelectedIndex(selected);
    }

    public void setTabText(int index, String text) {
        View tab = getChildAt(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index is ignored and the current selection stays.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
