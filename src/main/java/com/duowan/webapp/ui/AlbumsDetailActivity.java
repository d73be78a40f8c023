/*
 * Shows one gallery's pictures as a list under a title header row. The screen is opened either
 * from a push or from an album list. A push that carries pictures is shown at once. A push that
 * carries only an id starts GalleryLoadTask on a new thread. Otherwise a GalleryRequest is queued
 * for the selected album. showPictures and showLoadFailed switch the loading view to the list or
 * to the empty view. Tapping a row opens ImagePagerActivity, and the toolbar opens comments or
 * shares the album.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.framework.view.imagepager.ImagePagerActivity;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.GalleryDetailRequest;
import com.duowan.webapp.logic.GalleryRequest;
import com.duowan.webapp.logic.adapter.AlbumsAdapter;
import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class AlbumsDetailActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final int pushIdLimit = 19;
	private final int maxRetry = 3;
	final String tag = getClass().getSimpleName();
	private TextView titleText;
	private XListView listView;
	private EmptyView emptyView;
	private LoadingView loadingView;
	ContentResolver contentResolver;
	String galleryId;
	private ImageView downloadButton;
	/**
	 * The same list instance is handed to AlbumsAdapter, so it must be changed in place, never
	 * reassigned, for the adapter to see updates.
	 */
	private ArrayList<Picture> pictures = new ArrayList<Picture>();
	private ArrayList<Picture> pushPictures;
	private AlbumsAdapter adapter;
	Albums album;
	private ArrayList<Albums> albumList;
	private StatsReporter statistics;
	private int albumIndex;
	private String pageType;
	private boolean fromPush;
	private boolean hasPushPictures;
	private Albums pushAlbums;
	Handler handler = new AlbumsDetailHandler(this);

	/**
	 * Returns silently when there is no gallery id; otherwise, for example, id "123" yields a URL
	 * ending galleryId=123, and a GalleryDetailRequest for it is queued with GalleryDetailCallback
	 * for the result.
	 */
	protected final void fetchDetail() {
		String url = null;
		GalleryDetailRequest req = null;

		if (galleryId == null || galleryId.isEmpty()) {
			return;
		}

		url = String.format("http://app.example/gallery/getGaDetail.do?galleryId=%1$s", this.galleryId);
		req = new GalleryDetailRequest(url, new GalleryDetailCallback(this));
		RequestManager.getInstance().add(req);
	}

	/**
	 * Clears before adding so the adapter shows exactly the new pictures; an empty list still
	 * hides the empty view and shows an empty list.
	 */
	protected final void showPictures(List<Picture> pictures, String title) {
		this.emptyView.setVisibility(View.GONE);

		this.pictures.clear();
		this.titleText.setText(title);
		this.pictures.addAll(pictures);
		if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
			this.loadingView.setVisibility(View.GONE);
		}
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the spinner and shows the empty view with its reload icon; both views are
	 * null-checked.
	 */
	public final void showLoadFailed() {
		if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
			this.loadingView.setVisibility(View.GONE);
		}

		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyView.findViewById(R.id.reload_iv).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
			case R.id.top_return_iv: {
				this.finish();
				break;
			}
			case R.id.download_iv: {
				intent = new Intent(this, CommentActivity.class);
				bundle = new Bundle();
				// Uses the album's gallery id when an album is known, else the id taken from the
				// push extras.
				bundle.putString("com.duowan.url", StringUtils.getCommentUrl(album != null ? album.getGalleryId() : galleryId));
				intent.putExtras(bundle);
				this.startActivity(intent);
				break;
			}
			case R.id.share_iv:
				// album is null when the screen came from a push that carried only an id.
				ShareManager.getInstance().share(this.album);
				break;
			default: {
				break;
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_albums_detail);
		contentResolver = getContentResolver();

		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				this.fromPush = bundle.getBoolean("push");
				if (fromPush) {
					pageType = bundle.getString("page_type");
					this.pushPictures = bundle.getParcelableArrayList("pictures");
					// A non-null picture list means the push carried full content; the "albums"
					// parcel then supplies both the title and the gallery id.
					if (this.pushPictures != null) {
						hasPushPictures = true;
						album = pushAlbums = (Albums) bundle.getParcelable("albums");
						galleryId = pushAlbums.getGalleryId();
					} else {
						hasPushPictures = false;
						galleryId = bundle.getString("id");
						Logger.e(tag, "push id:" + galleryId);
						// Bundle.getInt returns 0 when "pushId" is absent; the id is recorded only
						// when a gallery id came with the push.
						int pushId = bundle.getInt("pushId");						
						if (galleryId != null) {
							AccountHelper.recordPushId(pushId);
						}
					}
					// 统计
					StatsReporter.onPushOpened(pageType, hasPushPictures, galleryId);
				} else {
					this.albumList = bundle.getParcelableArrayList("com.duowan.albums");
					this.albumIndex = bundle.getInt("index");
					// An out-of-range index leaves album null; the non-push path needs albumList
					// to be present.
					if (albumIndex < albumList.size()) {
						album = albumList.get(albumIndex);
					}
				}
			}
		}

		emptyView = (EmptyView) this.findViewById(R.id.empty_view);
		loadingView = (LoadingView) this.findViewById(R.id.loading_view);
		((TextView) this.findViewById(R.id.top_return_iv)).setText(R.string.atlas);
		this.findViewById(R.id.collection_iv).setVisibility(View.GONE);

		this.downloadButton = (ImageView) this.findViewById(R.id.download_iv);
		this.downloadButton.setBackgroundResource(R.drawable.btn_comment);
		this.downloadButton.setVisibility(View.VISIBLE);
		this.downloadButton.setOnClickListener(this);

		// Inflated without a parent; the title TextView lives in this header, so showPictures
		// writes the title into the list's first row.
		View header = LayoutInflater.from(this).inflate(R.layout.fragment_albums_detail_title, null);
		this.titleText = (TextView) header.findViewById(R.id.albums_title_text);

		this.listView = (XListView) this.findViewById(R.id.xlistview);
		this.listView.setDivider(null);
		this.listView.prepare();
		this.listView.setLoadMoreEnabled(false);

		this.adapter = new AlbumsAdapter(this, this.pictures);
		this.listView.addHeaderView(header);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);

		(this.findViewById(R.id.share_iv)).setOnClickListener(this);
		this.findViewById(R.id.top_return_iv).setOnClickListener(this);

		ListView listView = new ListView(this);
		this.listView.addFooterView(listView);

		// Starts in the loading state; the empty view appears only through showLoadFailed.
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.GONE);
		}

		String url = null;
		GalleryRequest req = null;
		if (fromPush) {
			if (hasPushPictures) {
				showPictures(pushPictures, pushAlbums.getTitle());
			} else {
				// This path loads on a plain background thread rather than through RequestManager.
				new Thread(new GalleryLoadTask(this)).start();
			}
		} else {// 非推送进入
			// The non-push path depends on album having been set from albumList.
			url = String.format("http://app.example/gallery/get.do?galleryId=%1$s", this.album.getGalleryId());
			req = new GalleryRequest(url, new GalleryCallback(this));
			RequestManager.getInstance().add(req);
		}
		// 统计 
		this.statistics = StatsReporter.getInstance();
		this.statistics.onPageStart("albumsDetail");
	}

	@Override
	protected void onDestroy() {
		// Closes the page timing started by onPageStart in onCreate.
		this.statistics.onPageEnd("albumsDetail", "图库详情", album);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<Picture> pictures = this.pictures;
		// Header rows shift positions: with one header, tapping the first picture gives position 1
		// and pos 0, while tapping the header gives -1 and is ignored.
		int pos = position - this.listView.getHeaderViewsCount();
		if (pos < 0) {
			return;
		}

		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("type", "atlas");
		// The pager gets the whole list plus the tapped index; on push entries albumIndex is 0 and
		// albumList is null.
		intent.putParcelableArrayListExtra("com.duowan.images", pictures);
		intent.putExtra("com.duowan.image_position", pos);
		intent.putExtra("index", this.albumIndex);
		intent.putParcelableArrayListExtra("com.duowan.albums", this.albumList);
		this.startActivity(intent);
	}

}
