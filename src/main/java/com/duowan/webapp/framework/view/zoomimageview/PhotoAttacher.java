/*
 * Keeps three matrices: baseMatrix fits the picture into the padded view by scale type, suppMatrix
 * holds the user's zoom and pan, and drawMatrix is their product sent to the view. update rebuilds
 * the fit and clears the zoom, and it runs again whenever the view's size changes. The gesture
 * detectors change only suppMatrix and then apply. After cleanup, update and applyMatrix do
 * nothing.
 */
package com.duowan.webapp.framework.view.zoomimageview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Zooms and pans the picture of an ImageView (which it sets to ScaleType.MATRIX): two fingers
 * scale it between 1x and 4x of its fitted size, one finger moves a zoomed picture, and a long
 * press goes to the long-click listener. The fitted size follows the scale type given here.
 */
public class PhotoAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	static final float MAX_SCALE = 4f;

	private ImageView imageView;
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private View.OnLongClickListener longClickListener;

	public PhotoAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Limits each step so the zoom stays between 1 and 4: at scale 3 a pinch factor of
				// 2 becomes 4/3, landing exactly on 4.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning waits for any pinch to end and works only when zoomed in.
				if (scaleDetector.isInProgress() || getScale() <= 1f) {
					return false;
				}
				// The detector reports the previous position minus the current one, so the
				// distances are negated to follow the finger.
				suppMatrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (longClickListener != null && PhotoAttacher.this.imageView != null) {
					longClickListener.onLongClick(PhotoAttacher.this.imageView);
				}
			}
		});
	}

	/** The zoom over the fitted size: 1 when not zoomed. */
	public final float getScale() {
		// suppMatrix only ever receives uniform scales and translations, so its X scale entry is
		// the zoom.
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public final ScaleType getScaleType() {
		return scaleType;
	}

	public final void setScaleType(ScaleType scaleType) {
		// MATRIX is ignored, and setting the current type again does nothing, so the zoom
		// survives.
		if (scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
			this.scaleType = scaleType;
			update();
		}
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	/** Fits a new picture and drops the zoom. */
	public final void update() {
		if (imageView == null) {
			return;
		}
		suppMatrix.reset();
		Drawable d = imageView.getDrawable();
		int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		// Without a drawable, a laid-out size or an intrinsic size, the base stays the identity.
		if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, width, height);
			float sx = width / src.width();
			float sy = height / src.height();
			switch (scaleType) {
			case CENTER:
				// CENTER keeps the natural size: a 100x50 picture in a 300x200 box moves to (100,
				// 75).
				baseMatrix.postTranslate((width - src.width()) / 2, (height - src.height()) / 2);
				break;
			case CENTER_CROP:
				// Fills the box and crops the rest: 400x200 in 300x300 gives sx 0.75 and sy 1.5,
				// so scale 1.5, making 600x300 shifted by (-150, 0).
				float crop = Math.max(sx, sy);
				baseMatrix.postScale(crop, crop);
				baseMatrix.postTranslate((width - src.width() * crop) / 2, (height - src.height() * crop) / 2);
				break;
			case CENTER_INSIDE:
				// Fits like a centred fit but is capped at 1, so a small picture is never
				// enlarged.
				float inside = Math.min(1f, Math.min(sx, sy));
				baseMatrix.postScale(inside, inside);
				baseMatrix.postTranslate((width - src.width() * inside) / 2, (height - src.height() * inside) / 2);
				break;
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			default:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
			}
		}
		applyMatrix();
	}

	/** Lets go of the view. */
	public final void cleanup() {
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(this);
		}
		imageView = null;
	}

	private void applyMatrix() {
		if (imageView != null) {
			drawMatrix.set(baseMatrix);
			// postConcat applies the zoom after the fit, so pinch focus points and pans are in
			// view pixels.
			drawMatrix.postConcat(suppMatrix);
			imageView.setImageMatrix(drawMatrix);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The scale detector goes first, so onScroll sees a pinch begun by this same event as in
		// progress.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Claims the gesture only when there is a picture, so the view keeps getting its moves.
		return imageView != null && imageView.getDrawable() != null;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Only a change of size refits; a view that merely moves keeps its zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}
}
