/*
 * Turns a list of news items into list rows, choosing a one-picture or a three-picture layout from
 * how many images each item carries. getItemViewType picks the layout. getView inflates a row for
 * that type when no recycled view is passed in, then bindViewHolder fills the child views cached
 * in the row's tag. The list recycles rows per reported type, so the holder found in a recycled
 * row matches the layout being bound.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.android.dwyx.model.News2;
import com.duowan.webapp.R;

public class NewsListAdapter extends BaseListAdapter<News2> {

    /**
     * These values are view-type indices and must stay below the 3 returned by getViewTypeCount.
     */
    private static final int TYPE_ONE_PIC = 0;
    private static final int TYPE_THREE_PIC = 1;
    private static final int TYPE_VIDEO = 2;

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an image list of exactly three gives the three-picture row. Null items, null lists
        // and every other size fall back to one picture. For example, 0, 2 or 5 images all map to
        // TYPE_ONE_PIC.
        int type = TYPE_ONE_PIC;
        News2 item = getItem(position);
        if (item == null || item.getImages() == null) {
            type = TYPE_ONE_PIC;
        } else {
            switch (item.getImages().size()) {
                case 1:
                    type = TYPE_ONE_PIC;
                    break;
                case 3:
                    type = TYPE_THREE_PIC;
                    break;
                default:
                    type = TYPE_ONE_PIC;
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled convertView is reused as is, because its tag already holds a holder for the
        // same type.
        if (convertView == null) {
            convertView = createItemView(type);
        }
        NewsViewHolder holder = (NewsViewHolder) convertView.getTag();
        News2 item = getItem(position);
        bindViewHolder(holder, item, convertView);
        return convertView;
    }

    private void bindViewHolder(final NewsViewHolder holder, final News2 item,
            View itemView) {
        // A null item leaves the row showing whatever it displayed before.
        if (item == null) {
            return;
        }
        // Mirrors getItemViewType: a null image list counts as size 0 and reaches the default
        // branch.
        switch (item.getImages() == null ? 0 : item.getImages().size()) {
            case 1:
                if (item.getImages() == null) {
                    holder.pic1View.setImageResource(R.drawable.news_default_icon);
                }else {
                    loadDefaultImage(((NewsImage) item.getImages().get(0)).getImage(), holder.pic1View);
                    // A cover value of 3 shows cover1View and any other value hides it. Both
                    // branches set visibility because a recycled row may still show the overlay
                    // from an earlier item.
                    if (((NewsImage) item.getImages().get(0)).getCover() == 3) {
                        holder.cover1View.setVisibility(View.VISIBLE);
                    }else {
                        holder.cover1View.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleView.setText(item.getTitle());
                }else {
                    // An empty title clears the text so a recycled row does not keep the previous
                    // item's title.
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    holder.subtitleView.setText(item.getSubtitle());
                }else {
                    holder.subtitleView.setText("");
                }
                if (!TextUtils.isEmpty(item.getMark())) {
                    holder.markView.setText(item.getMark());
                    holder.markView.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the mark's space, so rows with and without
                    // a mark lay out alike.
                    holder.markView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getMarkColor())) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB.
                    holder.markView.setBackgroundColor(Color.parseColor(item.getMarkColor()));
                }
                break;
            // Three-picture rows bind the three pictures, their covers, the title and the mark,
            // but no subtitle.
            case 3:
                
                if (item.getImages() == null || item.getImages().size() != 3) {
                    
                } else {
                    loadDefaultImage(((NewsImage) item.getImages().get(0)).getImage(), holder.pic1View);
                    loadDefaultImage(((NewsImage) item.getImages().get(1)).getImage(), holder.pic2View);
                    loadDefaultImage(((NewsImage) item.getImages().get(2)).getImage(), holder.pic3View);
                    // findViewById returns null for any cover view the layout lacks. If one is
                    // missing, no cover visibility is touched for this row.
                    if (holder.cover1View != null && holder.cover2View != null && holder.cover3View != null) {
                        if (((NewsImage) item.getImages().get(0)).getCover() == 3) {
                            holder.cover1View.setVisibility(View.VISIBLE);
                        }else {
                            holder.cover1View.setVisibility(View.GONE);
                        }
                        if (((NewsImage) item.getImages().get(1)).getCover() == 3) {
                            holder.cover2View.setVisibility(View.VISIBLE);
                        }else {
                            holder.cover2View.setVisibility(View.GONE);
                        }
                        if (((NewsImage) item.getImages().get(2)).getCover() == 3) {
                            holder.cover3View.setVisibility(View.VISIBLE);
                        }else {
                            holder.cover3View.setVisibility(View.GONE);
                        }
                    }
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleView.setText(item.getTitle());
                }else {
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(item.getMark())) {
                    holder.markView.setVisibility(View.VISIBLE);
                    holder.markView.setText(item.getMark());
                }else {
                    holder.markView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getMarkColor())) {
                    holder.markView.setBackgroundColor(Color.parseColor(item.getMarkColor()));
                }
                break;
            default:
                // Covers zero images and any count other than 1 or 3. With none, the placeholder
                // icon is shown; otherwise only the first image is used. For example, a 2-image
                // item shows its first image in the one-picture row.
                if (item.getImages() == null || item.getImages().size() <= 0) {
                    holder.pic1View.setImageResource(R.drawable.news_default_icon);
                }else {
                    loadDefaultImage(((NewsImage) item.getImages().get(0)).getImage(), holder.pic1View);
                    if (((NewsImage) item.getImages().get(0)).getCover() == 3) {
                        holder.cover1View.setVisibility(View.VISIBLE);
                    }else {
                        holder.cover1View.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.titleView.setText(item.getTitle());
                }else {
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    holder.subtitleView.setText(item.getSubtitle());
                }else {
                    holder.subtitleView.setText("");
                }
                if (!TextUtils.isEmpty(item.getMark())) {
                    holder.markView.setText(item.getMark());
                    holder.markView.setVisibility(View.VISIBLE);
                }else {
                    holder.markView.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getMarkColor())) {
                    holder.markView.setBackgroundColor(Color.parseColor(item.getMarkColor()));
                }
                break;
        }
    }

    /**
     * Inflates the layout for the given type and caches its child views in a holder stored as the
     * view's tag, so binding a recycled row skips findViewById. Views absent from a layout stay
     * null in the holder.
     */
    private View createItemView(int type) {
        View view = null;
        switch (type) {
            case TYPE_ONE_PIC:
                // Inflating with a null parent ignores parent layout parameters; the list applies
                // its own when it adds the row.
                view = inflater.inflate(R.layout.list_item_news_one_pic, null);
                break;
            case TYPE_THREE_PIC:
                view = inflater
                        .inflate(R.layout.list_item_news_three_pic, null);
                break;
            case TYPE_VIDEO:
                view = inflater.inflate(R.layout.list_item_news_video, null);
                break;
        }
        NewsViewHolder holder = new NewsViewHolder();
        holder.titleView = (TextView) view
                .findViewById(R.id.list_news_titile);
        holder.subtitleView = (TextView) view
                .findViewById(R.id.list_news_subtitile);
        holder.cover1View = (ImageView) view.findViewById(R.id.iscover_one);
        holder.cover2View = (ImageView) view.findViewById(R.id.iscover_two);
        holder.cover3View = (ImageView) view.findViewById(R.id.iscover_three);
        holder.pic1View = (ImageView) view.findViewById(R.id.list_news_one_pic);
        holder.pic2View = (ImageView) view.findViewById(R.id.list_news_two_pic);
        holder.pic3View = (ImageView) view.findViewById(R.id.list_news_three_pic);
        holder.markView = (TextView) view.findViewById(R.id.list_news_mark);
        if (view != null) {
            view.setTag(holder);
        }
        return view;
    }

    /**
     * Per-row cache of child views. One-picture rows use pic1View and cover1View; three-picture
     * rows also use the second and third pictures and covers.
     */
    private static class NewsViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView markView;
        ImageView cover1View;
        ImageView cover2View;
        ImageView cover3View;
        ImageView pic1View;
        ImageView pic2View;
        ImageView pic3View;
    }
}
