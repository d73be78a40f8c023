package com.duowan.webapp.framework.ui;

import android.support.v4.view.ViewPager;

import com.duowan.webapp.R;

/**
 * Marks the dot of the banner page shown and shows its title.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final BaseSubModuleFragment fragment;

	BannerPageChangeListener(BaseSubModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentBanner = position;
		for (int i = 0; i < fragment.dots.length; i++) {
			fragment.dots[i].setBackgroundResource(i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
		}
		fragment.bannerTitle.setText(fragment.videos.get(position).getTitle());
	}
}
