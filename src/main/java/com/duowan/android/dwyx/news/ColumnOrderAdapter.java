/*
 * Shows each Column as a row with its picture, name, summary and a subscribe button, and opens the
 * column screen when the row is tapped. The button asks ContentRepository to subscribe or cancel,
 * choosing by the current subscribed flag. On success the callback flips that flag in the Column
 * object, rebinds the list, posts a ready FlagHolder on the default EventBus and reports a stat
 * event. On failure it shows a toast and leaves the flag unchanged. Rows use a single view type,
 * and each row keeps its view holder in its tag.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.event.FlagHolder;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.DensityUtil;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import de.greenrobot.event.EventBus;

public class ColumnOrderAdapter extends BaseListAdapter<Column> {
    /**
     * getItemViewType returns this for every position, so the switch in getView always passes
     * through inflateItemView.
     */
    private static final int ITEM_VIEW_TYPE = 0;
    public ColumnOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
        case ITEM_VIEW_TYPE:
            // A view is inflated only when convertView is null; a recycled row keeps the
            // ColumnViewHolder tag it got when it was created.
            convertView = inflateItemView(convertView, position);
            break;
        }

        final ColumnViewHolder holder = (ColumnViewHolder) convertView.getTag();
        final Column column = getItem(position);
        // If the holder or the item is null, the row is returned without being bound.
        if (holder != null && column != null) {
            loadDefaultImage(column.getImage(), holder.picture);
            holder.title.setText(column.getName());
            holder.subtitle.setText(column.getSummary());
            // A flag of 0 shows the subscribe style with its icon and padding, and any other value
            // shows the cancel style. Each branch sets every property the other branch sets, so a
            // recycled row carries no leftover icon or padding.
            if (column.getSubscribed() == 0) {
                holder.orderButton.setBackgroundResource(R.drawable.order_column_selector);
                holder.orderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_column,
                        0, 0, 0);
                holder.orderButton.setText(getContext().getResources().getString(R.string.my_order));
                holder.orderButton.setTextColor(Color.WHITE);
                holder.orderButton.setPadding(DensityUtil.dp2px(context, 15.0F), 0,
                        DensityUtil.dp2px(context, 10.0F), 0);
            } else {
                holder.orderButton.setBackgroundResource(R.drawable.cancel_order_selector);
                holder.orderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.orderButton.setText(getContext().getResources().getString(
                        R.string.cancel_order));
                holder.orderButton.setTextColor(0xFF808080);
                holder.orderButton.setPadding(0, 0, 0, 0);
            }

            // The listener is replaced on each bind, so it always acts on the Column now shown in
            // this row rather than on an earlier one.
            holder.orderButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The boolean is true when the column is not yet subscribed, so one button
                    // both subscribes and cancels.
                    ContentRepository.getInstance().subscribeColumn(
                            String.valueOf(column.getId()), column.getSubscribed() == 0,
                            new ContentRepository.ResultCallback<IntegerData>() {

                                @Override
                                public void onResult(IntegerData result, ApiResult error,
                                        boolean fromCache) {
                                    // The request is asynchronous, so the callback does nothing if
                                    // the adapter's context is already gone.
                                    if (getContext() != null) {
                                        // Success needs no error, a non-null result and a value of
                                        // exactly 1; a result of 0, for example, takes the failure
                                        // branch.
                                        if(error == null && result != null && result.getResult() == 1) {
                                            // The message is chosen before the flag is flipped
                                            // below, so it still names the action that was
                                            // requested.
                                            CustomToast.makeText(
                                                    getContext(),
                                                    getContext()
                                                            .getResources()
                                                            .getString(
                                                                    column.getSubscribed() == 0 ? R.string.subscribe_success
                                                                            : R.string.cancel_subscribe_success))
                                                    .show();
                                            String state = "";
                                            // This changes the shared Column object in place, so
                                            // the notifyDataSetChanged call below redraws the
                                            // button in its new state.
                                            if (column.getSubscribed() == 0) {
                                                column.setSubscribed(1);
                                                state = "order_column";
                                            } else {
                                                column.setSubscribed(0);
                                                state = "cancel_column";
                                            
                                            }
                                            notifyDataSetChanged();
                                            // Subscribers of the default EventBus receive a
                                            // FlagHolder marked ready after each successful
                                            // change.
                                            FlagHolder flag = new FlagHolder();
                                            flag.setReady(true);
                                            EventBus.getDefault().post(flag);
                                            // The stat records "order_column" or "cancel_column"
                                            // together with the column's name.
                                            StatHelper.reportEventAndStat(getContext(), "news_column", state, column.getName());
                                        } else {
                                            // The flag was not flipped on this path, so the chosen
                                            // text still matches the action that failed.
                                            CustomToast.makeText(
                                                    getContext(),
                                                    column.getSubscribed() == 0 ? R.string.subscribe_fail
                                                            : R.string.cancel_subscribe_fail, 0).show();
                                        }
                                    }
                                }
                            });
                }

            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ColumnActivity.start(context, String.valueOf(column.getId()), column.getName());
                }
            });
        }
        return convertView;
    }
    
    private View inflateItemView(View convertView, int position) {
        if (convertView == null) {
            ColumnViewHolder holder = new ColumnViewHolder();
            convertView = inflater.inflate(R.layout.order_column_list_layout, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_column_item);
            holder.picture = (ImageView) convertView.findViewById(R.id.order_column_pic);
            holder.title = (TextView) convertView.findViewById(R.id.order_column_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.order_column_subtitle);
            holder.orderButton = (Button) convertView.findViewById(R.id.order_column_but);

            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }
    
    /**
     * Caches the row's child views so that binding a row does not search the view tree again.
     */
    private static class ColumnViewHolder {
        LinearLayout itemLayout;
        ImageView picture;
        TextView title;
        TextView subtitle;
        Button orderButton;
    }

}
