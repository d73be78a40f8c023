/*
 * Lays out positions as content rows 0 to n-1, followed by one footer at n while showFooter is on.
 * getItemViewType, onCreateViewHolder and onBindViewHolder each send the footer to the footer path
 * and everything else to the content hooks. Subclasses can override getContentItemCount to add
 * rows such as a header, and isFooter follows that count. The items list is shared with the
 * caller, so outside changes need a notify call.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.webapp.R;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, with a footer row after them while more can load
 * (setShowFooter). Subclasses make and bind the item rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the footer type clear of small subclass view types such as 0, 1 or
     * 5.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context context;
    protected List<T> items;
    private boolean showFooter;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /** Takes the given items out of the list and redraws it. */
    public void removeItems(List<T> removed) {
        // removeAll drops every element that equals one in removed, using equals(). Null on either
        // side does nothing and triggers no redraw.
        if (items != null && removed != null) {
            items.removeAll(removed);
            notifyDataSetChanged();
        }
    }

    public void setShowFooter(boolean showFooter) {
        // Notifies only on a real change, so calling again with the same value does not redraw the
        // list.
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    public boolean isFooter(int position) {
        // With 10 content rows and the footer on, getItemCount is 11, so position 10 is the
        // footer. Any position at or past the content count counts as footer.
        return position >= getContentItemCount();
    }

    protected int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : getContentItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType)
                : onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is never bound; its inflated layout is shown as it is.
        if (!isFooter(position)) {
            onBindContentViewHolder(holder, position);
        }
    }

    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The footer row: "loading more" by default. */
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent for layout params but attachToRoot false, because RecyclerView
        // attaches the view itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.common_footer_view, parent, false));
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
