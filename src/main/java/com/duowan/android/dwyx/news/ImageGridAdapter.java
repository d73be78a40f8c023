/*
 * Shows Columns in a grid, each cell with its image, name and a selected or unselected icon driven
 * by selectState. Views are recycled through a GridViewHolder kept in each cell's tag.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.model.Column;
import com.duowan.webapp.R;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<Column>{

    public ImageGridAdapter(Context context) {
        super(context);
    }

    /** Shows this same list, so a toggle changes the caller's Column objects. */
    public void setColumns(List<Column> columns) {
        items = columns;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter is showing, not a copy, so changes to it change the grid's
     * data.
     */
    public List<Column> getColumns() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Only a new cell is inflated and tagged; a recycled cell reuses the holder from its tag.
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
     
        // The dialog toggles selectState, so its icon follows that.
        if(item.getSelectState() == 1) {
            holder.selectIcon.setImageResource(R.drawable.ordered_logo);;
        }else {
            // Any selectState other than 1 shows the unselected icon.
            holder.selectIcon.setImageResource(R.drawable.unorder_logo);
        }
        
        return convertView;
    }

    /**
     * Holds a cell's image, icon and label so that binding does not call findViewById again.
     */
    static class GridViewHolder{
        ImageView image;
        ImageView selectIcon;
        TextView label;
    }
}
