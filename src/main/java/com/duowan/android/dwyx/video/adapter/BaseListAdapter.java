package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.List;

/**
 * RecyclerView adapter of the video lists: subclasses make and bind the rows of items by view type
 * (createItemHolder, bindItemHolder, getViewType), and an adapter that makes a header
 * (createHeaderHolder) shows it above the items. Positions handed to the item hooks index items.
 */
public abstract class BaseListAdapter<E> extends BaseRecyclerAdapter<E> {
    public static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    /** A row's subscribe button changed the subscription of the user at an item position. */
    public interface OnSubscribeUserListener {
        void onSubscribeChanged(int position, boolean isSubscribe);
    }

    /** A row of an editable list was selected or unselected. */
    public interface SelectStatusListener {
        void onSelectStatusChanged(int position, boolean selected);
    }

    protected boolean editable;
    protected SelectStatusListener selectListener;
    private final boolean hasHeader;

    public BaseListAdapter(Context context, List<E> items) {
        super(context, items);
        hasHeader = makesHeader(getClass());
    }

    private static boolean makesHeader(Class<?> type) {
        for (Class<?> c = type; c != BaseListAdapter.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals("createHeaderHolder")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setOnSelectStatusChangeListener(SelectStatusListener listener) {
        this.selectListener = listener;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /** Whether the "loading more" row shows after the items. */
    public void setLoadMoreEnabled(boolean enabled) {
        setShowFooter(enabled);
    }

    private int headerCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    protected int getContentItemCount() {
        return super.getContentItemCount() + headerCount();
    }

    @Override
    protected int getContentItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : getViewType(position - headerCount());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? createHeaderHolder(parent, viewType) : createItemHolder(parent, viewType);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            bindHeaderHolder(holder, position);
        } else {
            bindItemHolder(holder, position - headerCount());
        }
    }

    /** The view type of the item at an item position. */
    protected int getViewType(int position) {
        return 0;
    }

    /** How many item view types the adapter makes. */
    protected int getViewTypeCount() {
        return 1;
    }

    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);
}
