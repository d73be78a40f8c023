/*
 * Card for one recommended video: a VideoItemView sized to half the usable width, plus the
 * uploader's avatar and name. Clicking the card opens VideoInfoActivity with the Video2 as a
 * serializable extra. The avatar darkens while pressed through touchListener and, on release,
 * reaches openUserHomePage through performClick. The click handlers read videoData, so setUpData
 * must first run with a non-null video.
 */
package com.duowan.android.dwyx.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.UserHomePageActivity;
import com.duowan.android.dwyx.video.VideoInfoActivity;
import com.duowan.webapp.R;

public class RecommendVideoItemView extends LinearLayout {
	private VideoItemView videoItemView;
	private ImageView avatarView;
	private TextView nameView;
	
	private Video2 videoData;
	/**
	 * Computed once in initViews from the screen width and density, then applied to the video cell
	 * and, minus 38dp, to the name label.
	 */
	private int itemWidth;
	
	public RecommendVideoItemView(Context context) {
		this(context, null);
	}

	public RecommendVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setPadding(0, (int)(12 * AppConstants.SCREEN_DENSITY), 0, (int)(18 * AppConstants.SCREEN_DENSITY));
		
		LayoutInflater.from(context).inflate(R.layout.recommend_video_item_view, this, true);
		initViews();
	}

	private void initViews() {
		// Half of what remains after removing 44dp and 60 raw pixels; a width of 1080 at density 3
		// gives (1080 - 132 - 60) / 2 = 444px.
		itemWidth = (int)((AppConstants.SCREEN_WIDTH - (20 + 24) * AppConstants.SCREEN_DENSITY - 60) / 2);
		VideoItemClickListener itemClickListener = new VideoItemClickListener();
		videoItemView = (VideoItemView)findViewById(R.id.channle_video_item_view);
		videoItemView.getLayoutParams().width = itemWidth;
		
		avatarView = (ImageView)findViewById(R.id.iv_user_avatar);
		avatarView.setOnClickListener(itemClickListener);
		nameView = (TextView)findViewById(R.id.tv_user_name);
		// With the 444px example and density 3, the name label gets 444 - 114 = 330px.
		nameView.getLayoutParams().width = (int)(itemWidth - 38 * AppConstants.SCREEN_DENSITY);
	}
	
	public void setUpData(Video2 video, String currentCategoryName){
		if(video != null) {
			videoData = video;
			// The page label is recommend_video, or recommend_video_ followed by the category; the
			// category news gives recommend_video_news.
			videoItemView.setCurrentPage(String.format("recommend_video%1$s", (currentCategoryName == null ? "" : "_"+currentCategoryName)));
			videoItemView.setPlayCountViewVisibility(View.GONE);
			videoItemView.setUpData(video);
			
			if(video.getUser() != null) {
				// The touch listener is attached only when a user exists, and it stays attached
				// for later binds; openUserHomePage returns early when the current video has no
				// user.
				avatarView.setOnTouchListener(touchListener);
				ImageLoader.getInstance().display(video.getUser().getAvatar(), avatarView, R.drawable.default_user_avatar_icon);
				nameView.setText(video.getUser().getNickName());
			} else {
				// Resets the avatar and name so a reused card shows nothing from the previous
				// video's user.
				ImageLoader.getInstance().display(null, avatarView, R.drawable.default_user_avatar_icon);
				nameView.setText("");
			}
			
			// A new listener is set on every bind; card clicks take the switch's default branch
			// and open the video page.
			setOnClickListener(new VideoItemClickListener());
		}
	}
	
	public void setLeftGapViewVisibility(int visibility){
		findViewById(R.id.left_gap_view).setVisibility(visibility);
	}
	
	public void setRightGapViewVisibility(int visibility){
		findViewById(R.id.right_gap_view).setVisibility(visibility);
	}

	private class VideoItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_user_avatar:
				openUserHomePage();
				break;
			default:
				Intent intent = new Intent(getContext(), VideoInfoActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole Video2, which putSerializable requires to be Serializable.
				bundle.putSerializable("video", videoData);
				intent.putExtras(bundle);
				getContext().startActivity(intent);
				break;
			}
		}	
	}
	
	private void openUserHomePage(){
		if(videoData.getUser() == null) {
			return;
		}
		Intent userIntent = new Intent(getContext(), UserHomePageActivity.class);
		Bundle userBundle = new Bundle();
		userBundle.putInt("uid", videoData.getUser().getYyuid());
		userIntent.putExtras(userBundle);;
		getContext().startActivity(userIntent);
		
		
		// The path here is this view's own class name, whereas the user card reports the context's
		// class name.
		StatHelper.reportKvEventPairsAndStat(getContext(), "user_click", "user_name", videoData.getUser().getNickName(), "path", getClass().getSimpleName());
	}
	
	public OnTouchListener touchListener = new OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            // Returns true for every event, so all touches are consumed here; ACTION_UP calls
            // performClick to run the click listener set in initViews.
            switch (event.getAction())
            {  
            case MotionEvent.ACTION_DOWN:  
            	// A value of -80 darkens each colour channel by 80 while pressed; CANCEL and UP
            	// restore it to 0.
            	setImageBrightness((ImageView)v, -80);
            	break;
            case MotionEvent.ACTION_CANCEL:
            	setImageBrightness((ImageView)v, 0);
            	break;
            case MotionEvent.ACTION_UP:
            	setImageBrightness((ImageView)v, 0);
            	avatarView.performClick();
                break;  
            }  
            return true; 
		}
	};
	
	private void setImageBrightness(ImageView imageView, int value){
		 ColorMatrix cMatrix = new ColorMatrix();
	     // A 4x5 matrix that leaves red, green, blue and alpha unchanged except that value is
	     // added to each of the three colour channels; a channel of 200 becomes 120 at -80, and
	     // results are clamped to the 0 to 255 range.
	     cMatrix.set(new float[] { 1, 0, 0, 0, value, 0, 1, 0, 0, value, 0, 0,  
	    		 1, 0, value, 0, 0, 0, 1, 0 });  
	     imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}
}
