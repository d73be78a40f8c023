/*
 * Comment tab of the video details page: it loads comments for the "vid" argument into a
 * VideoCommentView and reports each loaded result to the parent VideoInfoFragment. The comment bar
 * is shown only when the result holds at least one item. Tapping the bar opens the comment URL in
 * a web page and records a stat event. The parent calls loadVideo to switch to another video
 * without recreating the fragment.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.api.data.CommentData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.video.view.VideoCommentView;
import com.duowan.webapp.R;

/**
 * 视频评论Fragment
 */
public class VideoCommentFragment extends BaseTrackedFragment {

	private View rootView;

	/**
	 * 视频评论view
	 */
	private VideoCommentView videoCommentView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_comment_fragment, container, false);
		initView();
		return rootView;
	}


	private void initView() {		
		videoCommentView = (VideoCommentView) rootView.findViewById(R.id.video_comment_view);	
		rootView.findViewById(R.id.ll_comment).setOnClickListener(clickListener);
		
		videoCommentView.setOnDataLoadedListener(new VideoCommentView.OnDataLoadedListener() {
			
			@Override
			public void onDataLoaded(CommentData data) {
				// Replies arriving after the fragment has left its activity are ignored before the
				// parent is called.
				if(getActivity() == null) {
					return;
				}
				((VideoInfoFragment)getParentFragment()).onCommentDataLoaded(data);
				// Null data, a null item list or an empty list all hide the bar; one or more items
				// show it.
				if(data != null && data.getItemList() != null && data.getItemList().size() > 0) {
					rootView.findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
				} else {
					rootView.findViewById(R.id.ll_comment).setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onDataLoaded() {
				// This overload carries no data, so the bar is hidden.
				rootView.findViewById(R.id.ll_comment).setVisibility(View.GONE);
				
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadComments();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the pending video details request while the tab is out of view.
		ContentRepository.getInstance().cancelVideoDetails();
	}
	
	public void loadComments() {
		videoCommentView.setVideoId(getArguments().getInt("vid"));
		videoCommentView.loadInitial();
	}
	
	public void loadVideo(int vid) {
		videoCommentView.setVideoId(vid);
		videoCommentView.loadInitial();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_comment:
				String commentUrl = videoCommentView.getCommentUrl();
				// An empty URL opens nothing, but the stat below is still reported with the
				// current video title.
				if (!TextUtils.isEmpty(commentUrl)) {
					WebActivity.startWithCookie(getActivity(), commentUrl, getResources().getString(R.string.comment), true);
				}
				StatHelper.reportEventAndStat(getActivity(), "comment_video", "video_title", videoCommentView.getVideoTitle());
				break;
	
			default:
				break;
			}
			
		}
	};
	
}
