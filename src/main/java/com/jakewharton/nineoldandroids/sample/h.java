package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's y translation by half its height. */
class h extends Toggle {
  h(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setTranslationY(target, on ? target.getHeight() / 2f : 0f);
  }
}
