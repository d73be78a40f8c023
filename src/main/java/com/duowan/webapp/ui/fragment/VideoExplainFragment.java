/*
 * Shows a video's title, source and digest in text views. The video comes from the "video"
 * argument or from setVideo, and bindVideo copies its fields into the views.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Video;

/**
 * 节目介绍
 */
public class VideoExplainFragment extends Fragment {
	private View rootView;
	private TextView titleText, labelText, playCountText, descText;
	private Video video;

	/**
	 * Needs the views from onCreateView, and does nothing while no video is set.
	 */
	public final void bindVideo() {
		if (video != null) {
			titleText.setText(video.getTitle());
			labelText.setText(video.getSource());
			descText.setText(video.getDigest());
		}
	}

	/**
	 * Only stores the video; the views change only when bindVideo is called afterwards.
	 */
	public final void setVideo(Video video) {
		this.video = video;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_explian, null);
		titleText = (TextView) rootView.findViewById(R.id.title_text);
		labelText = (TextView) rootView.findViewById(R.id.label_text);
		playCountText = (TextView) rootView.findViewById(R.id.playcount_text);
		descText = (TextView) rootView.findViewById(R.id.desc_text);

        // A "video" argument, when present, replaces a video given earlier through setVideo.
        Bundle args = getArguments();
        if (args != null) {
            video = (Video) args.get("video");
        }
        bindVideo();
		return rootView;
	}
}
