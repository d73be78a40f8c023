/*
 * Shows one merged list of news, video and album push entries that are stored as JSON rows behind
 * a content provider. onCreateView sets up the list, adapter and loading view, then starts a
 * RefreshRunnable on a background thread. Each load*FromDb method refills one id-keyed map from
 * its table and posts a message to the fragment's handler, with the content type as the message
 * code. notifyDataChanged rebuilds the shared item list from all three maps and refreshes the
 * adapter. The detail loaders only queue network requests whose listeners get this fragment and
 * the requested id. Map reloads and rebuilds are synchronized on the fragment, so they never run
 * at the same time.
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
import com.duowan.webapp.util.TimeFormatter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.ArticleDetailRequest;
import com.duowan.webapp.logic.ArticleDetailRequest2;
import com.duowan.webapp.logic.GalleryDetailRequest;
import com.duowan.webapp.logic.model.AlbumAll;
import com.duowan.webapp.logic.model.NewsAll;
import com.duowan.webapp.logic.model.VideoAll;
import com.duowan.webapp.logic.network.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class NewsImpFragment extends Fragment {
	private ArrayList<ListItem> newsItems;
	private ArrayList<ListItem> videoItems;
	private ArrayList<ListItem> albumItems;
	/**
	 * The one list handed to the adapter; notifyDataChanged clears and refills it in place, so the
	 * adapter always sees the same object.
	 */
	private ArrayList<ListItem> allItems;
	private NewsListAdapter adapter;

	String tag = getClass().getSimpleName();

	ContentResolver contentResolver;
	public XListView listView;
	public EmptyView emptyView;
	public LoadingView loadingView;
	public TextView doneToast;
	AccountHelper appHelper;
	private View rootView;

	/**
	 * These codes select the branch in buildItems, become each NewsListItem's category and are the
	 * message codes posted after each table load.
	 */
	private final int newsType = 1;
	private final int videoType = 2;
	private final int albumType = 3;

	private final int articleDetailMsg = 17;
	private final int galleryDetailMsg = 18;
	private final int videoDetailMsg = 19;

	/**
	 * Keyed by article or gallery id; when several rows share an id, the first one read is kept
	 * and later ones are dropped.
	 */
	HashMap<String, NewsAll> newsMap = new HashMap<String, NewsAll>();
	HashMap<String, VideoAll> videoMap = new HashMap<String, VideoAll>();
	HashMap<String, AlbumAll> albumMap = new HashMap<String, AlbumAll>();

	Handler handler = new FragmentHandler(this);

	/**
	 * Wraps each map value in a NewsListItem with its type and the time set during loading; an
	 * unknown catType returns an empty list, and the order follows HashMap iteration, not time.
	 */
	private ArrayList<ListItem> buildItems(HashMap<String, ?> hashMap,
			int catType) {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		Iterator<?> iter = hashMap.entrySet().iterator();
		switch (catType) {
		case newsType:
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, NewsAll> entry = (Map.Entry<String, NewsAll>) iter
						.next();
				NewsAll val = entry.getValue();
				items.add(new NewsListItem(NewsImpFragment.this.getActivity(),
						val, catType, val.getTime(), 1));
			}
			break;

		case videoType:
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, VideoAll> entry = (Map.Entry<String, VideoAll>) iter
						.next();
				VideoAll val = entry.getValue();
				items.add(new NewsListItem(NewsImpFragment.this.getActivity(),
						val, catType, val.getTime(), 1));
			}
			break;

		case albumType:
			while (iter.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, AlbumAll> entry = (Map.Entry<String, AlbumAll>) iter
						.next();
				AlbumAll val = entry.getValue();
				items.add(new NewsListItem(NewsImpFragment.this.getActivity(),
						val, catType, val.getTime(), 1));
			}
			break;
		}

		return items;
	}

	/**
	 * Needs onCreateView to have run first, since allItems and adapter are created there; the
	 * result is grouped as all news, then videos, then albums.
	 */
	final synchronized void notifyDataChanged() {
		Logger.e(tag, "notifyDataChanged");

		allItems.clear();

		newsItems = buildItems(newsMap, newsType);
		allItems.addAll(newsItems);
		Logger.e(tag, "11111111111size:" + allItems.size());

		videoItems = buildItems(videoMap, videoType);
		allItems.addAll(videoItems);
		Logger.e(tag, "22222222222size:" + allItems.size());

		albumItems = buildItems(albumMap, albumType);
		allItems.addAll(albumItems);
		Logger.e(tag, "33333333333size:" + allItems.size());
		adapter.notifyDataSetChanged();

		// The loading view is hidden after any rebuild, even an empty one, so the list's empty
		// view can show.
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	protected final synchronized void loadAlbumsFromDb() {
		// Cleared before the query so rows deleted from the table also leave the map.
		albumMap.clear();
		Cursor cursor = contentResolver.query(DbContract.ALBUM_CONTENT_URI, null, null, null,
				null);
		int count = cursor.getCount();
		Logger.e(tag, "count:" + count);

		if (count > 0) {
			while (cursor.moveToNext()) {
				AlbumAll albumAll = null;
				try {
					// The stored JSON is parsed by JSONObject before Gson, so malformed text
					// throws here and the catch skips that row; the "time" column then overrides
					// any time in the JSON.
					Gson gson = new Gson();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					JSONObject obj = new JSONObject(content);
					albumAll = gson.fromJson(obj.toString(), AlbumAll.class);

					long time = cursor.getLong(cursor.getColumnIndex("time"));
					Logger.e(tag, "time: " + TimeFormatter.DateFormats.format(new Date(time)));

					albumAll.setTime(time);

				} catch (Exception e) {
					e.printStackTrace();
					// skip rows that cannot be parsed
					continue;
				}
				// Albums are keyed by their cover's gallery id.
				String galleryId = albumAll.getGalleryCover().getGalleryId();
				Logger.e(tag, "album数据库取得id:" + galleryId);
				if (albumMap.containsKey(galleryId) == false) {
					albumMap.put(galleryId, albumAll);
				}
			}
		}
		cursor.close();

		// The message code albumType tells the handler which table finished loading.
		Message msg = handler.obtainMessage(albumType);
		handler.sendMessage(msg);
	}

	/**
	 * Returns without a request for a null or empty id; otherwise the id fills the URL template,
	 * for example "42" gives "...getGaDetail.do?galleryId=42", and the request runs asynchronously
	 * on the shared queue.
	 */
	protected final void loadAlbumDetail(String galleryId) {
		if (galleryId == null || galleryId.isEmpty()) {
			return;
		}
		String path = "http://api.example/gallery/getGaDetail.do?galleryId=%1$s";
		String url = String.format(path, galleryId);
		GalleryDetailRequest request = new GalleryDetailRequest(url,
				new GalleryDetailListener(this, galleryId));
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Same steps as loadAlbumsFromDb, but on the video table, keyed by the entry's info id.
	 */
	protected final synchronized void loadVideosFromDb() {
		videoMap.clear();
		Cursor cursor = contentResolver
				.query(DbContract.VIDEO_CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		Logger.e(tag, "count:" + count);

		if (count > 0) {
			while (cursor.moveToNext()) {
				VideoAll videoAll = null;
				try {
					Gson gson = new Gson();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					JSONObject obj = new JSONObject(content);
					videoAll = gson.fromJson(obj.toString(), VideoAll.class);

					long time = cursor.getLong(cursor.getColumnIndex("time"));
					Logger.e(tag, "time: " + TimeFormatter.DateFormats.format(new Date(time)));
					videoAll.setTime(time);

				} catch (Exception e) {
					e.printStackTrace();
					// skip rows that cannot be parsed
					continue;
				}
				String articleId = videoAll.getInfo().getId();
				Logger.e(tag, "video数据库取得id:" + articleId);
				if (videoMap.containsKey(articleId) == false) {
					videoMap.put(articleId, videoAll);
				}
			}
		}
		cursor.close();

		Message msg = handler.obtainMessage(videoType);
		handler.sendMessage(msg);
	}

	/**
	 * The listener receives this fragment and the id, so the response can be tied back to the
	 * entry it was requested for.
	 */
	protected final void loadArticleDetail(String articleId) {

		if (articleId == null || articleId.isEmpty()) {
			return;
		}

		String path = "http://api.example/art/getDetail.do?articleId=%1$s";
		String url = String.format(path, articleId);
		ArticleDetailRequest request = new ArticleDetailRequest(url,
				new ArticleDetailListener(this, articleId));
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * Same steps as the album and video loaders, on the news table, keyed by info id.
	 */
	protected final synchronized void loadNewsFromDb() {
		newsMap.clear();
		Cursor cursor = contentResolver
				.query(DbContract.NEWS_CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		Logger.e(tag, "count:" + count);

		if (count > 0) {

			while (cursor.moveToNext()) {
				NewsAll newsAll = null;
				try {
					Gson gson = new Gson();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					JSONObject obj = new JSONObject(content);
					newsAll = gson.fromJson(obj.toString(), NewsAll.class);

					long time = cursor.getLong(cursor.getColumnIndex("time"));
					Logger.e(tag, "time: " + TimeFormatter.DateFormats.format(new Date(time)));

					newsAll.setTime(time);

				} catch (Exception e) {
					e.printStackTrace();
					// skip rows that cannot be parsed
					continue;
				}
				String articleId = newsAll.getInfo().getId();
				Logger.e(tag, "news数据库取得id:" + articleId);

				if (newsMap.containsKey(articleId) == false) {
					newsMap.put(articleId, newsAll);
				}
			}

		}
		cursor.close();

		Message msg = handler.obtainMessage(newsType);
		handler.sendMessage(msg);
	}

	/**
	 * Builds the same URL as loadArticleDetail but sends it through ArticleDetailRequest2 and
	 * ArticleListener instead.
	 */
	protected final void loadArticle(String articleId) {
		if (articleId == null || articleId.isEmpty()) {
			return;
		}
		String path = "http://api.example/art/getDetail.do?articleId=%1$s";
		String url = String.format(path, articleId);
		Logger.e(tag, "url:" + url);
		ArticleDetailRequest2 request2 = new ArticleDetailRequest2(url,
				new ArticleListener(this, articleId));
		RequestManager.getRequestQueue().add(request2);
	}

	/**
	 * Replaces the loading spinner with the reload icon inside the empty view.
	 */
	public final void showReloadView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }

        if (emptyView != null) {
            emptyView.findViewById(R.id.reload_iv).setVisibility(View.VISIBLE);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_submodule,
				container, false);

		listView = (XListView) rootView.findViewById(R.id.pullToRefreshListView);
		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		emptyView = ((EmptyView) rootView.findViewById(R.id.empty_view));
		doneToast = ((TextView) rootView.findViewById(R.id.toast_done));

		adapter = new NewsListAdapter(getActivity());
		listView.setAdapter(adapter);

		// Pull-to-refresh and load-more are both off; the list is filled only from the stored
		// tables.
		listView.setPullRefreshEnable(false);
		listView.reset();

		listView.setPullLoadEnable(false);
		listView.setEmptyView(emptyView);

		// The list, adapter and contentResolver are all set before the background thread starts,
		// because the load methods read contentResolver and notifyDataChanged uses allItems and
		// adapter.
		allItems = new ArrayList<ListItem>();
		adapter.setItems(allItems);

		appHelper = AccountHelper.getInstance();
		contentResolver = getActivity().getContentResolver();
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new RefreshRunnable(this)).start();

		return rootView;
	}

}
