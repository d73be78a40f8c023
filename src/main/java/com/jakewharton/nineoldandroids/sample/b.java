package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's alpha between opaque and half transparent. */
class b extends Toggle {
  b(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setAlpha(target, on ? 0.5f : 1f);
  }
}
