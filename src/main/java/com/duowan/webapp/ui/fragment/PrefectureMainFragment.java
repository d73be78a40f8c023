/*
 * Loads the Prefecture list from a remote endpoint into a pull-to-refresh XListView that shows one
 * of two row layouts. onCreateView shows the loading view, hides the empty view and starts
 * autoRefresh. Both onRefresh and a tap on the empty view send the request through
 * requestPrefectures, whose callback is handed this fragment. hideLoading and showReloadButton are
 * public so code outside the fragment can switch the screen between its loading and reload states.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.ListTouchListener;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.UrlRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.adapter.PrefectureAdapter;
import com.duowan.webapp.logic.model.Prefecture;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区首页
 */
public class PrefectureMainFragment extends Fragment implements View.OnClickListener, OnRefreshListener {
	private View rootView;
    public LoadingView loadingView;//加载中
    public EmptyView emptyView;//重新加载
    XListView listView;
    BaseAdapter adapter;
	String className = getClass().getSimpleName();
	/**
	 * Created once per fragment instance and handed to the adapter when the view is built.
	 */
	List<Prefecture> prefectures = new ArrayList<Prefecture>();

	//刷新数据
	private void requestPrefectures() {
		// The device id is given to the callback, not put into the request URL.
		String deviceId = DisplayUtils.getDeviceId(getActivity());
		RequestManager.getInstance().add(new UrlRequest("http://api.example/prefect/list.do", new PrefectureListCallback(this, deviceId)));
	}

	public final void hideLoading() {
		//隐藏加载中图标
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	public final void showReloadButton() {
		//加载中图标隐藏，显示重新加载按钮
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		// Shows the empty view together with its reload icon, so the user has something to tap to
		// retry.
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.reload_iv).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onRefresh() {//下拉刷新
		Logger.e(className, "onRefresh");
		requestPrefectures();
	}

	@Override
	public final void onLoadMore() {
	}//不使用上拉加载更多

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.empty_view:
				// The icon is hidden before retrying; it shows again only when showReloadButton is
				// called.
				emptyView.findViewById(R.id.reload_iv).setVisibility(View.GONE);
				requestPrefectures();
				break;
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prefecture_main, null);
        listView = (XListView) rootView.findViewById(R.id.xlistview);
	    loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
	    emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
	    emptyView.setOnClickListener(this);
	    // The adapter gets two row layouts to pick from for each item.
	    adapter = new PrefectureAdapter(getActivity(), new int[]{R.layout.list_item_prefecture_1, R.layout.list_item_prefecture_2}, prefectures);
	    listView.setAdapter(adapter);
	    listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(this);
        listView.setOnTouchListener(new ListTouchListener());
        listView.setDivider(null);
		listView.setPullRefreshEnable();
	    listView.setPullLoadEnable(false);
        // List rows are not clickable here; only the empty view takes clicks.
        listView.setOnItemClickListener(null);
	    // Starts in the loading state with the reload view hidden until a request result changes
	    // it.
	    if (loadingView !=  null) {
		    loadingView.setVisibility(View.VISIBLE);
		    emptyView.setVisibility(View.GONE);
        }
        listView.autoRefresh();
        return rootView;
    }
}
