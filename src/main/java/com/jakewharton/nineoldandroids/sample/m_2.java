/*
 * Each click starts a ViewPropertyAnimator alpha animation whose end value depends on the button's
 * current alpha.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** Fades the target out, or back in when it is hidden. */
class m_2 implements View.OnClickListener {
  private final Activity activity;
  private final Button target;

  m_2(Activity activity, Button target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    // Only an alpha of exactly 0 counts as hidden, so a click mid-fade, at 0.4 say, fades out
    // again.
    ViewPropertyAnimator.animate(target).alpha(ViewHelper.getAlpha(target) == 0f ? 1f : 0f);
  }
}
