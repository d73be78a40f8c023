/*
 * Header shown above pull-to-refresh content, driven by the PtrFrameLayout through the
 * PtrUIHandler callbacks. While the user pulls, the arrow image turns in proportion to the pull
 * distance, and the tip text changes as the refresh offset is crossed. When refreshing begins the
 * arrow spins without end; completion or reset stops the spin and straightens the arrow.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRotateHeader extends FrameLayout implements
		in.srain.cube.views.ptr.PtrUIHandler {

	private static final int ROTATE_DURATION = 600;

	private Matrix arrowMatrix = new Matrix();

	private ImageView arrowImage;
	private TextView tipText;
	private RotateAnimation rotateAnimation;
	private float pivotX;
	private float pivotY;

	public PtrRotateHeader(Context context) {
		super(context);
		initView(null);
	}

	public PtrRotateHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public PtrRotateHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	protected void initView(AttributeSet attrs) {
		initAnimation();
		View header = LayoutInflater.from(getContext()).inflate(
				R.layout.ptr_rotate_header, this);
		arrowImage = (ImageView) header.findViewById(R.id.ptr_rotate_image);
		// MATRIX scale type is needed for the setImageMatrix rotations to take effect.
		arrowImage.setScaleType(ImageView.ScaleType.MATRIX);

		if (arrowImage.getDrawable() != null) {
			// The pivot is the drawable's centre. With no drawable, the pivot stays at 0,0, the
			// top-left corner.
			pivotX = (arrowImage.getDrawable().getIntrinsicWidth() / 2.0f);
			pivotY = (arrowImage.getDrawable().getIntrinsicHeight() / 2.0f);
		}

		tipText = (TextView) header.findViewById(R.id.ptr_rotate_text);

		// Must come after arrowImage is found, since resetArrow uses it.
		resetView();

	}

	private void initAnimation() {
		// One full turn around the view centre every 600 ms, linear and repeating without end
		// (repeat count -1) until the animation is cleared.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(ROTATE_DURATION);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
	}

	private void resetView() {
		resetArrow();
	}

	private void resetArrow() {
		arrowImage.clearAnimation();
		// An identity matrix returns the arrow to its unrotated position.
		arrowMatrix.reset();
		arrowImage.setImageMatrix(arrowMatrix);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetView();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		tipText.setText("下拉刷新…");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		arrowImage.startAnimation(rotateAnimation);
		tipText.setText("玩命加载中…");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		resetArrow();
		tipText.setText("刷新完成");
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();
		// status 2: the header is being pulled, refresh not yet started
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			// Reached when the position drops below a refresh offset it was at or above on the
			// last update, so the pull tip is set once per crossing.
			if (isUnderTouch && status == 2) {
				showPullDownTip(frame);
			}
		} else if (currentPos > mOffsetToRefresh
				&& lastPos <= mOffsetToRefresh) {
			// Reached when the position rises above the refresh offset, so the release tip is set
			// once per crossing.
			if (isUnderTouch && status == 2) {
				showReleaseTip(frame);
			}
		}

		// handle arrow rotate
		if (isUnderTouch && status == 2) {
			// Rotation grows linearly with the pull: with a refresh offset of 200, a position of
			// 100 gives 45 degrees and 200 gives 90.
			float rotation = currentPos * 90.0f / mOffsetToRefresh;
			arrowMatrix.setRotate(rotation, pivotX, pivotY);
			arrowImage.setImageMatrix(arrowMatrix);
		}
	}

	private void showReleaseTip(PtrFrameLayout frame) {
		// The release tip is skipped when frame.isPullToRefresh() is true.
		if (!frame.isPullToRefresh()) {
			tipText.setText("放开以刷新…");
		}
	}

	private void showPullDownTip(PtrFrameLayout frame) {
		tipText.setText("下拉刷新…");
	}
}
