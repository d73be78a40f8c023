/*
 * Drives a two-hero comparison screen, with an item page and an ability page in a ViewPager under
 * scrolling tabs, and two tappable hero icons with side titles. Hero names arrive as extras or
 * from a picker started for a result. loadLeftHero and loadRightHero hand each name to a
 * HeroManager request. updateSides redraws titles and icons from leftIsOurs and the current names,
 * then forwards the change it is given as a code to both fragments. The leftIsOurs flag decides
 * which name a picker result replaces and which icon shows which hero.
 */
package com.duowan.webapp.ui.shake;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.HeroManager;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.ui.hero.HeroMainActivity;

import java.util.ArrayList;
import java.util.List;

public class HeroDetailsCompareActivity extends FragmentActivity implements
		View.OnClickListener, OnTabPageChangeListener {

	private ScrollingTabs tabs;

	private String leftHeroName;
	private String rightHeroName;
	private HeroManager heroManager;
	private CompareItemsFragment itemsFragment;
	private CompareAbilityFragment abilityFragment;
	String tag = getClass().getSimpleName();

	/**
	 * These stay null until assigned. updateSides skips pushing a null hero, and the swap button
	 * does nothing while either is null.
	 */
	HeroDetail leftHero;
	HeroDetail rightHero;

	private TextView leftTitleView;
	private TextView rightTitleView;
	private NetworkImageView leftIcon;
	private NetworkImageView rightIcon;
	private Button swapButton;

	private List<Channel> channels = new ArrayList<Channel>();
	/**
	 * When true, the left column is our side. The swap button toggles it, and it is read by
	 * updateSides and onActivityResult.
	 */
	private boolean leftIsOurs = true;

	/**
	 * A null or empty name only shows the add placeholder in leftIcon. Otherwise the detail is
	 * requested asynchronously with a listener holding this activity. leftIcon must already be
	 * bound.
	 */
	private void loadLeftHero() {
		if (leftHeroName == null || leftHeroName.isEmpty()) {
			leftIcon.setImageResource(R.drawable.hero_compare_add_icon);
		} else {
			this.heroManager.loadHeroDetail(leftHeroName,
					new HeroDetailListener(HeroDetailsCompareActivity.this));
		}
	}

	/**
	 * Same as loadLeftHero, but for the right name, rightIcon and a right-side listener.
	 */
	private void loadRightHero() {
		if (rightHeroName == null || rightHeroName.isEmpty()) {
			rightIcon.setImageResource(R.drawable.hero_compare_add_icon);
		} else {
			this.heroManager.loadHeroDetail(rightHeroName, new RightHeroDetailListener(this));
		}
	}

	@Override
	public final void onPageChanged(int position) {
		Logger.e(tag, "position:" + position);
	}

	/**
	 * position is an event code, not a pager index: 1 means the left hero is ready, 2 means the
	 * right hero is ready, and 3 means the sides were swapped. Titles and icons are redrawn in
	 * every case. With leftIsOurs false each name's image goes to the opposite icon, so
	 * leftHeroName "Ahri" loads into rightIcon, keeping our hero under the "our side" title.
	 */
	protected final void updateSides(int position) {
		if (this.leftIsOurs) {
			leftTitleView.setText(R.string.hero_compare_ourside);
			rightTitleView.setText(R.string.hero_compare_enemy);

			if (leftHeroName != null && !leftHeroName.isEmpty()) {
				// The hero name is substituted for %1$s, giving one 120x120 portrait URL per name.
				String leftImageUrl = String
						.format("http://img.gamebox.example/champions/%1$s_120x120.jpg",
								leftHeroName);
				com.duowan.webapp.logic.network.RequestManager.loadImage(
						leftImageUrl, leftIcon,
						R.drawable.loading_news_01,
						R.drawable.news_no_picture);
			}
			if (rightHeroName != null && !rightHeroName.isEmpty()) {
				String rightImageUrl = String
						.format("http://img.gamebox.example/champions/%1$s_120x120.jpg",
								rightHeroName);
				com.duowan.webapp.logic.network.RequestManager.loadImage(
						rightImageUrl, rightIcon,
						R.drawable.loading_news_01,
						R.drawable.news_no_picture);
			}
		} else {
			leftTitleView.setText(R.string.hero_compare_enemy);
			rightTitleView.setText(R.string.hero_compare_ourside);

			if (leftHeroName != null && !leftHeroName.isEmpty()) {
				String leftImageUrl = String
						.format("http://img.gamebox.example/champions/%1$s_120x120.jpg",
								leftHeroName);
				com.duowan.webapp.logic.network.RequestManager.loadImage(
						leftImageUrl, rightIcon,
						R.drawable.loading_news_01,
						R.drawable.news_no_picture);
			}
			if (rightHeroName != null && !rightHeroName.isEmpty()) {
				String rightImageUrl = String
						.format("http://img.gamebox.example/champions/%1$s_120x120.jpg",
								rightHeroName);
				com.duowan.webapp.logic.network.RequestManager.loadImage(
						rightImageUrl, leftIcon,
						R.drawable.loading_news_01,
						R.drawable.news_no_picture);
			}
		}

		switch (position) {
		case 1:
			// The fragments must already have created their views, since their setters write
			// straight into them.
			if (leftHero != null) {
				this.itemsFragment.setLeftHero(leftHero);
				this.abilityFragment.setLeftHero(leftHero);
			}
			break;
		case 2:
			// 切换右边英雄
			if (rightHero != null) {
				this.itemsFragment.setRightHero(rightHero);
				this.abilityFragment.setRightHero(rightHero);
			}
			break;
		case 3:
			// sides were swapped
			this.itemsFragment.setSwapped(this.leftIsOurs);
			this.abilityFragment.setSwapped(this.leftIsOurs);
		default:
			break;
		}
	}

	/**
	 * Null data or extras are ignored, and resultCode is not checked, so any returned bundle is
	 * applied. The code is matched to the icon tapped in onClick. With leftIsOurs false, a pick
	 * for icon1 (0x123) replaces rightHeroName, because that icon currently shows the right hero.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null)
			return;
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// the picked hero belongs to whichever hero is currently shown on the tapped icon
			if (requestCode == 0x123) {
				Logger.e(tag, "requestCode==0x123");
				if (!leftIsOurs) {
					rightHeroName = bundle.getString("heroEnName");
					loadRightHero();
				} else {
					leftHeroName = bundle.getString("heroEnName");
					loadLeftHero();
				}
			} else if (requestCode == 0x124) {
				Logger.e(tag, "requestCode==0x124");
				if (leftIsOurs) {
					rightHeroName = bundle.getString("heroEnName");
					loadRightHero();
				} else {
					leftHeroName = bundle.getString("heroEnName");
					loadLeftHero();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		case R.id.hero_compare_icon1:
			intent = new Intent(this, HeroMainActivity.class);
			intent.putExtra("type", "left");
			startActivityForResult(intent, 0x123);
			break;
		case R.id.hero_compare_icon2:
			intent = new Intent(this, HeroMainActivity.class);
			intent.putExtra("type", "right");
			startActivityForResult(intent, 0x124);
			break;
		// Swapping needs both heroes loaded. The flag is inverted, then updateSides(3) retitles,
		// redraws both icons crosswise and passes the flag to both fragments.
		case R.id.hero_compare_header_swap_btn:
			if (leftHero == null || rightHero == null) {
				Logger.e(tag, "数据不全不能交换");
				break;
			}
			if (this.leftIsOurs) {
				this.leftIsOurs = false;
			} else {
				this.leftIsOurs = true;
			}
			updateSides(3);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lolbox_hero_compare_main_layout);
		Bundle bundle = getIntent().getExtras();
		// Everything after setContentView depends on extras. Without them heroManager and all view
		// fields stay null.
		if (bundle != null) {
			leftHeroName = bundle.getString("heroEnName1");
			rightHeroName = bundle.getString("heroEnName2");

			heroManager = new HeroManager();
			findViewById(R.id.avatar_iv).setVisibility(View.GONE);
			((TextView) findViewById(R.id.title_text))
					.setText(R.string.hero_compare);
			ImageView backButton = (ImageView) findViewById(R.id.top_return_iv);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);

			ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
			tabs = (ScrollingTabs) findViewById(R.id.stv);
			XPagarFragmentAdapter fragmentAdapter = new XPagarFragmentAdapter(
					this, getSupportFragmentManager(), viewPager);

			// A single empty bundle is shared as the arguments of both pages.
			Bundle fragBundle1 = new Bundle();
			fragmentAdapter.addFragment(
					getResources().getString(R.string.item_compare),
					CompareItemsFragment.class, fragBundle1);

			fragmentAdapter.addFragment(
					getResources().getString(R.string.ablity_compare),
					CompareAbilityFragment.class, fragBundle1);
			viewPager.setAdapter(fragmentAdapter);

			tabs.enableAutoWidth();
			tabs.setViewPager(viewPager);

			String[] tabNames = new String[] {
					getResources().getString(R.string.item_compare),
					getResources().getString(R.string.ablity_compare) };
			// The tab labels are built from the same strings and in the same order as the pages,
			// so tab 0 is items and tab 1 is ability.
			channels.add(new Channel(tabNames[0], "", ""));
			channels.add(new Channel(tabNames[1], "", ""));
			ChannelTabAdapter tabAdapter = new ChannelTabAdapter(this, channels);
			tabs.setTabAdapter(tabAdapter);
			tabs.setSelectionListener(this);

			// The index order matches the addFragment calls. The casts rely on index 0 being the
			// items page and index 1 the ability page.
			this.itemsFragment = (CompareItemsFragment) fragmentAdapter
					.getFragment(0);
			this.abilityFragment = (CompareAbilityFragment) fragmentAdapter
					.getFragment(1);

			leftIcon = (NetworkImageView) findViewById(R.id.hero_compare_icon1);
			leftIcon.setOnClickListener(this);
			rightIcon = (NetworkImageView) findViewById(R.id.hero_compare_icon2);
			rightIcon.setOnClickListener(this);
			leftTitleView = (TextView) findViewById(R.id.hero_compare_header_ourside);
			rightTitleView = (TextView) findViewById(R.id.hero_compare_header_enemy);
			swapButton = (Button) findViewById(R.id.hero_compare_header_swap_btn);
			swapButton.setOnClickListener(this);

			// Runs after the icons are bound, because an empty name writes the placeholder
			// straight into the icon, and once the pager's first layout has made the compare
			// pages' views, which the loaded heroes are written into.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					loadLeftHero();
					loadRightHero();
				}
			});
		}
	}
}
