/*
 * Each click animates the button's y scale; comparing its current scale with 1 picks the end
 * value.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** Stretches the target to the height of the holster that holds the buttons, or back. */
class o implements View.OnClickListener {
  private final Activity activity;
  private final LinearLayout holster;
  private final Button target;

  o(Activity activity, LinearLayout holster, Button target) {
    this.activity = activity;
    this.holster = holster;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    // A 300 px holster over a 100 px button gives 3; a button not yet laid out (height 0) gets 1,
    // so there is no division by zero.
    float stretched = target.getHeight() == 0 ? 1f : holster.getHeight() / (float) target.getHeight();
    // Any scale other than exactly 1, even partway through growing, animates back to 1.
    ViewPropertyAnimator.animate(target).scaleY(ViewHelper.getScaleY(target) == 1f ? stretched : 1f);
  }
}
