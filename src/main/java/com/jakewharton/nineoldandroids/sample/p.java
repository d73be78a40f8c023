package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** Turns the target a full turn about the y axis, or back. */
class p implements View.OnClickListener {
  private final Activity activity;
  private final Button target;

  p(Activity activity, Button target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    ViewPropertyAnimator.animate(target).rotationY(ViewHelper.getRotationY(target) == 0f ? 360f : 0f);
  }
}
