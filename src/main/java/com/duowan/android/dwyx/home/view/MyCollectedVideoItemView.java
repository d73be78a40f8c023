/*
 * Shows one collected video as a row with a thumbnail, duration, title, a downloaded label and a
 * selection marker. setUpData fills the row, records its position as the marker's tag and checks
 * whether a finished download exists on disk. A click on the marker, or on the row in edit mode,
 * flips the marker and reports the change to the selection listener. Outside edit mode, a row
 * click opens the video's info screen.
 */
package com.duowan.android.dwyx.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.DownloadHelper;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.webapp.R;

import java.io.File;

public class MyCollectedVideoItemView extends LinearLayout {

	private ImageView statusView;

	private ImageView thumbnailView;

	private TextView durationView;

	private TextView nameView;

	private TextView statusTextView;

	private boolean editable = false;

	private BaseListAdapter.SelectStatusListener selectListener;

	/**
	 * Held between binds so that the click handler and the download check can use the item bound
	 * most recently.
	 */
	public Video2 video;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_status:
				// Unboxing the tag requires a prior setUpData, since only that method sets it.
				toggleSelected((Integer) statusView.getTag());
				break;
			default:
				if (editable) {
					toggleSelected((Integer) statusView.getTag());
				} else {
					Intent intent = new Intent(getContext(), VideoInfoActivity.class);
					Bundle bundle = new Bundle();  
			        // VideoInfoActivity receives the item as a Serializable under the key "video".
			        bundle.putSerializable("video", video);  
			        intent.putExtras(bundle);
					getContext().startActivity(intent);
				}
				break;
			}
		}

	};

	@SuppressLint("InflateParams")
	public MyCollectedVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The layout is inflated without a parent and then added with explicit match-width,
		// wrap-height params.
		addView(LayoutInflater.from(context).inflate(R.layout.my_collected_video_item_view, null), new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		initViews();
	}

	public MyCollectedVideoItemView(Context context) {
		this(context, null);
	}

	private void initViews() {
		statusView = (ImageView) findViewById(R.id.iv_status);
		statusView.setOnClickListener(clickListener);
		thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
		durationView = (TextView) findViewById(R.id.tv_duration);
		nameView = (TextView) findViewById(R.id.tv_name);
		statusTextView = (TextView) findViewById(R.id.tv_status);
	}

	/**
	 * Only the marker changes here; updating the Video2 flag is left to the listener.
	 */
	private void toggleSelected(int position) {
		statusView.setSelected(!statusView.isSelected());

		if (selectListener != null) {
			selectListener.onSelectStatusChanged(position, statusView.isSelected());
		}
	}

	public void setUpData(Video2 data, int position, boolean editable) {
		if (data != null) {
			video = data;

			this.editable = editable;
			// Set on each bind so that row taps go through the same switch as marker taps.
			setOnClickListener(clickListener);
			ImageLoader.getInstance().display(data.getThumbnail(), thumbnailView);
			durationView.setText(DateFormatUtil.formatDuration(data.getDuration()));
			nameView.setText(data.getTitle());
			
			// 更新下载状态
			updateStatusVisibility();
			
			statusView.setTag(position);
			statusView.setSelected(data.isDownloading());// the downloading flag holds the selection state
			statusView.setVisibility(editable ? View.VISIBLE : View.GONE);
		}
	}

	private void updateStatusVisibility() {
		// The label shows only when DownloadHelper reports the task done and the file is still
		// present.
		boolean taskDone = DownloadHelper.getInstance().isTaskDone(video.getVid());
		// The file name is the download URL from its last slash onward, so a URL ending in
		// a/b/c.mp4 is looked up as the video directory path followed by /c.mp4.
		boolean fileExist = new File(StoragePaths.getVideoDir() + video.getDownloadUrl().substring(video.getDownloadUrl().lastIndexOf("/"))).exists();

		if(taskDone && fileExist){
			statusTextView.setVisibility(View.VISIBLE);
		}else{
			statusTextView.setVisibility(View.GONE);
		}
	}

	public void setOnSelectStatusChangeListener(BaseListAdapter.SelectStatusListener listener) {
		selectListener = listener;
	}
	
}
