package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's pivot y between its top edge and its centre. */
class f extends Toggle {
  f(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setPivotY(target, on ? 0f : target.getHeight() / 2f);
  }
}
