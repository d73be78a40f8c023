/*
 * Lists download rows from a DownloadHelper cursor in a MyVideoView, and keeps the hosting
 * activity's tab text, title mode and selected count in step with that cursor. onCreateView reads
 * the mode from the arguments, and initViews queries the cursor and hands it to the activity.
 * onViewCreated then binds the cursor to the view. Observers are registered in onResume and
 * removed in onPause, so each data-set change redraws the view and reruns updateStatus while the
 * fragment is resumed. Item selection lives in the view; it is saved as a long array in
 * onSaveInstanceState and restored in onActivityCreated. The hosting activity must be both a
 * MyVideoActivity and a BaseVideoCollectedNewsActivity, because both casts are made.
 */
package com.duowan.android.dwyx.home;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.home.view.MyVideoItemView;
import com.duowan.android.dwyx.home.view.MyVideoView;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.webapp.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 下载，缓存的Fragment
 */
public class MyVideoFragment extends BaseTrackedFragment {

	/**
	 * Holds the download cursor; the activity manages it (deactivated on stop, requeried on restart,
	 * closed on destroy).
	 */
	private MyVideoView videoView;
	private Cursor cursor;
	private View rootView;
	/**
	 * True queries with flag 8 and leaves the start/pause button alone; false queries with flag 23
	 * and shows and drives the button.
	 */
	private boolean isHomeMode = true;
	private Button startPauseButton;//全部开始或暂停按钮
	/**
	 * Flipped by each button tap, and set to true by updateStatus when a row has status 4 or 16;
	 * it picks the button label and is passed to resumeOrPauseAll.
	 */
	private boolean allPaused = false;//当前状态是否全部暂停
	
	/**
	 * Needed so the framework can create the fragment again; the mode then comes from the
	 * arguments, or stays true if there are none.
	 */
	public MyVideoFragment() {
		
	}
	
	public MyVideoFragment(boolean isHomeMode) {
		this.isHomeMode = isHomeMode;
		// Kept in the arguments, which a fragment made again after the activity is recreated gets back.
		Bundle arguments = new Bundle();
		arguments.putBoolean("isHomeMode", isHomeMode);
		setArguments(arguments);
	}
	
