/*
 * Screen with three swipeable tabs (important news, activities and announcements), each backed by
 * its own fragment in a ViewPager. XPagarFragmentAdapter holds the pages, and ScrollingTabs draws
 * a tab bar from a Channel list built from the same titles. Selecting a tab reports its index to
 * StatsReporter, and the back arrow closes the screen.
 */
package com.duowan.webapp.common.push;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class PushMsgActivity extends FragmentActivity implements View.OnClickListener,
		OnTabPageChangeListener {

	String tag = getClass().getSimpleName();

	private ScrollingTabs scrollingTabs;
	private List<Channel> channels = new ArrayList<Channel>();

	private NewsImpFragment newsFragment;
	private ActivitiesFragment activitiesFragment;
	private AnnounceFragment announceFragment;

	/**
	 * Receives the tab index, 0 to 2 here, and passes it to the stats report unchanged.
	 */
	@Override
	public final void onTabSelected(int position) {
		Logger.e(tag, "position:" + position);

		StatsReporter.reportPushTab(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lolbox_hero_main_tab);

		// Reuses a shared tab layout, so the avatar is hidden and the title text is replaced for
		// this screen.
		View avatarView = findViewById(R.id.avatar_iv);
		avatarView.setVisibility(View.INVISIBLE);

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText((R.string.my_msg));

		ImageView view = (ImageView) findViewById(R.id.top_return_iv);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);

		ViewPager vp = (ViewPager) findViewById(R.id.vp);
		scrollingTabs = (ScrollingTabs) findViewById(R.id.stv);

		Resources res = this.getResources();
		String[] titles = { res.getString(R.string.news_important),
				res.getString(R.string.activities),
				res.getString(R.string.announcement),
				};
		XPagarFragmentAdapter pagerAdAdapter = new XPagarFragmentAdapter(this,
				getSupportFragmentManager(), vp);

		// All three fragments share this single empty Bundle as their arguments.
		Bundle bundle = new Bundle();

		// 资讯要点
		pagerAdAdapter
				.addFragment(titles[0], NewsImpFragment.class, bundle);

		// 活动公告
		pagerAdAdapter.addFragment(titles[1], ActivitiesFragment.class,
				bundle);

		// 系统公告
		pagerAdAdapter.addFragment(titles[2],
				AnnounceFragment.class, bundle);

		vp.setAdapter(pagerAdAdapter);

		// Fragments are fetched back by the index they were added at, so these casts depend on the
		// addFragment order above.
		newsFragment = (NewsImpFragment) pagerAdAdapter.getFragment(0);
		activitiesFragment = (ActivitiesFragment) pagerAdAdapter.getFragment(1);
		announceFragment = (AnnounceFragment) pagerAdAdapter.getFragment(2);

		scrollingTabs.enableAutoWidth();
		scrollingTabs.setViewPager(vp);

		// Channels are built from the same titles in the same order, so tab i lines up with page
		// i.
		Channel c = new Channel(titles[0], "", "");
		channels.add(c);
		c = new Channel(titles[1], "", "");
		channels.add(c);
		c = new Channel(titles[2], "", "");
		channels.add(c);
		ChannelTabAdapter tabadapter = new ChannelTabAdapter(this, channels);

		scrollingTabs.setTabAdapter(tabadapter);
		scrollingTabs.setSelectionListener(this);
	}
}
