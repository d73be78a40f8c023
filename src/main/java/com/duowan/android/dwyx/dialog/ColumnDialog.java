/*
 * Presents a grid of columns the user can toggle, then subscribes to the chosen ones when the
 * confirm button is pressed. Selection is stored on the Column objects themselves as selectState 1
 * or 0, which the grid adapter reads when it redraws. On confirm, the selected IDs are joined into
 * a comma-separated string and sent through ContentRepository while the loading overlay from
 * LoadingDialog is shown. The shared callback then either posts a ready FlagHolder on EventBus and
 * closes the dialog, or brings the grid back with a failure toast.
 */
package com.duowan.android.dwyx.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.event.FlagHolder;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.news.ImageGridAdapter;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import java.util.List;
import de.greenrobot.event.EventBus;

public class ColumnDialog extends LoadingDialog implements AdapterView.OnItemClickListener {

    private LinearLayout columnLayout;
    private ImageGridAdapter columnAdapter;
    private List<Column> columns;
    private TextView titleView;
    private GridView gridView;
    private Button confirmButton;
    /**
     * Held in a field so every submission reports to the same handler, which decides between
     * closing the dialog and restoring the grid.
     */
    private ContentRepository.ResultCallback<IntegerData> subscribeCallback = new ContentRepository.ResultCallback<IntegerData>() {

        @Override
        public void onResult(IntegerData result, ApiResult errorInfo, boolean isFromCache) {
            // Both the toast and the string lookup need a context, so without one the result is
            // dropped.
            if (context == null)
                return;
            // Success means no error and a result value of exactly 1. A ready FlagHolder is then
            // handed to EventBus and the dialog closes. Anything else restores the grid so the user
            // can retry.
            if (errorInfo == null && result != null && result.getResult() == 1) {
                FlagHolder flagHolder = new FlagHolder();
                flagHolder.setReady(true);
                EventBus.getDefault().post(flagHolder);
                dismiss();
            } else {
                setState(STATE_CONTENT);
                CustomToast.makeText(context, context.getString(R.string.subscribe_fail)).show();
            }
        }
    };

    /**
     * The Column objects are handed to the adapter as they are, so toggling a selection changes
     * the caller's objects.
     */
    public ColumnDialog(Context context, List<Column> columns) {
        super(context);
        this.columns = columns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_dialog_layout);
        // Touches outside the window do not close the dialog, so it stays open until the user
        // confirms or uses another way out.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        columnLayout = (LinearLayout) findViewById(R.id.custom_column);
        // Must run before any setState call, because setState uses the content and overlay views
        // that attachContent stores; passing null adds the overlay with default layout params.
        attachContent(columnLayout, null);
        titleView = (TextView) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.custom_gridview);
        confirmButton = (Button) findViewById(R.id.custom_column_dialog_confirm_button);
        titleView.setText(context.getString(R.string.recommend_order_title));
        // Clicks go to this class's onClick, which first passes them to LoadingDialog so the
        // reload button keeps working.
        confirmButton.setOnClickListener(this);
        columnAdapter = new ImageGridAdapter(context);
        columnAdapter.setColumns(columns);
        gridView.setAdapter(columnAdapter);
        gridView.setOnItemClickListener(this);
        setState(STATE_CONTENT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.custom_column_dialog_confirm_button:
                boolean anySelected = false;
                // With no column list the confirm button does nothing, not even the toast.
                if (columnAdapter.getColumns() == null)
                    break;
                List<Column> adapterColumns = columnAdapter.getColumns();
                StringBuilder stringBuilder = new StringBuilder();
                // The comma is added only when the builder already holds an ID; for IDs 3, 7 and 9
                // with 3 and 9 selected the result is "3,9".
                for (int i = 0; i < adapterColumns.size(); i++) {
                    if (adapterColumns.get(i).getSelectState() == 1) {
                        anySelected = true;
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(String.valueOf(adapterColumns.get(i).getColumnId()));
                    }
                }
                // Nothing selected shows a hint toast and sends no request.
                if (anySelected) {
                    submitSubscription(stringBuilder.toString(), true);
                } else {
                    CustomToast.makeText(context, context.getString(R.string.recommend_mark)).show();
                }
                break;
        }
    }

    /**
     * Switches to the loading state before the request, so the grid stays hidden until the
     * callback restores it or closes the dialog.
     */
    private void submitSubscription(String columnid, boolean isAdd) {
        setState(STATE_LOADING);
        ContentRepository.getInstance().subscribeColumns(columnid, isAdd, subscribeCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's adapter, so it is the same Column object that confirm
        // later reads.
        Column column = (Column) parent.getAdapter().getItem(position);
        // A selectState of 1 becomes 0 and any other value becomes 1.
        if (column.getSelectState() == 1) {
            column.setSelectState(0);
        } else {
            column.setSelectState(1);
        }
        // Redraws the grid so the changed selection shows.
        columnAdapter.notifyDataSetChanged();

    }

}
