/*
 * Shows an image scaled to fill the view's content width and pinned to its top-left corner.
 * onMeasure fixes the height as the measured width times aspectRatio; setFrame then rebuilds the
 * image matrix from the final width each time the frame is set.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

	private float aspectRatio = 1.0f;

	private void setMatrixScaleType() {
		setScaleType(ScaleType.MATRIX);
	}

	public TopCropImageView(Context context) {
		super(context);
		setMatrixScaleType();
	}

	public TopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMatrixScaleType();
	}

	public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMatrixScaleType();
	}

	public void setAspectRatio(float aspectRatio) {

		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			// Height depends on aspectRatio, so a new value needs a fresh measure as well as a
			// redraw.
			requestLayout();
			invalidate();
		}
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed;
		Drawable d = getDrawable();
		if (d == null) {
			changed = super.setFrame(l, t, r, b);
		} else {
			int dwidth = d.getIntrinsicWidth();
			int dheight = d.getIntrinsicHeight();
			// Drawables without an intrinsic size skip scaling and keep whatever image matrix was
			// last set.
			if (dwidth > 0 && dheight > 0) {
				// Scale the image to fill the available width, anchored at the top
				float scale = (float) (r - l - getPaddingLeft() - getPaddingRight())
						/ (float) dwidth;

				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				setImageMatrix(matrix);
				changed = super.setFrame(l, t, r, b);
			} else {
				changed = super.setFrame(l, t, r, b);
			}
		}
		return changed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adding 0.5 rounds to the nearest pixel, e.g. width 400 and aspectRatio 0.75 give 300.5,
		// truncated to an exact height of 300.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(
						(int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio + 0.5f),
						MeasureSpec.EXACTLY));
	}
}
