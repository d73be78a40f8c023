package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** A list adapter over the given items, each row inflated from the given layout and bound by bind(). */
public abstract class ItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<? extends T> items;
    private final int layout;

    protected ItemAdapter(Context context, List<? extends T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        bind(view, getItem(position), position);
        return view;
    }

    protected abstract void bind(View view, T item, int position);

    /** Sets the text of the row's view, when the row has one. */
    protected static void setText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
