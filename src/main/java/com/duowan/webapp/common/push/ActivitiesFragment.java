/*
 * Shows stored activity items in a list and can queue a detail request for one article.
 * onCreateView sets up the list, shows the loading view and starts a thread running
 * ActivitiesLoadTask. loadFromDatabase parses each stored row's JSON into NewsAll, swaps the
 * result into newsCache and posts message 1 to the handler. notifyDataChanged turns newsCache into
 * list items for the adapter, while showReloadIcon swaps the spinner for a reload icon instead.
 * newsCache is the state shared between threads and is guarded by the fragment's own monitor.
 */
package com.duowan.webapp.common.push;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.ApiRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.model.NewsAll;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ActivitiesFragment extends Fragment {

	public XListView listView;

	public LoadingView loadingView;

	public EmptyView emptyView;

	public TextView toastView;

	private NewsListAdapter adapter;

	/**
	 * Replaced by a freshly built list on every notifyDataChanged call.
	 */
	private ArrayList<ListItem> builtItems;

	/**
	 * Given to the adapter in onCreateView; notifyDataChanged clears and refills this same object
	 * rather than assigning a new list.
	 */
	private ArrayList<ListItem> displayItems;

	private final int fixedType=1;

	private final int fixedLimit=17;

	private View rootView;

	AccountHelper settings;

	ContentResolver contentResolver;

	String tag = getClass().getSimpleName();

	/**
	 * Maps article id to parsed item. loadFromDatabase replaces the whole map under this
	 * fragment's lock, and notifyDataChanged reads it under the same lock, so a rebuild never
	 * iterates a map that is being filled.
	 */
	HashMap<String,NewsAll> newsCache = new HashMap<>();

	Handler handler=new ActivitiesHandler(ActivitiesFragment.this);

	/**
	 * 请求文章详情
	 */
	static void loadArticleDetail(ActivitiesFragment fragment, String articleId) {
		// A null or empty id sends no request at all.
		if (articleId != null && !articleId.isEmpty()) {
			String url = String.format("http://newsapp.example/art/getDetail.do?articleId=%1$s", articleId);
			Logger.e(fragment.tag, "url:" + url);
			RequestManager.getQueue().add(new ApiRequest(url, new ActivitiesDetailListener(fragment, articleId)));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_submodule,
				container, false);
		listView=(XListView) rootView.findViewById(R.id.pullToRefreshListView);
		loadingView=(LoadingView) rootView.findViewById(R.id.loading_view);
		emptyView=(EmptyView) rootView.findViewById(R.id.empty_view);
		toastView=(TextView) rootView.findViewById(R.id.toast_done);
		adapter=new NewsListAdapter(getActivity());
		listView.setAdapter(adapter);
		// Load-more paging is turned off and any refresh in progress is stopped; the list falls
		// back to emptyView when the adapter has no items.
		listView.setPullLoadEnable(false);
		listView.stopRefresh();
		listView.setRefreshTimeVisible(false);
		listView.setEmptyView(emptyView);
		displayItems=new ArrayList<>();
		adapter.setItems(displayItems);
		settings=AccountHelper.getInstance();
		contentResolver=getActivity().getContentResolver();
		// The spinner stays visible until notifyDataChanged or showReloadIcon hides it.
		loadingView.setVisibility(View.VISIBLE);
		// Thread.start returns at once, so the view is returned with displayItems still empty.
		Thread thread=new Thread(new ActivitiesLoadTask(ActivitiesFragment.this));
		thread.start();
		return rootView;
	}

	/**
	 * 通知数据更改
	 */
	final synchronized void notifyDataChanged() {
		// Must run on the main thread because it updates the adapter and views; being
		// synchronized, it cannot overlap the newsCache swap in loadFromDatabase.
		Logger.e(tag, "notifyDataChanged");
		displayItems.clear();
		HashMap<String, NewsAll> originNews = newsCache;
		ArrayList<ListItem> tempBuildedItems = new ArrayList<ListItem>();
		Iterator iter = originNews.entrySet().iterator();
		// HashMap iteration order is unspecified, so list order follows neither the query order
		// nor the stored times.
		while(iter.hasNext()){
			Map.Entry entry =(Map.Entry) iter.next();
			NewsAll news = (NewsAll)entry.getValue();
			tempBuildedItems.add(new NewsListItem(getActivity(), news, fixedType, news.getTime(),2));
		}
		builtItems = tempBuildedItems;
		displayItems.addAll(builtItems);
		adapter.notifyDataSetChanged();
		// The spinner is hidden only if it is still showing; an empty result leaves the list to
		// display emptyView.
		if (null != loadingView && loadingView.getVisibility() == View.VISIBLE)
			loadingView.setVisibility(View.GONE);
	}

	/**
	 * 隐藏加载视图并显示重新加载图标
	 */
	public final void showReloadIcon() {
		if (null != loadingView && loadingView.getVisibility() == View.VISIBLE)
			loadingView.setVisibility(View.GONE);
		if (null != emptyView)
			emptyView.findViewById(R.id.reload_iv)
					.setVisibility(View.VISIBLE);
	}

	/**
	 * 从数据库加载新闻
	 */
	 protected final void loadFromDatabase() {
		HashMap<String, NewsAll> loaded = new HashMap<>();
		// With null projection, selection and sort order, this returns every column of every row
		// in the provider's default order.
		Cursor cursor = contentResolver.query(DbContract.ACTIVITIES_CONTENT_URI, null,
				null, null, null);
		int size = cursor.getCount();
		Logger.e(tag, "count:" + size);
		if (size > 0) {
			while (cursor.moveToNext()) {
				NewsAll news = null;
                 try{
					Gson gson = new Gson();
					String jsonStr=cursor.getString(cursor.getColumnIndex("content"));
					// The text is parsed by JSONObject and re-serialized first, so malformed JSON
					// throws here before Gson is reached.
					JSONObject jsonObj=new JSONObject(jsonStr);
					news = gson.fromJson(jsonObj.toString(), NewsAll.class);
					// The row's time column overrides whatever time the JSON carried.
					news.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                 }catch(Exception e)
                 {
                	 e.printStackTrace();
                	 // A row that fails to parse is skipped; the other rows still load.
                	 continue;
                 }
				String key = news.getInfo().getId();
				Logger.e(tag, "数据库取得id:"+key);
				// For duplicate ids the first row read is kept and later ones are dropped.
				if (!loaded.containsKey(key)) {
					loaded.put(key, news);
				}
			}
		}
		cursor.close();
		// The map is built locally and assigned only at the end, so the lock is held just for the
		// swap rather than for the whole query.
		synchronized (this) {
			newsCache = loaded;
		}
		// By this point the cursor is closed and newsCache has been replaced.
		Message msg=handler.obtainMessage(1);
		handler.sendMessage(msg);
	}


}
