/*
 * Nested pager inside the hero page holding two SoundListFragment pages, created through the child
 * fragment manager so they belong to this fragment. Neither page gets arguments. Their content
 * comes from onResume, which passes the hero's English name to the first page and the fixed key
 * "Common" to the second. Because of this, both lists are requested again each time this fragment
 * resumes. Tab labels come from separate string resources added in page order.
 */
package com.duowan.webapp.ui.hero;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class HeroSoundFragment extends Fragment implements
		OnTabPageChangeListener {
	String logTag = getClass().getSimpleName();

	private LinearLayout rootLayout;
	private ScrollingTabs tabs;
	/**
	 * The list is a field, so it outlives a destroyed view; onCreateView clears it before adding
	 * labels, or each recreation would add two more tabs.
	 */
	private List<Channel> channels = new ArrayList<Channel>();
	private String heroEnName;
	private SoundListFragment ringHeroFragment;
	private SoundListFragment ringCommFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			heroEnName = bundle.getString("heroEnName");
		}
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_hero_sound, null);

		ViewPager pager = (ViewPager) rootLayout.findViewById(R.id.vp);
		tabs = (ScrollingTabs) rootLayout.findViewById(R.id.stv);

		Resources res = getResources();

		XPagarFragmentAdapter adapter = new XPagarFragmentAdapter(
				getActivity(), getChildFragmentManager(), pager);
		// Both pages get null arguments; what they show is decided only by the loadSounds calls in
		// onResume.
		adapter.addFragment(res.getString(R.string.ring_hero),
				SoundListFragment.class, null);
		adapter.addFragment(res.getString(R.string.ring_comm),
				SoundListFragment.class, null);

		pager.setAdapter(adapter);

		// These references are taken right after the pages are added. onResume depends on them,
		// and this holds because onCreateView runs before onResume.
		ringHeroFragment = (SoundListFragment) adapter.getFragment(0);
		ringCommFragment = (SoundListFragment) adapter.getFragment(1);

		tabs.enableAutoWidth();
		tabs.setViewPager(pager);
		channels.clear();
		channels.add(new Channel(res.getString(R.string.ring_hero_cn), "", ""));
		channels.add(new Channel(res.getString(R.string.ring_comm_cn), "", ""));

		ChannelTabAdapter tabAdapter = new ChannelTabAdapter(getActivity(),
				channels);
		tabs.setTabAdapter(tabAdapter);

		tabs.setSelectionListener(this);
		return rootLayout;
	}

	@Override
	public final void onTabSelected(int position) {
		Logger.e(logTag, "position:" + position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so returning to this page reloads both lists.
		ringHeroFragment.loadSounds(heroEnName);
		ringCommFragment.loadSounds("Common");
	}

}
