/*
 * Darkens the image while it is pressed. The view listens to its own touches, applies a colour
 * filter on press, clears it on release or cancel, and performs the click itself on release.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterImageView extends RoundImageView implements View.OnTouchListener {

	public ColorFilterImageView(Context context) {
		super(context);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tintImage((ImageView) v, -80);
			break;

		case MotionEvent.ACTION_CANCEL:
			tintImage((ImageView) v, 0);
			break;

		case MotionEvent.ACTION_UP:
			tintImage((ImageView) v, 0);
			v.performClick();
			break;
		}
		// Returning true consumes every event, so the click comes only from the performClick on
		// ACTION_UP, which fires wherever the finger lifts.
		return true;
	}

	private void tintImage(ImageView image, int degree) {
		if (degree == 0) {
			image.setColorFilter(null);
			return;
		}

		// Adds degree to the red, green and blue offsets and leaves alpha alone. With -80, each
		// channel drops by 80 out of 255, clamped at 0.
		float[] matrix = new float[] { 1, 0, 0, 0, degree, 0, 1, 0, 0, degree, 0, 0, 1, 0, degree, 0, 0, 0, 1, 0 };

		ColorMatrix cm = new ColorMatrix();
		cm.set(matrix);
		image.setColorFilter(new ColorMatrixColorFilter(cm));
	}
}
