/*
 * Shows one ability of a hero, with its icon, name and description, plus a back button. The hero
 * and ability tag come from the launching intent's extras. The icon URL is built from both values
 * and loaded immediately. The hero detail is requested last through HeroManager, with a listener
 * holding this activity, and loadSkill fills the texts from the loaded hero.
 */
package com.duowan.webapp.ui.shake;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.HeroManager;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.logic.network.RequestManager;

public class LolBoxAbilityDetailActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private ImageView returnIcon;
	private HeroManager heroManager;
	String tag = getClass().getSimpleName();
	HeroDetail hero;

	private String heroEnName;
	private String abilityTag;

	private TextView nameView;
	private TextView descView;

	/**
	 * Looks up the skill by abilityTag in hero. It must run only once hero holds the loaded detail
	 * and the text views are bound, because the returned skill is dereferenced without a check.
	 */
	protected final void loadSkill() {
		HeroDetail.Skill skill = HeroManager.findSkill(abilityTag, hero);
		nameView.setText(skill.name);
		descView.setText(skill.description);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// This requires the launching intent to carry extras, since bundle is used without a null
		// check.
		this.heroEnName = bundle.getString("heroEnName");
		this.abilityTag = bundle.getString("abilityTag");

		setContentView(R.layout.activity_lolbox_ability_detail);

		NetworkImageView abilityIcon = (NetworkImageView) findViewById(R.id.ability_pic);
		// Both extras are substituted in order, so "Ahri" with tag "q" gives
		// ".../abilities/Ahri_q_64x64.png".
		String imageUrl = String.format(
				"http://img.gamebox.example/abilities/%1$s_%2$s_64x64.png",
				heroEnName, abilityTag);
		Logger.e(tag, "ability_pic_url:" + imageUrl);
		RequestManager.loadImage(imageUrl, abilityIcon, R.drawable.lol_loading_img,
				0);
		nameView = (TextView) findViewById(R.id.ability_name);
		descView = (TextView) findViewById(R.id.ability_desc);

		returnIcon = (ImageView) findViewById(R.id.top_return_iv);
		findViewById(R.id.avatar_iv).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.ability_detail);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setOnClickListener(this);

		heroManager = new HeroManager();
		// The request is issued after every view is bound, so the listener can write into them.
		this.heroManager.loadHeroDetail(heroEnName, new AbilityHeroDetailListener(this));
	}
}
