/*
 * Each click animates the button's y translation; its current offset picks the end value.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** Moves the target down by its own height, or back. */
class q implements View.OnClickListener {
  private final Activity activity;
  private final Button target;

  q(Activity activity, Button target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    // For an 80 px button: at offset 0 it slides to 80; at any other offset, even mid-slide, it
    // goes back to 0.
    ViewPropertyAnimator.animate(target).translationY(ViewHelper.getTranslationY(target) == 0f ? target.getHeight() : 0f);
  }
}
