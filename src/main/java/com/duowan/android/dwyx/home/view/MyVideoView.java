/*
 * Hosts a list of download rows backed by a Cursor and switches it between loading, list, empty
 * and load-failed states. setData attaches the cursor and builds the adapter, and every bulk
 * operation (select all, delete, pause or resume all) walks that same cursor by its _id and status
 * columns. Selection is a set of _id values kept here, which setEditable and selectAll reset. Bulk
 * actions go to DownloadHelper, so setData must be called before setEditable, selectAll,
 * removeItem or resumeOrPauseAll.
 */
package com.duowan.android.dwyx.home.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.android.dwyx.home.adapter.VideoCursorAdapter;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.webapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MyVideoView extends LinearLayout {
    private Cursor cursor;
    /**
     * Holds the _id values of checked rows; the getter returns this same set, so callers who
     * change it also change the view's selection.
     */
    private Set<Long> selectedIds;

    private PullToRefreshListView pullRefreshView;
    private ListView listView;
    private View emptyView;

    private VideoCursorAdapter adapter;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before initViews so the selection methods never see a null set after
        // construction.
        selectedIds = new HashSet<Long>();
        initViews();
    }

    @SuppressLint("InflateParams")
    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_video_view, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pullRefreshView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Pull-to-refresh is turned off; the widget serves only as a plain list container.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullRefreshView.getRefreshableView();
        emptyView = findViewById(R.id.empty_view);
        // The view starts in the loading look until setData or a show method changes it.
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.article_detail_loading);
        animation.setInterpolator(new LinearInterpolator());
        // Keeps the transformation from the animation's last frame once it ends.
        animation.setFillAfter(true);
        emptyView.findViewById(R.id.reload_progressbar_inner).startAnimation(animation);
    }

    protected void stopLoadingAnimation() {
        emptyView.findViewById(R.id.reload_progressbar_inner).clearAnimation();
    }

    /**
     * Puts an opaque background on the list, unlike the loading and empty states, which leave it
     * transparent.
     */
    public void showList() {
        stopLoadingAnimation();
        pullRefreshView.setVisibility(View.VISIBLE);
        pullRefreshView.setBackgroundResource(R.color.activity_bg);
    }

    public void showLoading() {
        startLoadingAnimation();
        pullRefreshView.setVisibility(View.VISIBLE);
        pullRefreshView.setBackgroundResource(R.color.transparent);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    public void showEmpty() {
        stopLoadingAnimation();
        pullRefreshView.setVisibility(View.VISIBLE);
        pullRefreshView.setBackgroundResource(R.color.transparent);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.VISIBLE);
    }

    /**
     * The only state that hides the list entirely, leaving just the failure panel.
     */
    public void showLoadFailed() {
        stopLoadingAnimation();
        pullRefreshView.setVisibility(View.GONE);
        pullRefreshView.setBackgroundResource(R.color.transparent);
        emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        emptyView.findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
    }

    /******************************************************************* public method ***********************************************************************************/

    public void setEditable(boolean editMode) {
        // Entering or leaving edit mode always drops earlier selections, then tells the adapter to
        // change mode.
        selectedIds.clear();
        adapter.setEditMode(editMode);
    }

    public void setSelectStatus(long id, boolean selected) {
        if (selected) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    /**
     * With true, the selection becomes every _id in the cursor, so five rows return 5; with false
     * it is cleared and returns 0.
     */
    public int selectAll(boolean selected) {
        selectedIds.clear();
        if (selected) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                selectedIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                cursor.moveToNext();
            }
        }
        // Redraws the visible rows so their check icons are read again through the listener.
        listView.invalidateViews();
        return selectedIds.size();
    }

    public void deleteSelected() {
        // The null check matters because setmSelectedIds can replace the set with any value.
        if (selectedIds != null && selectedIds.size() > 0) {
            Iterator<Long> iterator = selectedIds.iterator();
            while (iterator.hasNext()) {
                long id = iterator.next();
                removeItem(id);
            }
            selectedIds.clear();
        }

    }

    /**
     * Finished rows (successful or failed) whose local file lies under external storage are
     * cancelled; all others, including ids missing from the cursor, are deleted.
     */
    public void removeItem(long id) {
        boolean is = false;
        // On success, cursorContains leaves the cursor on the matching row, and the reads below
        // depend on that position.
        if (cursorContains(id)) {
            int statusColumn = cursor.getColumnIndexOrThrow("status");
            int localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
            int status = cursor.getInt(statusColumn);
            boolean finished = status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED;
            String localUri = cursor.getString(localUriColumn);

            if (finished && localUri != null && Uri.parse(localUri).getPath().startsWith(Environment.getExternalStorageDirectory().getPath())) {
                is = true;
            }
        }

        if (is) {
            DownloadHelper.getInstance().cancelTask(id);
        } else {
            DownloadHelper.getInstance().deleteTask(id);
        }
    }

    /**
     * A linear scan that stops on the matching row; a miss leaves the cursor after the last row.
     */
    private boolean cursorContains(long id) {
        boolean is = false;
        int idColumn = cursor.getColumnIndexOrThrow("_id");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            if (cursor.getLong(idColumn) == id) {
                is = true;
                break;
            }
            cursor.moveToNext();
        }
        return is;
    }

    /**
     * Replaces the cursor and builds a new adapter on every call, then picks the list or empty
     * state from the row count.
     */
    public void setData(boolean selectable, Cursor cursor, MyVideoItemView.ItemListener listener) {
        this.cursor = cursor;
        this.adapter = new VideoCursorAdapter(getContext(), cursor);
        adapter.setSelectable(selectable);
        adapter.setItemListener(listener);
        listView.setAdapter(adapter);

        if (cursor != null && cursor.getCount() > 0) {
            showList();
        } else {
            showEmpty();
        }
    }

    /**
     * Re-checks the current cursor's row count after its contents change, without rebuilding the
     * adapter.
     */
    public void refreshView() {
        if (cursor != null && cursor.getCount() > 0) {
            showList();
        } else {
            showEmpty();
        }
    }

    /**
     * The caller passes its new all-paused state: with true, running or pending rows are paused.
     * With false, failed rows are restarted and paused or pending rows resumed.
     */
    public void resumeOrPauseAll(boolean isResumeAll) {
        // The cursor ends after the last row, so any later reader has to reposition it.
        int idColumn = cursor.getColumnIndexOrThrow("_id");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(idColumn);
            // For example, with false, a failed row is restarted and paused and pending rows get
            // updateState(true, id); running rows are left alone.
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            if (isResumeAll) {
                if (DownloadManager.STATUS_RUNNING == status || DownloadManager.STATUS_PENDING == status) {
                    // Passes the negated flag, so a pause-all call sends false here.
                    DownloadHelper.getInstance().updateState(!isResumeAll, id);
                }
            } else {
                if (DownloadManager.STATUS_FAILED == status) {
                    DownloadHelper.getInstance().restartTask(id);
                } else if (DownloadManager.STATUS_PAUSED == status || DownloadManager.STATUS_PENDING == status) {
                    DownloadHelper.getInstance().updateState(!isResumeAll, id);
                }
            }
            cursor.moveToNext();
        }
    }

    /******************************************************************** get set method ***********************************************************************************/
    public Set<Long> getmSelectedIds() {
        // Returns the live set, not a copy.
        return selectedIds;
    }

    public void setmSelectedIds(Set<Long> selectedIds) {
        // Takes the caller's set by reference; later setSelectStatus and clear calls modify that
        // set.
        this.selectedIds = selectedIds;
    }

}
