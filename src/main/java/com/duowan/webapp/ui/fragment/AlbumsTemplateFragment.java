/*
 * Shows one channel's albums in a list fetched 20 at a time over HTTP. onCreateView builds the
 * list and an adapter over albumList's list, then requests page 1 through onRefresh. Later pages
 * come from onLoadMore, which asks for pageNo + 1 until the page count derived from totalCount is
 * reached. Responses go to AlbumsRefreshCallback or AlbumsLoadMoreCallback, each given this
 * fragment and the cookie. albumList and channel are saved with the instance state. Tapping an
 * item opens the detail screen with the whole list and the tapped index.
 */
package com.duowan.webapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.multcolumnlist.internal.AlbumClickListener;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.ListTouchListener;
import com.duowan.webapp.framework.view.xlistview.LoadMoreListener;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.MXListView;
import com.duowan.webapp.logic.HttpRequest;
import com.duowan.webapp.logic.adapter.AlbumsAdapter2;
import com.duowan.webapp.logic.model.AlbumList;
import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.AlbumsDetailActivity;
import com.duowan.webapp.util.DisplayUtils;

import java.util.ArrayList;

public class AlbumsTemplateFragment extends Fragment implements View.OnClickListener, AlbumClickListener, LoadMoreListener{
    
    MXListView listView;
    
    public Channel channel;
    
    AlbumList albumList = new AlbumList();
    
    AlbumsAdapter2 adapter;
    
    public TextView doneToastView;
    
    private View rootView;
    
    Handler handler = new AlbumsTemplateHandler(this);

    EmptyView emptyView;
    private LoadingView loadingView;

    /**
     * Turns the current page number and total count into strings by concatenation before reporting
     * them.
     */
    static void reportPageStats(AlbumsTemplateFragment fragment, boolean refresh) {
        String pageNo = "" + fragment.albumList.getPageNo();
        String totalCount = "" + fragment.albumList.getTotalCount();
        StatsReporter.getInstance().reportAlbumsPage(pageNo, totalCount, refresh);
    }
    
    /**
     * Loading完成
     */
    public final void hideLoading(){
        // Does nothing before onCreateView has found the loading view, or when that view is
        // already hidden.
        if(loadingView!=null&&loadingView.getVisibility()==View.VISIBLE)
            loadingView.setVisibility(View.GONE);
    }
    
    /**
     * 显示错误页面
     */
    public final void showEmptyView(){
        // The reload icon inside the empty view is made visible too, and tapping the empty view
        // runs onClick's reload.
        if(loadingView!=null&&loadingView.getVisibility()==View.VISIBLE)
            loadingView.setVisibility(View.GONE);
        if(emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.reload_iv).setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void onRefresh() {
        Logger.e("AlbumsTemplateFragment", "onRefresh");
        // The cookie is read here on the calling thread and handed to the callback along with the
        // request.
        final String cookie = DisplayUtils.getCookie(getActivity());
        // A refresh always requests page 1 with a page size of 20, whatever page is currently
        // loaded.
        String url = String.format("http://gameapp.platform.example/gallery/list.do?tagId=%1$s&pageNo=%2$s&pageSize=%3$s", 
                channel.getChannelId(),String.valueOf(1),String.valueOf(20));
        Logger.e("AlbumsTemplateFragment", "url:"+url);
        RequestManager.getRequestQueue().add(new HttpRequest(url, new AlbumsRefreshCallback(this,cookie)));
    }
    
    @Override
    public final void onItemClick(int position) {
        // Header rows are not albums. With one header, position 2 maps to album index 1, and taps
        // on headers are ignored.
        if(position>=listView.getHeaderCount()){
            Intent intent = new Intent(getActivity(), AlbumsDetailActivity.class);
            int index = position-listView.getHeaderCount();
            ArrayList<Albums> items = albumList.getList();
            intent.putExtra("index", index);
            // The detail screen receives the full list plus the index, so it can page through the
            // other albums.
            intent.putParcelableArrayListExtra("com.duowan.albums", items);
            startActivity(intent);
            Albums albums = items.get(index);
            StatsReporter.getInstance().reportAlbumClick(albums,index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadMore() {
        final String cookie = DisplayUtils.getCookie(getActivity());
        System.out.println("albumsList Total2---"+albumList.getTotalCount());
        int i = 1;
        // Worked example: totalCount 45 gives 45 / 20 = 2 with remainder 5, so 3 pages. At pageNo
        // 2 the request asks for page 3; at pageNo 3, 1 + 3 = 4 > 3, so the toast shows and
        // load-more is turned off. A totalCount of 0 gives 0 pages, so any page number is treated
        // as the last.
        int totalCount = albumList.getTotalCount()/20;
        if(i+albumList.getPageNo()>totalCount+((albumList.getTotalCount()%20)==0?0:1)){
            Toast.makeText(getActivity(), "亲,已经是最后一页了..", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
            listView.disableLoadMore();
        }else{
            String url = String.format("http://gameapp.platform.example/gallery/list.do?tagId=%1$s&pageNo=%2$s&pageSize=%3$s",channel.getChannelId(),String.valueOf(albumList.getPageNo()+1),String.valueOf(20));
            RequestManager.getRequestQueue().add(new HttpRequest(url, new AlbumsLoadMoreCallback(this,cookie)));
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.empty_view:
            // The loading view is shown and the empty view hidden before the reload request is
            // sent.
            if(loadingView!=null){
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            onRefresh();
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State saved in onSaveInstanceState is restored first. Arguments are read next, so the
        // argument channel replaces the saved one whenever arguments exist.
        if(savedInstanceState!=null){
            albumList = savedInstanceState.getParcelable("com.duowan.albums");
            channel =  savedInstanceState.getParcelable("com.duowan.channel");
        }
        if(getArguments()!=null)
            channel =  getArguments().getParcelable("com.duowan.channel");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_albums_template, container,false);
        listView = (MXListView) rootView.findViewById(R.id.list);
        doneToastView = (TextView)rootView.findViewById(R.id.toast_done);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        // The adapter is built over the list albumList holds at this moment.
        adapter = new AlbumsAdapter2(getActivity(), albumList.getList());
        listView.setOnAlbumClickListener((AlbumClickListener)this);
        listView.enableLoadMore();
        listView.setLoadMoreListener((LoadMoreListener)this);
        listView.setListAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener());
        // The loading view stays visible until hideLoading or showEmptyView runs.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        
        // Every new view starts a fresh load of page 1, including after a configuration change
        // that restored albumList.
        onRefresh();
        return rootView;
        
    }
    
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both are stored under the same keys onCreate reads back.
        outState.putParcelable("com.duowan.albums", albumList);
        outState.putParcelable("com.duowan.channel", channel);
        super.onSaveInstanceState(outState);
    }
    
}
