/*
 * Shows one collected news item as a row with a thumbnail, title, counts and a selection marker.
 * setUpData fills the row and records its position as the marker's tag. A click on the marker, or
 * on the row in edit mode, flips the marker and reports the position and new state to the
 * selection listener. Outside edit mode, a row click opens a screen chosen by the item's type.
 */
package com.duowan.android.dwyx.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.SpecialActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.video.adapter.BaseListAdapter;
import com.duowan.webapp.R;

public class MyCollectedNewsItemView extends LinearLayout {

	private ImageView statusView;

	private ImageView imageView;

	private TextView titleView;

	private TextView commentCountView;

	private TextView collectCountView;

	private boolean editable = false;

	private News2 newsItem;

	private BaseListAdapter.SelectStatusListener selectListener;

	/**
	 * Shared by the marker and the whole row; the marker is told apart by its view id, and every
	 * other id falls through to the row behaviour.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_status:
				// Unboxing the tag requires setUpData to have run first, since it is the only
				// place that sets the tag.
				toggleSelected((Integer) statusView.getTag());
				break;
			default:
				if (editable) {
					toggleSelected((Integer) statusView.getTag());
				} else {
					// Types 1 and 5 both open the article screen, 2 opens the item's link in a web
					// screen, 3 opens the album screen, 4 opens the gallery, and 0 or any other
					// type does nothing.
					switch (newsItem.getType()) {
					case 1://新闻
						ArticleDetailActivity.start(getContext(), String.valueOf(newsItem.getId()));
						break;
					case 2://连接
						WebActivity.start(getContext(), newsItem.getLink(), "");
						break;
					case 3://专辑
						SpecialActivity.launch(getContext(), String.valueOf(newsItem.getId()), newsItem.getTitle());
						break;
					case 4://图集
						NewsGalleryActivity.startByType(getContext(), String.valueOf(newsItem.getId()), 2);
						break;
					case 5:
						ArticleDetailActivity.start(getContext(), String.valueOf(newsItem.getId()));
						break;
					case 0:
					default:
						break;
					}
				}
				break;
			}
		}

	};

	@SuppressLint("InflateParams")
	public MyCollectedNewsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The layout is inflated with no parent and then added with explicit match-width,
		// wrap-height params, so any root params in the XML are not used.
		addView(LayoutInflater.from(context).inflate(R.layout.my_collected_news_item_view, null), new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		initViews();
	}

	public MyCollectedNewsItemView(Context context) {
		this(context, null);
	}

	private void initViews() {
		statusView = (ImageView) findViewById(R.id.iv_status);
		statusView.setOnClickListener(clickListener);
		imageView = (ImageView) findViewById(R.id.iv_image);
		titleView = (TextView) findViewById(R.id.tv_title);
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);
		collectCountView = (TextView) findViewById(R.id.tv_collect_count);
	}

	/**
	 * Only the marker's look changes here; the News2 flag is left for the listener to update, so
	 * without a listener the selection is lost on the next rebind.
	 */
	private void toggleSelected(int position) {
		statusView.setSelected(!statusView.isSelected());

		if (selectListener != null) {
			selectListener.onSelectStatusChanged(position, statusView.isSelected());
		}
	}

	public void setUpData(News2 data, int position, boolean editable) {
		if (data != null) {
			newsItem = data;
			this.editable = editable;
			// Set on each bind so that taps anywhere on the row reach the same switch as marker
			// taps.
			setOnClickListener(clickListener);

			// The first image is used when there is at least one; otherwise, or while it loads,
			// the default news icon is shown.
			if (data.getImages() != null && data.getImages().size() > 0) {
				ImageLoader.getInstance().display(((NewsImage) data.getImages().get(0)).getImage(), imageView, R.drawable.news_default_icon);
			} else {
				imageView.setImageResource(R.drawable.news_default_icon);
			}
			titleView.setText(data.getTitle());
			commentCountView.setText(data.getCommentTotal());
			collectCountView.setText(data.getCommentTotal());
			statusView.setTag(position);
			statusView.setSelected(data.isRead());// the read flag holds the selection state
			// The marker is hidden outside edit mode, but its selected state is still restored
			// from the item.
			statusView.setVisibility(editable ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnSelectStatusChangeListener(BaseListAdapter.SelectStatusListener listener) {
		selectListener = listener;
	}
}
