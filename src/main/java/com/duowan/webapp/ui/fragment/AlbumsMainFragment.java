/*
 * Builds one album-list tab for each channel the base module fragment shows. onCreate sets type 3
 * and the prefecture from the "com.duowan.prefercture" argument, falling back to "0", before
 * calling super.onCreate, so both are in place when the base class's onCreate runs. initPages adds
 * an AlbumsTemplateFragment tab per shown channel and passes that channel in the tab's bundle.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Bundle;

import com.duowan.webapp.framework.ui.BaseModuleFragment;

public class AlbumsMainFragment extends BaseModuleFragment{
    
    @Override
    public final void onPageSelected(int arg0) {
        super.onPageSelected(arg0);
    }
    
    
    @Override
    public final void initPages() {
        fragments.clear();
        for (int i = 0; i < shownChannels.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.duowan.channel", shownChannels.get(i));
            // The tab title is the channel name; AlbumsTemplateFragment reads the channel back
            // from "com.duowan.channel".
            pagerAdapter.addTab(shownChannels.get(i).getChannelName(),AlbumsTemplateFragment.class, bundle);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTypeAndPrefecture(3, (getArguments()!=null)?getArguments().getString("com.duowan.prefercture"):"0");
        super.onCreate(savedInstanceState);
    }
    
}
