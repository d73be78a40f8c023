/*
 * Shows one game channel in the GameChannelView found in the inflated layout. Once the view
 * exists, it reads the VideoPage stored under GameChannelActivity.EXTRA_CHANNEL in its arguments,
 * hands it to the view and starts a load. When the fragment is destroyed, it cancels the
 * repository's channel request.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.video.view.GameChannelView;
import com.duowan.webapp.R;

public class GameChannelFragment extends BaseTrackedFragment {

	private GameChannelView gameChannelView;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.game_channel_fragment, container,
				false);
		findViews();
		return rootView;
	}

	private void findViews() {
		gameChannelView = (GameChannelView) rootView
				.findViewById(R.id.game_channel_view);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs after onCreateView, so gameChannelView has already been set by
		// findViews when setupChannel reads it.
		setupChannel();
	}

	private void setupChannel() {
		// If there are no arguments or the key is absent, nothing is loaded and the view stays as
		// inflated.
		if (getArguments() != null && getArguments().containsKey(GameChannelActivity.EXTRA_CHANNEL)) {
			gameChannelView.setGameChannel((VideoPage)getArguments().getSerializable(GameChannelActivity.EXTRA_CHANNEL));
			gameChannelView.load();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentRepository.getInstance().cancelChannel();
	}
}
