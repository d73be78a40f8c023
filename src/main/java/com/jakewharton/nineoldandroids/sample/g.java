package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/** Toggles the target's x translation by half its width. */
class g extends Toggle {
  g(Activity activity, View target) {
    super(activity, target);
  }

  @Override
  void apply(boolean on) {
    ViewHelper.setTranslationX(target, on ? target.getWidth() / 2f : 0f);
  }
}
