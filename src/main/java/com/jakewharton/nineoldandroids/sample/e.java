package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's pivot x between its left edge and its centre. */
class e extends Toggle {
  e(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setPivotX(target, on ? 0f : target.getWidth() / 2f);
  }
}
