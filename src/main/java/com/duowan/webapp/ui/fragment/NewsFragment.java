/*
 * News module page. It sets type 1 and the prefecture from its arguments (default "0") and builds
 * one NewsTemplateFragment tab per shown channel, passing the channel as a parcelable argument. In
 * prefecture "0" it first puts a headline channel at the front and enables dragging. That channel
 * has id "0", type 1, prefect id 0 and show type -1.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;

import com.duowan.webapp.framework.ui.BaseModuleFragment;
import com.duowan.webapp.logic.model.Channel;

public class NewsFragment extends BaseModuleFragment {


    @Override
    public final void onPageSelected(int arg0) {
        super.onPageSelected(arg0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTypeAndPrefecture(1, getArguments() != null ? getArguments().getString("com.duowan.prefercture") : "0");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initPages() {

        fragments.clear();
        // Only the default prefecture "0" gets the extra headline tab.
        if (prefecture.equals("0")) {
            Channel todayChannel = new Channel();
            todayChannel.setChannelId("0");
            todayChannel.setChannelType(1);
            todayChannel.setPrefectId(0);
            todayChannel.setShowType(-1);
            todayChannel.setChannelName("今日头条");
            // Inserted at index 0 so it becomes the first tab; NewsTemplateFragment recognises
            // this channel by its name.
            shownChannels.add(0, todayChannel);
            enableDrag();
        }

        for (int index = 0; index < shownChannels.size(); index++) {
            Bundle args = new Bundle();
            args.putParcelable("com.duowan.channel", shownChannels.get(index));
            pagerAdapter.addTab(shownChannels.get(index).getChannelName(), NewsTemplateFragment.class, args);
        }
    }

}
