package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's rotation about the y axis by 45 degrees. */
class k extends Toggle {
  k(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setRotationY(target, on ? 45f : 0f);
  }
}
