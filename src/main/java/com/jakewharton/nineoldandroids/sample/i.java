/*
 * Toggle.onClick passes the button's checked state; apply then turns the target to 45 degrees, or
 * back to 0 when unchecked.
 */
package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's rotation by 45 degrees. */
class i extends Toggle {
  i(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setRotation(target, on ? 45f : 0f);
  }
}
