/*
 * Subscribe button whose label and left icon follow a subscribed flag. Equal side padding centres
 * the icon and text within buttonWidth, which is in density-independent units and defaults to 70.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.webapp.R;

public class DrawableCenterButton extends Button {

	private int buttonWidth = 70;

	/**
	 * Index 0 holds the unsubscribed state and index 1 the subscribed state; an icon id of 0 means
	 * no icon.
	 */
	private String[] labels = { getResources().getString(R.string.subscribe), getResources().getString(R.string.cancel_subscribe) };
	private int[] icons = { R.drawable.order_column, 0 };

	public DrawableCenterButton(Context context) {
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setButtonWidth(int width) {
		buttonWidth = width;
	}

	public void setSubscribeStatus(boolean isSubscribed) {
		setSelected(isSubscribed);
		if (isSubscribed) {
			setCompoundDrawablesWithIntrinsicBounds(icons[1], 0, 0, 0);
			setText(labels[1]);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(icons[0], 0, 0, 0);
			setText(labels[0]);
		}
		
		Drawable[] drawables = getCompoundDrawables();
		// Padding is cleared first, so a button without a left icon, as in the subscribed state,
		// keeps zero padding.
		setPadding(0, 0, 0, 0);
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				float targetWidth = buttonWidth * AppConstants.SCREEN_DENSITY;
				// Each side gets half the free width. For example, buttonWidth 70 at density 2
				// gives 140 px; text 60, icon 24 and drawable padding 6 make a body of 90, so each
				// side gets 25. The int cast comes before the division, so 51 free px also yields
				// 25.
				setPadding((int) (targetWidth - bodyWidth) / 2, 0, (int) (targetWidth - bodyWidth) / 2, 0);
			}
		}

	}

}
