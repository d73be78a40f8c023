package com.duowan.webapp.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;

/** The views of one related item under the article. */
class RelatedNewsViewHolder {
	NetworkImageView imageView;
	TextView titleView;
	TextView contentView;
	TextView reviewView;
	ImageView videoPlayView;
	TextView viewCountView;

	RelatedNewsViewHolder(NewsDetailActivity activity) {
	}
}
