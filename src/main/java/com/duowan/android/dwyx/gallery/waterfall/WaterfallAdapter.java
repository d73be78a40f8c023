package com.duowan.android.dwyx.gallery.waterfall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import com.duowan.webapp.R;

import java.util.List;

/**
 * The picture feed of a gallery column: each news shows its first picture and its title. The
 * footer spans both columns; its state is 0 hidden, 1 loading, 2 everything loaded.
 */
public class WaterfallAdapter extends BaseRecyclerAdapter<News2> {

    private int footerState;

    public WaterfallAdapter(Context context, List<News2> items) {
        super(context, items);
    }

    /**
     * Keeps the given list itself, so pages appended to it show after notifyItemRangeInserted.
     */
    public void setItems(List<News2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        setShowFooter(footerState != 0);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.waterfall_flow_item_view, parent, false));
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        News2 news = items.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.titleView.setText(news.getTitle());
        String image = news.getImages() == null || news.getImages().isEmpty() ? null : news.getImages().get(0).getImage();
        ImageLoader.getInstance().display(image, itemHolder.imageView, R.drawable.waterfall_flow_default_image);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View footer = LayoutInflater.from(context).inflate(R.layout.waterfall_flow_footer_view, parent, false);
        ((StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams()).setFullSpan(true);
        return new BaseViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isFooter(position)) {
            holder.itemView.findViewById(R.id.footer_loading).setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.footer_loaded).setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
