/*
 * Fills download task tiles from the item layout with each task's name and a state line, and in
 * edit mode shows a check box on each tile. Checked positions are kept in selectedIndexes, and
 * getSelectedIndexes returns that same list, so callers read the live selection. A change of edit
 * mode shows only when the tiles are next drawn.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/** Tiles of download tasks: name and progress or state; in edit mode a check box selects the tile's index. */
public class DownloadTaskAdapter extends BaseAdapter {
	private final Context context;
	private final List<DownloadTask> tasks;
	private final List<Integer> selectedIndexes = new ArrayList<Integer>();
	private boolean editMode;

	public DownloadTaskAdapter(Context context, List<DownloadTask> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public List<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The task's state line: its progress while it has a controller, else its size. */
	String stateText(DownloadTask task) {
		// Both sizes are divided by 1024 so they show in KB; a task without a controller shows
		// only this text.
		String size = task.downloadedSize / 1024 + "/" + task.fileSize / 1024 + "KB";
		if (task.controller == null) {
			return size;
		}
		// The controller's status indexes this array: 0 waiting, 1 downloading, 2 paused, 3
		// downloaded, 4 failed. Any other status throws ArrayIndexOutOfBoundsException.
		int[] names = { R.string.download_waiting, R.string.file_downloading, R.string.download_paused,
				R.string.file_downloaded, R.string.download_failed };
		return context.getString(names[task.controller.getStatus()]) + " " + size;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_task, parent, false);
		}
		DownloadTask task = tasks.get(position);
		((TextView) convertView.findViewById(R.id.download_name)).setText(task.name);
		((TextView) convertView.findViewById(R.id.download_state)).setText(stateText(task));
		CheckBox check = (CheckBox) convertView.findViewById(R.id.download_check);
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// Any change listener is cleared before setChecked, so restoring the checked state of a
		// reused box fires no stale callback.
		check.setOnCheckedChangeListener(null);
		check.setChecked(selectedIndexes.contains(position));
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Integer.valueOf makes remove drop the value rather than the element at that
				// index. If the value was absent it is added, so each click toggles the tile.
				if (!selectedIndexes.remove(Integer.valueOf(position))) {
					selectedIndexes.add(position);
				}
			}
		});
		return convertView;
	}
}
