package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's y scale between full and half size. */
class c extends Toggle {
  c(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setScaleY(target, on ? 0.5f : 1f);
  }
}
