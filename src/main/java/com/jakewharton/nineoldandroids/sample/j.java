package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's rotation about the x axis by 45 degrees. */
class j extends Toggle {
  j(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setRotationX(target, on ? 45f : 0f);
  }
}
