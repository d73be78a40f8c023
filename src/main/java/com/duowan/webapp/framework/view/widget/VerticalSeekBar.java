/*
 * SeekBar shown vertically with its maximum at the top. onMeasure and onSizeChanged swap width and
 * height before calling the parent, and onDraw rotates the canvas by -90 degrees, so the
 * horizontal drawing runs along the height. Touch handling maps the y coordinate to progress
 * itself. After each progress change or touch step it calls onSizeChanged with the current size so
 * the parent lays out the track again.
 */
package com.duowan.webapp.framework.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	/**
	 * Added to the computed progress only when the touch falls inside the padded track.
	 */
	float offset = 0;
	/**
	 * When true, a drag starts only after the finger moves more than touchSlop from the down
	 * point; when false, a drag starts on ACTION_DOWN.
	 */
	private boolean deferTouch = false;
	private int touchSlop;

	/**
	 * Constructs a new SeekBar using the supplied context and attributes
	 * @param context the Context of the Activity
	 * @param attrs Attributes that were set to modify the SeekBar's default appearance
	 */
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private void requestParentNoIntercept() {
		ViewParent p = getParent();
		if (p != null)
			p.requestDisallowInterceptTouchEvent(true);
	}

	private boolean dragging;
	private float downY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (deferTouch) {
				downY = event.getY();
			} else {
				setPressed(true);
				invalidate();
				dragging = true;
				updateProgressFromTouch(event);
				requestParentNoIntercept();
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				updateProgressFromTouch(event);
			} else if (Math.abs(event.getY() - downY) > touchSlop) {
				setPressed(true);
				invalidate();
				dragging = true;

				updateProgressFromTouch(event);
				requestParentNoIntercept();
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);

			break;

		case MotionEvent.ACTION_UP:
			if (dragging) {
				updateProgressFromTouch(event);
				dragging = false;
				setPressed(false);
			} else {
				// A tap without a drag still sets progress: dragging is set for the update and
				// then cleared.
				dragging = true;
				updateProgressFromTouch(event);
				dragging = false;
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();
			break;

		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}

	// invert logic: the top of the bar is the maximum
	private void updateProgressFromTouch(MotionEvent event) {
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		// Holds the view height, the length of the vertical track.
		int width = getHeight();
		int available = width - paddingTop - paddingBottom;
		int y = (int) event.getY();
		float scale;
		float progress = 0;

		if (y > width - paddingBottom) {
			scale = 0.0f;
		} else if (y < paddingTop) {
			scale = 1.0f;
		} else {
			// With height 200, padding 10 and 10, and y=100, available is 180 and scale is
			// (180-100+10)/180 = 0.5, so max 100 gives offset + 50.
			scale = (float) (available - y + paddingTop) / (float) available;
			progress = offset;
		}

		progress += scale * getMax();

		setProgress((int) progress);
	}

	@Override
	protected synchronized void onDraw(Canvas c) {

		c.rotate(-90);
		// After the -90 degree rotation, moving by -height brings the drawing back into the view's
		// bounds.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
