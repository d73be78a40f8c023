/*
 * Routes an incoming deep-link URI by its type query parameter: 1 opens the url parameter as a web
 * page, 2 opens an article by id, and 3 opens a video by numeric id when id is non-empty. It
 * finishes in every case and never shows a screen of its own, so an unknown type or missing data
 * just closes it.
 */
package com.duowan.android.dwyx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.webapp.R;

public class OutLinkActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null && intent.getData() != null) {
			Uri uri = intent.getData();
			String type = uri.getQueryParameter("type");
			//1-网页，2-资讯文章，3-视频
			if ("1".equals(type)) {
				String url = uri.getQueryParameter("url");
				WebActivity.start(OutLinkActivity.this, url, getString(R.string.recommend_title));
			} else if ("2".equals(type)){
				String aid = uri.getQueryParameter("id");
				ArticleDetailActivity.start(this, aid);
			} else if ("3".equals(type) && !TextUtils.isEmpty(uri.getQueryParameter("id"))){
				Intent extraIntent = new Intent(this, VideoInfoActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("vid", Integer.valueOf(uri.getQueryParameter("id")));
				extraIntent.putExtras(extras);
				startActivity(extraIntent);
			}
		}
		finish();
	}
}
