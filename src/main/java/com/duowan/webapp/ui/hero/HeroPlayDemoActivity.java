/*
 * Receives a hero's English name and one record as JSON text in the intent extras, then fills a
 * screen with the hero portrait, three rows of ability icons, four rows of item icons, four
 * description texts and name, author and title lines. onCreate parses the JSON and binds the
 * views. It then passes the skill list to loadAbilityRows and each item list to loadItemImageRow,
 * which put a tag on every icon and register this activity as its click listener. onClick reads
 * that tag back: ability tags are full image URLs, item tags are bare ids, and an untagged view is
 * treated as the back button. showComment builds a web page address from the recordId saved during
 * onCreate.
 */
package com.duowan.webapp.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.LolBoxItemDetailActivity;
import com.duowan.webapp.ui.LolBoxWebActivity;
import com.duowan.webapp.ui.shake.LolBoxAbilityDetailActivity;
import com.duowan.webapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroPlayDemoActivity extends SwipeBackActivity implements
		View.OnClickListener {
	String logTag = getClass().getSimpleName();

	private TextView heroNameText;
	private TextView writerText;
	private TextView serverTitleText;
	private LinearLayout preAbilityLayout;
	private LinearLayout midAbilityLayout;
	private LinearLayout endAbilityLayout;

	private LinearLayout preItemLayout;
	private LinearLayout midItemLayout;
	private LinearLayout endItemLayout;
	private LinearLayout nfItemLayout;

	private TextView preDescText;
	private TextView midDescText;
	private TextView endDescText;
	private TextView nfDescText;
	/**
	 * One instance (wrap content, 1px margins) is shared by every icon in every row. It is created
	 * at the top of onCreate, before any row is built.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;

	/**
	 * Set from the record in onCreate and read later by showComment. It stays null when there are
	 * no extras or the JSON fails to parse.
	 */
	private String recordId;
	/**
	 * Read directly by loadAbilityRows to build icon URLs, so it must be assigned before that
	 * method runs.
	 */
	private String heroEnName;

	private JSONObject jsonObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(1, 1, 1, 1);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			heroEnName = bundle.getString("heroEnName");
			String jsonStr = bundle.getString("jsonObject");
			try {
				// If parsing fails, jsonObject stays null and the whole content block further down
				// is skipped, leaving only the header and portrait.
				jsonObject = new JSONObject(jsonStr);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			Logger.e(logTag, "bundle==null");
		}
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_lolbox_hero_item);
		findViewById(R.id.avatar_iv).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.nx_player);
		ImageView imageView = (ImageView) findViewById(R.id.top_return_iv);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
		
		NetworkImageView heroPic = (NetworkImageView)findViewById(R.id.hero_pic);
		
		// The portrait is requested only for a non-empty name; for example "Foo" loads
		// .../champions/Foo_120x120.jpg.
		if(heroEnName != null && !heroEnName.isEmpty()){
			String url = String
					.format("http://images.example/champions/%1$s_120x120.jpg",
							heroEnName);
			Logger.e(logTag, "url：" +url);
			RequestManager.loadImage(
					String.format("http://images.example/champions/%1$s_120x120.jpg",
							heroEnName), heroPic,
					R.drawable.news_no_picture, R.drawable.news_no_picture);
		}

		heroNameText = (TextView) findViewById(R.id.hero_names);
		writerText = (TextView) findViewById(R.id.writer_route);
		serverTitleText = (TextView) findViewById(R.id.server_title);
		preAbilityLayout = (LinearLayout) findViewById(R.id.pre_ability);
		midAbilityLayout = (LinearLayout) findViewById(R.id.mid_ability);
		endAbilityLayout = (LinearLayout) findViewById(R.id.end_ability);
		preItemLayout = (LinearLayout) findViewById(R.id.pre_item);
		midItemLayout = (LinearLayout) findViewById(R.id.mid_item);
		endItemLayout = (LinearLayout) findViewById(R.id.end_item);
		nfItemLayout = (LinearLayout) findViewById(R.id.nf_item);
		preDescText = (TextView) findViewById(R.id.pre_desc);
		midDescText = (TextView) findViewById(R.id.mid_desc);
		endDescText = (TextView) findViewById(R.id.end_desc);
		nfDescText = (TextView) findViewById(R.id.nf_desc);

		// getString throws JSONException for any missing key, so a record lacking, say, "nf_cz"
		// stops there: rows already filled stay, and the later texts and header lines are never
		// set.
		if (jsonObject != null) {
			try {
				recordId = jsonObject.getString("record_id");
				String chname = jsonObject.getString("ch_name");
				String niName = jsonObject.getString("ni_name");
				String autho = jsonObject.getString("author");
				String combat = jsonObject.getString("combat");
				String title = jsonObject.getString("title");

				// show ability
				loadAbilityRows(jsonObject);

				// show item
				String[] pre_cz = jsonObject.getString("pre_cz").split(",");
				String[] mid_cz = jsonObject.getString("mid_cz").split(",");
				String[] end_cz = jsonObject.getString("end_cz").split(",");
				String[] nf_cz = jsonObject.getString("nf_cz").split(",");
				// Each list comes from a comma split, so "1001,3006" gives two icons, and an empty
				// string still gives one empty id and therefore one icon.
				loadItemImageRow(pre_cz, preItemLayout);
				loadItemImageRow(mid_cz, midItemLayout);
				loadItemImageRow(end_cz, endItemLayout);
				loadItemImageRow(nf_cz, nfItemLayout);

				// 说明
				String pre_explain = jsonObject.getString("pre_explain");
				String mid_explain = jsonObject.getString("mid_explain");
				String end_explain = jsonObject.getString("end_explain");
				String nf_explain = jsonObject.getString("nf_explain");
				preDescText.setText(pre_explain);
				midDescText.setText(mid_explain);
				endDescText.setText(end_explain);
				nfDescText.setText(nf_explain);

				// Chinese name and nickname are joined with no separator before display
				// conversion.
				heroNameText.setText(StringUtils.toDisplayText(chname + niName));
				writerText.setText("作者: " + autho + "(战斗力" + combat + ")");
				serverTitleText.setText("服标题: " + title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Splits the comma-separated skill list and builds one icon URL per entry. Entries go into
	 * rows by index: positions 0–5 go to the first row, 6–11 to the second and 12–17 to the third.
	 * Any index from 18 on gives i/6 >= 3 and is dropped. For example, 14 entries fill the rows 6,
	 * 6 and 2.
	 */
	private void loadAbilityRows(JSONObject jsonObject) throws JSONException {
		List<String> preUrlList = new ArrayList<String>();
		List<String> midUrlList = new ArrayList<String>();
		List<String> endUrlList = new ArrayList<String>();

		String[] skillArray = jsonObject.getString("skill").split(",");
		for (int i = 0; i < skillArray.length; i++) {
			String url = String.format(
					"http://images.example/abilities/%1$s_%2$s_64x64.png",
					heroEnName, skillArray[i]);
			// six skill points per row
			if (i / 6 == 0) {
				preUrlList.add(url);
			} else if (i / 6 == 1) {
				midUrlList.add(url);
			} else if (i / 6 == 2) {
				endUrlList.add(url);
			}
		}
		loadImageRow(preUrlList, preAbilityLayout);
		loadImageRow(midUrlList, midAbilityLayout);
		loadImageRow(endUrlList, endAbilityLayout);
	}

	// Fills a row with ability icons; the tag keeps the url for the click handler.
	private void loadImageRow(List<String> imageUrls, LinearLayout layout) {
		// Clearing first means that calling this again for the same layout replaces the icons
		// instead of adding more.
		layout.removeAllViews();
		imageUrls.size();
		for (String url : imageUrls) {
			NetworkImageView imageView = new NetworkImageView(this);
			layout.addView(imageView);
			imageView.setLayoutParams(itemLayoutParams);
			// The tag is the full URL; onClick recognises ability icons by the "abilities" path
			// segment in it and parses the hero and ability key out of it.
			imageView.setTag(url);
			imageView.setContentDescription("加载中");
			imageView.setOnClickListener(HeroPlayDemoActivity.this);
			// The first drawable shows while loading and the second if loading fails.
			RequestManager.loadImage(url, imageView, R.drawable.loading_news_01,
					R.drawable.news_no_picture);
		}
	}

	/**
	 * Turns each item id into an icon URL, but tags the view with the bare id. The id has no
	 * "abilities" segment, so onClick sends it to the item detail screen. The error image argument
	 * is 0, unlike the ability rows.
	 */
	private void loadItemImageRow(String[] imageUrls, LinearLayout layout) {
		layout.removeAllViews();
		for (String id : imageUrls) {
			String url = String.format(
					"http://images.example/zb/%1$s_64x64.png", id);
			NetworkImageView imageView = new NetworkImageView(this);
			layout.addView(imageView);
			imageView.setLayoutParams(itemLayoutParams);
			imageView.setTag(id);
			imageView.setContentDescription("加载中");
			imageView.setOnClickListener(HeroPlayDemoActivity.this);
			RequestManager.loadImage(url, imageView, R.drawable.lol_loading_img, 0);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Icons carry String tags, and the back button carries none, so matchTag is null for it.
		String matchTag = (String) v.getTag();
		if (matchTag != null && !matchTag.isEmpty()) {
			if (matchTag.contains("abilities")) {
				// For example, ".../abilities/Foo_Q_64x64.png" keeps the text after the last "/"
				// up to "_64x64", giving "Foo_Q". Splitting on "_" then gives hero "Foo" and
				// ability "Q".
				matchTag = matchTag.substring(matchTag.lastIndexOf("/") + 1,
						matchTag.indexOf("_64x64"));
				intent = new Intent(this, LolBoxAbilityDetailActivity.class);
				String[] arry = matchTag.split("_");
				intent.putExtra("heroEnName", arry[0]);
				intent.putExtra("abilityTag", arry[1]);
				startActivity(intent);
			} else {
				intent = new Intent(this, LolBoxItemDetailActivity.class);
				intent.putExtra("itemId", matchTag);
				startActivity(intent);
			}
		} else {
			// Only untagged views reach here, and only the back button has a case; any other
			// untagged view is ignored.
			switch (v.getId()) {
			case R.id.top_return_iv:
				finish();
				break;
			}
		}
	}

	/**
	 * The view argument is not read; recordId fills the article path, so it is whatever onCreate
	 * stored.
	 */
	public void showComment(View view) {
		String pageUrl = String
				.format("http://comments.example/index.php?r=phone/index&domain=data.example&v=203&url=/lolcz/article/1/%1$s/2.html&assest&_=1403171328480",
						recordId);
		Intent intent = new Intent(this, LolBoxWebActivity.class);
		intent.putExtra("page", pageUrl);
		intent.putExtra("title", "英雄出装评论");
		startActivity(intent);
	}
}
