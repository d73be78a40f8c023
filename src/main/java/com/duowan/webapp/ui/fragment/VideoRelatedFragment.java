/*
 * Lists the videos that AlbumRecommender picks for the video at a given index in a list passed as
 * arguments. onCreateView reads "com.duowan.video" and "index", computes the recommendations, and
 * builds an XListView inside a padded LinearLayout. setIndex recomputes the list when the selected
 * video changes. A tapped row hands its video to the hosting VideoDetailActivity.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.AlbumRecommender;
import com.duowan.webapp.logic.adapter.VideoRelatedAdapter;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.ui.VideoDetailActivity;

import java.util.ArrayList;

/**
 * 相关推荐
 */
public class VideoRelatedFragment extends Fragment implements AdapterView.OnItemClickListener {
	private XListView listView;
	private VideoRelatedAdapter adapter;
	private ArrayList<Video> videos;
	private ArrayList<Video> relatedVideos;
	private int index;
	String className = "VideoRelatedFragment";
	/**
	 * Needs onCreateView to have run, since it uses both the adapter and the list view.
	 */
	public final void refreshRelatedVideos() {
		relatedVideos = AlbumRecommender.recommend(videos, index);
		adapter.setVideos(relatedVideos);
		adapter.notifyDataSetChanged();
		// Out of the pager the list hears no change; laid out again when it is back, it binds its rows anew.
		listView.requestLayout();
	}

    /**
     * Stores the new index and refreshes the list at once, so it must only be called after the
     * view is created.
     */
    public final void setIndex(int index) {
		this.index = index;
		refreshRelatedVideos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            videos = args.getParcelableArrayList("com.duowan.video");
            index = args.getInt("index");
        }
        // With no arguments, a null list and index 0 are passed to the recommender.
        relatedVideos = AlbumRecommender.recommend(videos, index);

		listView = new XListView(getActivity());
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(false);

		listView.setDivider(null);

		listView.setSmoothScrollbarEnabled(true);
		listView.setPullRefreshEnable();
		listView.setPullLoadEnable(false);
		adapter = new VideoRelatedAdapter(getActivity(), relatedVideos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The divider itself is null, so this value only spaces the rows 10 pixels apart.
		listView.setDividerHeight(10);
		LinearLayout rt = new LinearLayout(getActivity());
		rt.addView(listView, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
		// 15 pixels of padding on the left and right, none at the top or bottom.
		rt.setPadding(15,0,15,0);
		return rt;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		//排除header的影响!!!
		int emptyCount = 1;
		int itemPostion = position - emptyCount;
		ArrayList<Video> videos = adapter.getVideos();
		// The bounds check ignores taps on the header or past the end of the list.
		if(videos!=null && itemPostion>=0 && itemPostion < videos.size()) {
			Video videoSelected = videos.get(itemPostion);
			((VideoDetailActivity) getActivity()).selectVideo(videoSelected);
		}
	}
}
