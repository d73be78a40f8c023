/*
 * Turns rows of a DownloadManager query cursor into MyVideoItemView list items. The constructor
 * resolves every needed column index once. newView builds a view wired to the item listener, and
 * bindView fills it from the cursor's current row. The edit and selectable flags are passed to
 * each row at bind time, so changing edit mode redraws every row.
 */
package com.duowan.android.dwyx.home.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.home.view.MyVideoItemView;
import com.duowan.android.dwyx.model.Video;
import com.duowan.android.dwyx.model.Video2;
import com.google.gson.Gson;

public class VideoCursorAdapter extends CursorAdapter {
	private Context context;

	private Cursor cursor;

	private final int idColumn;

	private final int titleColumn;

	private final int descriptionColumn;

	private final int statusColumn;

	private final int reasonColumn;

	private final int totalSizeColumn;

	private final int bytesSoFarColumn;

	private final int mediaTypeColumn;

	private final int lastModifiedColumn;

	private final int uriColumn;

	private final int localUriColumn;

	private boolean editMode = false;

	private boolean selectable = true;

	/**
	 * Read when a view is created, so it must be set before the list first builds its rows.
	 */
	private MyVideoItemView.ItemListener itemListener;


	public VideoCursorAdapter(Context context, Cursor c) {
		// The true flag asks CursorAdapter to requery the cursor when its content changes.
		super(context, c, true);
		this.context = context;
		this.cursor = c;
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
		// cursor must come from a DownloadManager query that includes all of these columns.
		idColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
		titleColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
		descriptionColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION);
		statusColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
		reasonColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
		totalSizeColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
		bytesSoFarColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
		mediaTypeColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
		lastModifiedColumn = cursor
				.getColumnIndexOrThrow(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
		uriColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
		localUriColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
	}

	public boolean getEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		// Only a real change triggers notifyDataSetChanged, so repeated calls with the same value
		// do not rebind the list.
		if (this.editMode != editMode) {
			this.editMode = editMode;
			this.notifyDataSetChanged();
		}
	}
	
	public void setItemListener(MyVideoItemView.ItemListener listener){
		this.itemListener = listener;
	}

	public View createItemView() {
		MyVideoItemView itemView = new MyVideoItemView(context);
        itemView.setmListener(itemListener);
        return itemView;
	}

	/**
	 * Reads whichever row the stored cursor is currently positioned on; CursorAdapter moves it to
	 * the target row before calling bindView.
	 */
	public void bindItem(View view) {
		if (view instanceof MyVideoItemView) {
			Video video = new Video();
			video.setId(cursor.getLong(idColumn));
			video.setTitle(cursor.getString(titleColumn));
			// Download-row values are carried in Video fields: status in quality, reason in
			// length, downloaded bytes in updatedAt, total bytes in publishedAt, media type in
			// cover, the remote URI in summary and the local URI in url.
			video.setQuality(cursor.getInt(statusColumn));
			video.setLength(cursor.getInt(reasonColumn));
			video.setUpdatedAt(cursor.getLong(bytesSoFarColumn));
			video.setPublishedAt(cursor.getLong(totalSizeColumn));
			video.setCover(cursor.getString(mediaTypeColumn));
			video.setCreatedAt(cursor.getLong(lastModifiedColumn));
			video.setSummary(cursor.getString(uriColumn));
			video.setUrl(cursor.getString(localUriColumn));
			// The description column holds the Video2 as JSON; Gson returns null for a null
			// string, which leaves playInfo null.
			video.setPlayInfo(new Gson().fromJson(cursor.getString(descriptionColumn), Video2.class));
			((MyVideoItemView) view)
					.setUpData(video, cursor.getPosition(), selectable, editMode);
		}
	}

	/**
	 * Integer percent of bytes done, truncated. For example, 50 of 200 bytes gives 5000 / 200 =
	 * 25. A total of -1, which DownloadManager reports while the size is unknown, gives 0.
	 */
	public int getProgressPercent(long totalBytes, long currentBytes) {
		int progress = 0;
		if (totalBytes == -1) {
			progress = 0;
		} else {
			progress = (int) (currentBytes * 100 / totalBytes);
		}
		return progress;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return createItemView();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindItem(view);
	}

	/**
	 * Only stored here; it takes effect at the next bind of each row, with no redraw triggered.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

}
