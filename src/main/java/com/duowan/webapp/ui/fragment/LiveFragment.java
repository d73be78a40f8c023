/*
 * Module page for live channels. It reads the cached channel JSON stored in ConfigStore under
 * "live_channel_list" and turns each entry of data.list into a Channel through ChannelTag. It then
 * builds one LiveTemplateFragment tab per channel, passing the channel as a parcelable argument.
 * Type 2 and the prefecture argument (default "0") are given to the base class before its creation
 * runs. saveChannel and onClick do nothing, and the add-tab button is hidden.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.duowan.webapp.util.ConfigStore;
import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.ChannelTag;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends BaseModuleFragment {

	@Override
	public final void onPageSelected(int arg0) {
		super.onPageSelected(arg0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Type and prefecture are handed to the base class before super.onCreate is called;
		// without arguments the prefecture falls back to "0".
		super.setTypeAndPrefecture(2, getArguments() != null ? getArguments().getString("com.duowan.prefercture") : "0");
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initPages() {
		fragments.clear();
		for (int index = 0; index < shownChannels.size(); index++) {
			Bundle args = new Bundle();
			args.putParcelable("com.duowan.channel", shownChannels.get(index));
			pagerAdapter.addTab(shownChannels.get(index).getChannelName(), LiveTemplateFragment.class, args);
		}
		// The add-tab button is hidden once the tabs are built, so live channels cannot be added
		// by the user here.
		addTabButton.setVisibility(View.GONE);
	}

	@Override
	public final void saveChannel(Channel mChannel) {
	}

	/**
	 * 加载频道
	 */
	@Override
	public final void loadChannels() {
		String channelData = ConfigStore.getConfig("live_channel_list", getActivity());
		try {
			Gson gson = new Gson();
			JSONObject jsonChannels = new JSONObject(channelData);
			JSONObject data = jsonChannels.getJSONObject("data");
			JSONArray channelList = data.getJSONArray("list");
			List<Channel> loadedChannels = new ArrayList<Channel>();
			if (channelList != null) {
				// Gson needs the full generic type List<ChannelTag> to build typed elements, and
				// ChannelTagListType supplies it.
				Type typeOfT = new ChannelTagListType(this).getType();
				List<ChannelTag> channelTags = gson.fromJson(channelList.toString(), typeOfT);
				if (channelTags != null) {
					for (ChannelTag channelTag : channelTags) {
						loadedChannels.add(new Channel(channelTag));
					}
				}
			}

			// shownChannels is replaced only after the whole parse succeeds; a JSONException
			// leaves its previous contents in place.
			shownChannels.clear();
			shownChannels.addAll(loadedChannels);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

	}

}
