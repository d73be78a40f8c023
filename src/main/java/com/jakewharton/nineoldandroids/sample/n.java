package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** Shrinks the target to half its width, or back to full width. */
class n implements View.OnClickListener {
  private final Activity activity;
  private final Button target;

  n(Activity activity, Button target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    ViewPropertyAnimator.animate(target).scaleX(ViewHelper.getScaleX(target) == 1f ? 0.5f : 1f);
  }
}
