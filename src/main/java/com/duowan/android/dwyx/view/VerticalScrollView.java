/*
 * Cycles through comments in a fixed-height strip, each shown as a scroll_item view with avatar
 * and text. setData rebuilds the strip with up to two item views and, given at least two comments,
 * schedules MSG_SCROLL; each message animates both children and queues the next one 5000 ms later.
 * When the animation built with animationListener ends, the child at index 1 is dropped and a view
 * for the next comment is inserted at index 0, so the container keeps two children while index
 * walks round the list.
 */
package com.duowan.android.dwyx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.AnimationFactory;
import com.duowan.android.dwyx.io.DensityUtil;
import com.duowan.android.dwyx.model.CommentResponse.Comment;
import com.duowan.webapp.R;

import java.util.ArrayList;

public class VerticalScrollView extends RelativeLayout {

	private static final int MSG_SCROLL = 1001;

	private static final int SCROLL_INTERVAL_MS = 5000;

	private RelativeLayout container;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private Context context;

	private Animation inAnimation;
	
	private Animation outAnimation;
	
	private boolean animating;
	
	/**
	 * Position in comments of the next item to build; wraps back to 0 after the last comment.
	 */
	private int index = 0;

	private ArrayList<Comment> comments = new ArrayList<Comment>();

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SCROLL:
				// A message arriving mid-animation is dropped without reposting, so the cycle
				// stays stopped until scheduleScroll is called again.
				if(!animating){
				container.getChildAt(1).startAnimation(inAnimation);
				container.getChildAt(0).startAnimation(outAnimation);
				handler.sendEmptyMessageDelayed(MSG_SCROLL,SCROLL_INTERVAL_MS);
				}
				break;
			default:
				break;
			}
		};
	};

	public VerticalScrollView(Context context) {
		this(context, null);
	}
	
	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initContainer();
		initAnimations();
	}

	private void initAnimations() {
		inAnimation = AnimationFactory.createOutAnimation(context, null);
		outAnimation = AnimationFactory.createInAnimation(context, animationListener);
	}
	
	private void initContainer() {
		container = new RelativeLayout(context);
		container.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams item_params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(
				context, getResources().getDimension(R.dimen.scroll_view_height)));
		container.setLayoutParams(item_params);
		this.addView(container);
	}

	public void scheduleScroll(int delay) {
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
	}

	public void stopScroll() {
		handler.removeMessages(MSG_SCROLL);
	}
	
	private void addItemView(View item) {
		RelativeLayout.LayoutParams item_params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(
				context, getResources().getDimension(R.dimen.scroll_view_height)));
		// Inserting at 0 puts the newest view first, so after setData with two comments child 0
		// shows the second comment and child 1 the first.
		container.addView(item,0,item_params);
	}

	@SuppressLint("InflateParams")
	public View createItemView() {
		View itemView = LayoutInflater.from(context).inflate(R.layout.scroll_item, null);
		RoundImageView headPhoto = (RoundImageView) itemView.findViewById(R.id.head_photo);
		TextView commentContent = (TextView) itemView.findViewById(R.id.comment_content);
		// With three comments the items built show comments 0, 1, 2, 0 and so on.
		if(index == comments.size()){
			 index = 0;
		}
		imageLoader.display(comments.get(index).getUserImage(), headPhoto,R.drawable.user_home_header_bg);
		commentContent.setText(comments.get(index).getContents());
		index++;
		return itemView;
	}
	
	public void setData(ArrayList<Comment> comments){
		// A null argument keeps the previous comments instead of clearing them.
		if(comments != null){
			this.comments.clear();
			this.comments.addAll(comments);
		}
		// Pending scrolls and old children are cleared first so an earlier cycle cannot animate
		// views built from the previous data.
		stopScroll();
		container.removeAllViews();
		index = 0;
		
		if(this.comments != null && this.comments.size() > 0){
			if(this.comments.size() >= 2){
				addItemView(createItemView());
				addItemView(createItemView());
				scheduleScroll(SCROLL_INTERVAL_MS);
				
			}else if(this.comments.size() == 1){
				// A single comment gets one view and no scheduled scroll.
				addItemView(createItemView());
			}
		}else{
			//没有评论时显示默认的一条评论
			addItemView(LayoutInflater.from(context).inflate(R.layout.scroll_item, null));
		}
	}
	
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			animating = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animating = false;
			// Relies on two children being present, which holds only when setData found at least
			// two comments.
			container.removeViewAt(1);
			addItemView(createItemView());
		}
	};

}
