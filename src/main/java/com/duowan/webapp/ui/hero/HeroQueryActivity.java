/*
 * Hero page with a header (portrait, name, price, ratings) above a pager of five fragment pages.
 * Every page gets the same argument bundle holding the hero's English name. Pages and tab labels
 * are added in the same order, so pager position i and channel i refer to the same page. Only the
 * first page gets a listener; when it reports a loaded HeroDetail, onHeroDetailLoaded fills the
 * header. onClick handles the back, comment and skin buttons.
 */
package com.duowan.webapp.ui.hero;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.LolBoxWebActivity;
import com.duowan.webapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HeroQueryActivity extends FragmentActivity implements
		View.OnClickListener, OnTabPageChangeListener, HeroDetailListener {
	String logTag = getClass().getSimpleName();

	private View loadingView;

	private ScrollingTabs tabs;
	private List<Channel> channels = new ArrayList<Channel>();
	private NetworkImageView heroPicView;
	private TextView heroNameText;
	private TextView heroPriceText;
	private TextView heroRatingText;

	private HeroDtailFragment detailFragment;
	private HeroPlayDemoFragment playDemoFragment;
	private HeroVideoFragment videoFragment;
	private HeroRanklistFragment ranklistFragment;
	private HeroSoundFragment soundFragment;

	private String heroEnName;
	private String heroCnName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			heroEnName = bundle.getString("heroEnName");
			heroCnName = bundle.getString("heroCnName");
			Log.e(logTag, "heroEnName:" + heroEnName);
		}

		setContentView(R.layout.activity_lolbox_hero_query);
		findViewById(R.id.avatar_iv).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.hero_query);
		ImageView imageView = (ImageView) findViewById(R.id.top_return_iv);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);

		loadingView = findViewById(R.id.loading_view);
		findViewById(R.id.heroSkin_btn).setOnClickListener(this);
		findViewById(R.id.comment_btn).setOnClickListener(this);

		heroPicView = (NetworkImageView) findViewById(R.id.hero_pic);
		heroNameText = (TextView) findViewById(R.id.heroName);
		heroPriceText = (TextView) findViewById(R.id.heroPrice);
		heroRatingText = (TextView) findViewById(R.id.heroRating);

		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		tabs = (ScrollingTabs) findViewById(R.id.stv);

		XPagarFragmentAdapter adapter = new XPagarFragmentAdapter(this,
				getSupportFragmentManager(), pager);

		// One bundle is shared by all five pages, each of which reads "heroEnName" from its
		// arguments.
		Bundle bundle0 = new Bundle();
		bundle0.putString("heroEnName", heroEnName);
		Resources res = getResources();
		adapter.addFragment(res.getString(R.string.datum),
				HeroDtailFragment.class, bundle0);
		adapter.addFragment(res.getString(R.string.ware),
				HeroPlayDemoFragment.class, bundle0);
		adapter.addFragment(res.getString(R.string.video),
				HeroVideoFragment.class, bundle0);
		adapter.addFragment(res.getString(R.string.ranking),
				HeroRanklistFragment.class, bundle0);
		adapter.addFragment(res.getString(R.string.sound),
				HeroSoundFragment.class, bundle0);
		pager.setAdapter(adapter);

		// The casts rely on getFragment(n) returning pages in addFragment order; reordering the
		// addFragment calls without these would throw ClassCastException.
		detailFragment = (HeroDtailFragment) adapter.getFragment(0);
		// Without this listener, onHeroDetailLoaded never runs and the header stays unfilled.
		detailFragment.setListener(this);
		playDemoFragment = (HeroPlayDemoFragment) adapter.getFragment(1);
		videoFragment = (HeroVideoFragment) adapter.getFragment(2);
		ranklistFragment = (HeroRanklistFragment) adapter.getFragment(3);
		soundFragment = (HeroSoundFragment) adapter.getFragment(4);

		tabs.enableAutoWidth();
		tabs.setViewPager(pager);
		// Labels are added in the same order as the pages above so each tab selects its matching
		// page.
		channels.add(new Channel(res.getString(R.string.datum), "", ""));
		channels.add(new Channel(res.getString(R.string.ware), "", ""));
		channels.add(new Channel(res.getString(R.string.video), "", ""));
		channels.add(new Channel(res.getString(R.string.ranking), "", ""));
		channels.add(new Channel(res.getString(R.string.sound), "", ""));

		ChannelTabAdapter tabAdapter = new ChannelTabAdapter(this, channels);
		tabs.setTabAdapter(tabAdapter);

		tabs.setSelectionListener(this);
	}

	@Override
	public final void onTabSelected(int position) {
		Logger.e(logTag, "position:" + position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;

		case R.id.comment_btn:
			// The hero's English name is placed in the path of the comment page address.
			String pageUrl = String
					.format("http://comments.example/index.php?r=phone/index&domain=portal.example&url=/heroDetail/%1$s&v203&assest&_=1398309263762",
							heroEnName);
			Intent intent = new Intent(this, LolBoxWebActivity.class);
			intent.putExtra("page", pageUrl);
			intent.putExtra("title", "英雄评论");
			startActivity(intent);
			break;
		case R.id.heroSkin_btn:
			// intent was declared in the previous case of the same switch block, so it is in scope
			// here and is simply assigned a new value.
			intent = new Intent(this, LolBoxHeroSkinActivity.class);
			intent.putExtra("heroCnName", heroCnName);
			intent.putExtra("heroEnName", heroEnName);
			startActivity(intent);
			break;
		}
	}

	@Override
	public final void onHeroDetailLoaded(HeroDetail heroDetail) {
		// The portrait URL uses the activity's own heroEnName, not a field of heroDetail.
		RequestManager
				.loadImage(String
						.format("http://images.example/champions/%1$s_120x120.jpg",
								heroEnName), heroPicView,
						R.drawable.lol_loading_img, 0);
		heroNameText.setText(heroDetail.displayName);
		// Price is set only when non-empty, and commas become the coupon marker: "450,1000" is
		// shown as "金450劵1000".
		if (!StringUtils.isEmpty(heroDetail.price))
			heroPriceText.setText("金"
					+ heroDetail.price.replace(",", "劵"));
		// All four ratings must be non-null, since concat throws on a null argument. For example,
		// attack "8", defense "4", magic "2" and difficulty "5" give "攻:8 防4 法2 难度5".
		heroRatingText.setText("攻:"
				+ heroDetail.ratingAttack.concat(" 防")
						.concat(heroDetail.ratingDefense).concat(" 法")
						.concat(heroDetail.ratingMagic).concat(" 难度")
						.concat(heroDetail.ratingDifficulty));
	}

}
