package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nineoldandroids.view.ViewHelper;

/**
 * A Toggles button's listener: sets one property of the target view to its toggled value while the
 * button is checked, and back to its plain value when it is not.
 */
abstract class Toggle implements View.OnClickListener {
  final Activity activity;
  final View target;

  Toggle(Activity activity, View target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    apply(((CompoundButton) v).isChecked());
  }

  abstract void apply(boolean on);

  /** Puts every property back to its plain value. */
  static void reset(View target) {
    ViewHelper.setAlpha(target, 1f);
    ViewHelper.setPivotX(target, target.getWidth() / 2f);
    ViewHelper.setPivotY(target, target.getHeight() / 2f);
    ViewHelper.setTranslationX(target, 0f);
    ViewHelper.setTranslationY(target, 0f);
    ViewHelper.setRotation(target, 0f);
    ViewHelper.setRotationX(target, 0f);
    ViewHelper.setRotationY(target, 0f);
    ViewHelper.setScaleX(target, 1f);
    ViewHelper.setScaleY(target, 1f);
  }
}
