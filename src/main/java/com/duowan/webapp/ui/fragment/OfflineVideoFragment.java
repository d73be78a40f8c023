/*
 * Shows the video download tasks in a grid, where a tap pauses, resumes or restarts a download or
 * plays the finished file. When the SD card check passes, onCreate makes sure the app's external
 * downloads directory exists. onCreateView merges the rows of the download content provider into
 * the task list shared through AppComponents, skipping any row whose url is already listed, and
 * binds that list to the grid. Taps are routed by the task controller's status, and downloads are
 * started or resumed through the shared FileDownloader. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy, redrawing the grid on download events.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.adapter.DownloadTaskAdapter;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.ui.VideoPlayActivity;

import java.io.File;
import java.util.List;

/**
 * 下载管理
 */
public class OfflineVideoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, EventListener {

	private View rootView;
	private GridView downloadGrid;

	private FileDownloader fileDownloader;
	/**
	 * Shared list from AppComponents that also backs the adapter, so a grid position indexes
	 * straight into it and tasks added here outlive this fragment.
	 */
	private List<DownloadTask>	downloadTasks;
	DownloadTaskAdapter adapter;

	private View emptyView;
	/**
	 * Set only when the SD card check passes; otherwise it stays null.
	 */
	private String downloadDir;
	ContentResolver contentResolver;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Directory creation is skipped when the card is unavailable, and mkdirs runs only if the
		// directory is missing.
		if (DisplayUtils.isSdCardAvailable()) {				
			downloadDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
			File file = new File(downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_file_downloading, null);
        fileDownloader = AppComponents.getInstance().getFileDownloader();
        downloadTasks = AppComponents.getInstance().getDownloadTasks();
		contentResolver = getActivity().getApplicationContext().getContentResolver();
		
        // Reads every row and column of the download table; the name, filePath, url and pictureUrl
        // columns build a new task.
        Cursor cursor = contentResolver.query(DbContract.downloadUri, null, null, null, null);
        while (cursor.moveToNext()) {
        	DownloadTask task = new DownloadTask(
    			cursor.getString(cursor.getColumnIndex("name")),
        		cursor.getString(cursor.getColumnIndex("filePath")),
        		cursor.getString(cursor.getColumnIndex("url")),        			
        		cursor.getString(cursor.getColumnIndex("pictureUrl"))
        	    );
        	int status =
        		cursor.getInt(cursor.getColumnIndex("status"));
        	// Duplicates are found by url: if the shared list already holds a task with the same
        	// url, the row is dropped, so running onCreateView again does not list the same video
        	// twice.
        	boolean existKey = false;
        	for (DownloadTask t : downloadTasks) {
        		if (t.url.equals(task.url)) {
        			existKey = true;
        			break;
        		}
        	}
			if (!existKey) {
				downloadTasks.add(task);
			}
        }
        cursor.close();

        downloadGrid = (GridView) rootView.findViewById(R.id.download_list);
        emptyView = rootView.findViewById(R.id.empty_text);
        adapter = new DownloadTaskAdapter(getActivity(), downloadTasks);
        
        // The grid shows the empty text while the adapter has no tasks.
        downloadGrid.setEmptyView(emptyView);
        downloadGrid.setAdapter(adapter);
        downloadGrid.setOnItemClickListener(this);
        
        // Paired with the unregister in onDestroy; from here on download events redraw the grid.
        EventBus.register(this);
        return rootView;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.unregister(this);
	}
	
	@Override
	public final void onEvent(EventType eventType, Object object) {
		// Only these two event types trigger a redraw; the payload is ignored and all other events
		// are dropped.
		switch (eventType) {
		case OFFLINE_VIDEO_DOWNLOAD:
		case DOWNLOADING:
			adapter.notifyDataSetChanged();
			break;
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadTask task = downloadTasks.get(position);
		// A task gets a controller only from startDownload; without one, an existing file is
		// played, otherwise a new download is added.
		if (task.controller != null) {
			System.out.println("-----------" + task.controller.getStatus());
			// Status 1 pauses and status 2 resumes, each posting DOWNLOADING so that onEvent
			// redraws the grid.
			switch (task.controller.getStatus()) {
			case 1:
				task.controller.pause();
				EventBus.post(EventType.DOWNLOADING, null);
				break;
			case 2:
				resumeDownload(task);
				EventBus.post(EventType.DOWNLOADING, null);
				break;
			case 3:
				// For status 3 the stored file is played if it is still on disk; otherwise the
				// download is added again.
				if (new File(task.storeFileName).exists()) {
					Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
					intent.setData(Uri.parse(task.storeFileName));
					startActivity(intent);
				} else {
					startDownload(task);
				}
				break;
			case 5:
				startDownload(task);
				break;
			// Any other status plays the file if it exists and otherwise goes through
			// resumeDownload, which may ask for confirmation first.
			default:
				if (new File(task.storeFileName).exists()) {
					Intent intent = new Intent(getActivity(),
							VideoPlayActivity.class);
					intent.setData(Uri
							.parse(task.storeFileName));
					startActivity(intent);
				} else {
					resumeDownload(task);
				}
				break;
			}
		} else if (new File(task.storeFileName).exists()) {
			Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
			intent.setData(Uri.parse(task.storeFileName));
			startActivity(intent);
		} else {
			startDownload(task);
			adapter.notifyDataSetChanged();
			return;
		}
	}
	
	private void startDownload(DownloadTask task) {
		System.out.println("startDownload--------------" + task.storeFileName);
		// Replaces the task's controller with the one returned for the new download; the progress
		// listener holds both this fragment and the task.
		task.controller = fileDownloader.add(task.storeFileName, task.url, new DownloadProgressListener(this, task));
	}
	
	private void resumeDownload(DownloadTask task) {
		// On a mobile network the resume waits for the user to confirm in a dialog handled by
		// ResumeConfirmListener; on other networks it resumes at once and redraws.
		if (NetworkUtils.isMobileNetwork(getActivity())) {
			new AlertDialogBuilder(getActivity())
			.setTitle(R.string.tips)
			.setMessage(R.string.mobile_network_offline)
			.setPositiveButton(R.string.str_continue, new ResumeConfirmListener(this, task))
			.setNegativeButton((DialogInterface.OnClickListener) null)
			.show();
		} else {
			task.controller.resume();
			adapter.notifyDataSetChanged();
		}
	}
}
