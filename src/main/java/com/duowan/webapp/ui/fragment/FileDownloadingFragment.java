/*
 * Shows a grid of in-progress downloads and lets the user pause, resume, select and delete them.
 * When the view is created, it reads download rows with status 1 from the content provider. For
 * each url not already in the task list shared through AppComponents, it creates a task, registers
 * it with the shared FileDownloader and pauses it unless the network type is 4. Tapping a grid
 * cell toggles pause or resume by the controller's status and posts a DOWNLOADING event. Any event
 * from the EventBus just redraws the adapter. Edit mode, select-all and deletion all work on the
 * adapter's selected-index list, which DeleteTasksListener receives when the user confirms.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.adapter.DownloadTaskAdapter;
import com.duowan.webapp.logic.model.DownloadTask;

import java.io.File;
import java.util.List;

public class FileDownloadingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, EventListener {

    private View rootView;
    private GridView downloadGrid;

    DownloadTaskAdapter adapter;
    List<DownloadTask> downloadTasks;
    ContentResolver contentResolver;
    private FileDownloader downloader;
    private String saveDirPath;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DisplayUtils.isSdCardAvailable()) {
			// The save directory is only set and created when an SD card is available; otherwise
			// saveDirPath stays null.
			saveDirPath = "/mnt/sdcard//ExampleApp/download/";
            System.out.println("mSaveDirPath:" + saveDirPath);

            File fileTemp = new File(saveDirPath);
            // mkdirs also creates any missing parent folders; its boolean result is not checked.
            if (!fileTemp.exists()) {
                fileTemp.mkdirs();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_file_downloading, null);

        downloader = AppComponents.getInstance().getFileDownloader();
        downloadTasks = AppComponents.getInstance().getDownloadTasks();
        contentResolver = getActivity().getApplicationContext().getContentResolver();
        // The selection "status=?" with the single argument "1" limits the cursor to rows whose
        // status column equals 1.
        Cursor cursor = contentResolver.query(DbContract.DOWNLOAD_URI,null,"status=?", new String[]{String.valueOf(1)},null);

        // The network type is read once, before the loop, and reused for every task restored from
        // the cursor.
        final int netType=NetworkUtils.getNetworkType(getActivity());
        // Rows are matched to existing tasks by url; a row already in the list is skipped.
        while (cursor.moveToNext()) {
            //判断缓存列表是否存在改下载节目
            String url = cursor.getString(cursor.getColumnIndex("url"));
            boolean isDownloadTask = false;
            for (DownloadTask downloadTask : downloadTasks) {
                if (downloadTask.url.equals(url)) {
                    isDownloadTask = true;
                    break;
                }
            }
            if (!isDownloadTask) {
                //缓存列表不存在改下载节目，新建缓存列表，继续下载
                DownloadTask downloadTask = new DownloadTask(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("filePath")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("pictureUrl"))
                );
                // The controller returned by add is kept on the task so that onItemClick can later
                // pause or resume it; the listener is given both this fragment and the task.
                downloadTask.controller =  AppComponents.getInstance().getFileDownloader().add(downloadTask.storeFileName, downloadTask.url, new DownloadTaskListener(this, downloadTask));
                // Only a network type of exactly 4 lets a restored task keep running; any other
                // value pauses it right after it is added.
                if(netType != 4){
                    downloadTask.controller.pause();
                }
                // Adding to the shared list makes the grid show the task and makes the url check
                // above skip this row on the next onCreateView.
                downloadTasks.add(downloadTask);
            }
        }
        cursor.close();
        downloadGrid = (GridView) rootView.findViewById(R.id.download_list);
        // The adapter wraps the same list object, so changes to downloadTasks appear after
        // notifyDataSetChanged without rebuilding the adapter.
        adapter = new DownloadTaskAdapter(getActivity(), downloadTasks);
        downloadGrid.setAdapter(adapter);
        downloadGrid.setOnItemClickListener(this);
        // Registration happens in onCreateView, but unregistration happens in onDestroy.
        EventBus.register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }


    @Override
    public final void onEvent(EventType type, Object data) {
        // Both type and data are ignored; every event simply redraws the grid from the shared task
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DownloadTask downloadTask = downloadTasks.get(position);
        // Status 1 pauses and status 2 resumes; any other status is ignored. Each change posts
        // DOWNLOADING, which comes back through onEvent and redraws the grid.
        switch (downloadTask.controller.getStatus()) {
            case 1:
                downloadTask.controller.pause();
                EventBus.post(EventType.DOWNLOADING, null);
                break;
            case 2:
                downloadTask.controller.resume();
                EventBus.post(EventType.DOWNLOADING, null);
                break;
            default:
                break;
        }
    }

    public final void enableEditMode(){
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return adapter.isEditMode();
    }

    public final void exitEditMode(){
        // The selection is cleared before leaving edit mode, so the next enableEditMode starts
        // with nothing selected.
        adapter.getSelectedIndexes().clear();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    public final void deleteSelected() {
        final List<Integer> selectedIndexs =adapter.getSelectedIndexes();
        // With an empty selection only a toast is shown. Otherwise the dialog's positive button
        // hands the adapter's own selected-index list to DeleteTasksListener, and the negative
        // button only closes the dialog.
        if (selectedIndexs.size() > 0) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            alertDialogBuilder.setMessage(R.string.delete_video_message).setPositiveButton(R.string.sure,new DeleteTasksListener(this,selectedIndexs)).setNegativeButton((DialogInterface.OnClickListener) null).show();

        }else{
            Toast.makeText(getActivity(), R.string.delete_video_not_selete, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setAllSelected(int selectType){
        // A selectType of 0 clears the selection; any other value selects every index, so 3 tasks
        // give [0, 1, 2]. Clearing first keeps indexes from appearing twice.
        if(selectType == 0){
            adapter.getSelectedIndexes().clear();
        }else{
            List<Integer> selectedIndexList = adapter.getSelectedIndexes();
            selectedIndexList.clear();
            for (int i = 0; i < downloadTasks.size(); i++) {
                selectedIndexList.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
