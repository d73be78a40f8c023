/*
 * Lets the user reorder video channels by dragging rows of a list. setUpData keeps the caller's
 * list and binds an adapter that reads that list on every call. Each drop moves one entry inside
 * that same list, redraws the rows and marks the order as changed. A footer row below the list
 * gets the listener passed to setFinishListener, and callers read the result through getChannels
 * and isChanged.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.video.dragsortlist.DragSortListView;
import com.duowan.webapp.R;

import java.util.List;

// 视频分区排序控件
public class ChannelDragSortView extends LinearLayout {

    private ChannelAdapter adapter;

    private DragSortListView listView;

    private View footerView;

    private List<VideoPage> channels;

    // 是否改变了频道顺序
    private boolean changed = false;

    public ChannelDragSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Top padding of 48 dp, e.g. 96 px at density 2.
        setPadding(0, (int) (48 * AppConstants.SCREEN_DENSTIY), 0, 0);
        initView();
    }

    public ChannelDragSortView(Context context) {
        this(context, null);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.channel_drag_sort_view, null), params);

        listView = (DragSortListView) findViewById(R.id.dslv_channel);
        listView.setDropListener(dropListener);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.channel_drag_sort_footer_view, null);
        // The footer is created here in the constructor, so setFinishListener can be called any
        // time after construction.
        listView.addFooterView(footerView);
    }

    public void setFinishListener(OnClickListener l) {
        footerView.setOnClickListener(l);
    }

    // 拖动排序完毕，刷新
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // The target index applies after the removal: with [A,B,C,D], drop(0,2) removes A to
            // give [B,C,D], then inserts it at 2 to give [B,C,A,D]. Requires channels to have been
            // set by setUpData.
            VideoPage temp = channels.get(from);
            channels.remove(from);
            channels.add(to, temp);

            // 刷新ListView
            listView.invalidateViews();

            // Nothing in this class clears the flag, so once any drop happens isChanged stays
            // true.
            changed = true;
        }
    };

    public void setUpData(List<VideoPage> channels) {
        this.channels = channels;
        adapter = new ChannelAdapter();
        listView.setAdapter(adapter);
    }


    public List<VideoPage> getChannels() {
        return this.channels;
    }

    /**
     * Swaps the list without creating an adapter; the existing adapter reads this field on its
     * next call.
     */
    public void setChannels(List<VideoPage> list) {
        this.channels = list;
    }


    public boolean isChanged() {
        return this.changed;
    }

    class ChannelAdapter extends BaseAdapter {

        public ChannelAdapter() {
        }

        @Override
        public int getCount() {
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels == null ? null : channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when rows are reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Reuses the ChannelItemView stored in a recycled row's tag and only rebinds its text.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = holder.itemView = new ChannelItemView(getContext());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.itemView.setUpData(channels.get(position));

            return holder.itemView;
        }

        class ViewHolder {
            private ChannelItemView itemView;
        }
    }
}
