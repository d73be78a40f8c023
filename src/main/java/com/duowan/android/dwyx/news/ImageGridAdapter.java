package com.duowan.android.dwyx.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.Column;
import com.duowan.webapp.R;

/**
 * Grid of columns, each marked as subscribed or not.
 */
public class ImageGridAdapter extends BaseListAdapter<Column>{

    public ImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // The holder is built once per inflated view and read back from the tag when the view is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_gridview_item, null);
            holder = new GridViewHolder();
            holder.image =  (ImageView) convertView.findViewById(R.id.common_item_img);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.common_item_select);
            holder.label = (TextView) convertView.findViewById(R.id.common_item_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        Column item =  getItem(position);
        loadDefaultImage(item.getImage(),holder.image);
        holder.label.setText( item.getName());
     
        // Only 1 shows the subscribed icon. ColumnOrderAdapter instead treats every value other
        // than 0 as subscribed.
        if(item.getSubscribed() == 1) {
            holder.selectIcon.setImageResource(R.drawable.ordered_logo);;
        }else {
            holder.selectIcon.setImageResource(R.drawable.unorder_logo);
        }
        
        return convertView;
    }

    static class GridViewHolder{
        ImageView image;
        ImageView selectIcon;
        TextView label;
    }
}
