/*
 * Lists the rows of the download table with status 3 in a grid and lets the user play, select and
 * delete them. onCreateView queries those rows, builds DownloadTask objects into downloadTasks and
 * binds a DownloadAdapter over that list. It also registers with EventBus, and each DOWNLOADER
 * event reruns the query and refreshes the grid. Edit mode, select-all and deletion work through
 * the adapter's list of selected positions. Deletion is confirmed in a dialog whose positive
 * button is handled by DeleteConfirmListener. Tapping an item opens VideoPlayActivity on the
 * task's stored file.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.logic.adapter.DownloadAdapter;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.ui.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class FileDownloaderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, EventListener {
    
    @Override
    public final void onEvent(EventType eventType, Object params) {
        // Only DOWNLOADER events reload; every other event type is ignored.
        switch (eventType) {
        case DOWNLOADER:
            Cursor c = contentResolver.query(DbContract.DOWNLOAD_URI,
                    null,"status=?", new String[]{String.valueOf(3)},null);
            // The list is cleared and refilled in place rather than replaced, because it is the
            // same object that was passed to the adapter.
            downloadTasks.clear();
            while(c.moveToNext()){
                DownloadTask downloadTask = new DownloadTask(c.getString(c.getColumnIndex("name")),c.getString(c.getColumnIndex("filePath")),
                        c.getString(c.getColumnIndex("url")),c.getString(c.getColumnIndex("pictureUrl")));
                downloadTasks.add(downloadTask);
            }
            // The cursor is closed once every row has been copied into a DownloadTask.
            c.close();
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
    
    private View rootView;
    
    private GridView gridView;
    DownloadAdapter adapter;
    
    /**
     * Grid positions and the adapter's selected positions both index into this list.
     */
    List<DownloadTask> downloadTasks=new ArrayList<DownloadTask>();
    
    ContentResolver contentResolver;

    @Override
    public void onClick(View v) {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_file_downloading, null);
        gridView = (GridView) rootView.findViewById(R.id.download_list);
        contentResolver = getActivity().getContentResolver();
        Cursor c = contentResolver.query(DbContract.DOWNLOAD_URI,
                null,"status=?", new String[]{String.valueOf(3)},null);
        downloadTasks.clear();
        while(c.moveToNext()){
            DownloadTask downloadTask = new DownloadTask(c.getString(c.getColumnIndex("name")),c.getString(c.getColumnIndex("filePath")),
                    c.getString(c.getColumnIndex("url")),c.getString(c.getColumnIndex("pictureUrl")));
            downloadTasks.add(downloadTask);
        }
        c.close();
        adapter = new DownloadAdapter(getActivity(),downloadTasks);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Registration comes after the adapter exists, because onEvent calls notifyDataSetChanged
        // on it.
        EventBus.register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is backed by downloadTasks, so the position indexes it directly.
        DownloadTask task = downloadTasks.get(position);
        Intent intent2 = new Intent(getActivity(), VideoPlayActivity.class);
        // The stored file name is passed as the video's data URI.
        intent2.setData(Uri.parse(task.storeFileName));
        startActivity(intent2);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("FileDownloaderFragment", "onResume..");
    }
    
    /**
     * 进入编辑模式
     */
    public final void enterEditMode(){
        // Does nothing when called before onCreateView has built the adapter.
        if(adapter!=null){
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 退出编辑模式
     */
    public final void exitEditMode(){
        // Leaving edit mode also drops the current selection, so a later edit session starts
        // empty.
        adapter.getSelectedItems().clear();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否在编辑模式
     */
    public final boolean isEditMode(){
        // Reports false while the adapter does not exist yet.
        return adapter==null?false:adapter.isEditMode();
    }
    
    
    /**
     * @param toSelectAll 0为全部取消   其他为全选
     */
    public final void toggleSelectAll(int toSelectAll){
        // 0 clears the selection. Any other value selects every position: with three tasks the
        // list becomes [0, 1, 2]. It is cleared first, so repeated calls never add duplicates.
        if(toSelectAll==0){
            adapter.getSelectedItems().clear();
        }
        else{
            List<Integer> selectedItems = adapter.getSelectedItems();
            selectedItems.clear();
            for (int i = 0; i < downloadTasks.size(); i++) {
                selectedItems.add(i);
            }
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 删除选中的item
     */
    public final void deleteSelected(){
        // The adapter's selection list is passed to the confirm listener as is. With nothing
        // selected, only a toast is shown.
        final List<Integer> selectedItems = adapter.getSelectedItems();
        if(selectedItems.size()>0){
            new AlertDialogBuilder(getActivity()).setMessage(R.string.delete_video_message)
                .setPositiveButton(R.string.sure, new DeleteConfirmListener(this, selectedItems))
                .setNegativeButton((DialogInterface.OnClickListener) null).show();
        }
        else
            Toast.makeText(getActivity(), R.string.delete_video_not_selete, Toast.LENGTH_SHORT).show();
    }
    
   
}