	private ContentChangeObserver contentObserver = new ContentChangeObserver();
	private DataSetChangeObserver dataSetObserver = new DataSetChangeObserver();
	/**
	 * Selection state lives in videoView; each change is also reported to the activity so its
	 * selected count moves by one in the given direction.
	 */
	private MyVideoItemView.ItemListener selectionListener = new MyVideoItemView.ItemListener() {

		@Override
		public void onSelectChanged(long id, boolean selected) {
			videoView.setSelectStatus(id, selected);
			((BaseVideoCollectedNewsActivity) getActivity()).changeSelectedCount(selected);
		}
		@Override
		public boolean isSelected(long id) {
			return videoView.isSelected(id);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The arguments override the field, so a fragment built by the no-argument constructor
		// after recreation gets its mode back; a missing key means home mode.
		if (getArguments() != null) {
			isHomeMode = getArguments().getBoolean("isHomeMode", true);
		}
		rootView = inflater.inflate(R.layout.my_video_fragment, container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		videoView = (MyVideoView) rootView.findViewById(R.id.my_video_view);
		startPauseButton = (Button) rootView.findViewById(R.id.btn_start_pause);
		if (!isHomeMode) {
			startPauseButton.setVisibility(View.VISIBLE);
			startPauseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					allPaused = !allPaused;
					if (allPaused) {
						startPauseButton.setText(getResources().getString(R.string.start_all));
					} else {
						startPauseButton.setText(getResources().getString(R.string.pause_all));
					}
					// The label offers the opposite of the new state, and videoView receives it:
					// true pauses every download, false resumes them.
					videoView.resumeOrPauseAll(allPaused);
				}
			});
		}
		// status flags to query: finished only, or unfinished downloads as well
		int flag = !isHomeMode ? 23 : 8;
		cursor = DownloadHelper.getInstance().queryByStatus(flag);
		if (cursor != null) {
			getActivity().startManagingCursor(cursor);
		}
		// Counts are pushed to the activity here, before bindData runs in onViewCreated.
		updateStatus();
	}
	
	/**
	 * Reports the row count to the tab and the title mode (rows > 0, and 0 for home or 1
	 * otherwise). Outside home mode it then shows the button only when rows exist, and sets its
	 * label from allPaused. For example, if any row has status 16, the scan stops there and the
	 * label becomes start_all.
	 */
	public void updateStatus() {
		((MyVideoActivity) getActivity()).updateTabText(getCursorCount(), isHomeMode);
		((BaseVideoCollectedNewsActivity) getActivity()).updateTitleMode(getCursorCount() > 0, isHomeMode ? 0 : 1);
		
		if (!isHomeMode && cursor != null) {
			if (cursor.getCount() > 0) {
				startPauseButton.setVisibility(View.VISIBLE);
			} else {
				startPauseButton.setVisibility(View.GONE);
			}
			int status_ID = cursor.getColumnIndexOrThrow("status");
			// Walking the rows moves the cursor position; the loop ends after the last row or at
			// the first row with status 4 or 16.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int ds = cursor.getInt(status_ID);
				if (ds == 4 || ds == 16) {
					allPaused = true;
					break;
				}
			}
			if (allPaused) {
				startPauseButton.setText(getResources().getString(R.string.start_all));
			} else {
				startPauseButton.setText(getResources().getString(R.string.pause_all));
			}
		}
	}

	/**
	 * Returns 0 when there is no cursor.
	 */
	public int getCursorCount() {
		return cursor == null ? 0 : cursor.getCount();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the observers while paused stops refreshes of a view that is not in front.
		if (cursor != null) {
			cursor.unregisterContentObserver(contentObserver);
			cursor.unregisterDataSetObserver(dataSetObserver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cursor != null) {
			cursor.registerContentObserver(contentObserver);
			cursor.registerDataSetObserver(dataSetObserver);
			// A requery notifies the data-set observer registered just above, so changes made
			// while paused reach the view through onChanged.
			cursor.requery();// 强制刷新一下
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLongArray("selection", getSelectedIds());
	}
	
	/**
	 * Copies the view's id set into an array in the set's iteration order; on restore the ids go
	 * back into a HashSet, so the order carries no meaning.
	 */
	private long[] getSelectedIds() {
		Set<Long> ids = videoView.getmSelectedIds();
		long[] sids = new long[ids.size()];
		Iterator<Long> iterator = ids.iterator();
		for (int i = 0; i < sids.length; i++) {
			sids[i] = iterator.next();
		}
		return sids;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only on recreation; the restored ids replace the view's selection before the view
		// is redrawn.
		if (savedInstanceState != null) {
			Set<Long> selected = new HashSet<Long>();
			long[] selection = savedInstanceState.getLongArray("selection");
			for (long id : selection) {
				selected.add(id);
			}
			videoView.setmSelectedIds(selected);
			videoView.refreshView();
		}
	}
	
	/**
	 * 数据绑定
	 */
	private void bindData() {
		videoView.setData(isHomeMode, cursor, selectionListener);
	}
	
	private class ContentChangeObserver extends ContentObserver {
		public ContentChangeObserver() {
			super(new Handler());
		}
		@Override
		public void onChange(boolean selfChange) {

		}
	}

	private class DataSetChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// The view is redrawn first, and then the counts and button state are recomputed from
			// the same cursor.
			videoView.refreshView();
			updateStatus();
		}
	}

	/**
	 * 设置是否处于编辑模式
	 * @param isEditable
	 */
	public void setEditable(boolean isEditable) {
		// Skipped while the fragment is not attached to an activity.
		if (getActivity() != null) {
			videoView.setEditable(isEditable);
		}
	}
	
	/**
	 * 全选
	 * @param isSelectAll
	 * @return
	 */
	public int selectAll(boolean isSelectAll) {
		return videoView.selectAll(isSelectAll);
	}

	/**
	 * 删除所选项
	 */
	public void refresh() {
		videoView.deleteSelected();
	}
}
