package com.jakewharton.nineoldandroids.sample;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * The reset button: unchecks every toggle of the screen and puts the target back as it was.
 */
class d implements View.OnClickListener {
  private final Activity activity;
  private final View target;

  d(Activity activity, View target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    uncheck(activity.getWindow().getDecorView());
    Toggle.reset(target);
  }

  private static void uncheck(View view) {
    if (view instanceof CompoundButton) {
      ((CompoundButton) view).setChecked(false);
    } else if (view instanceof ViewGroup) {
      for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
        uncheck(((ViewGroup) view).getChildAt(index));
      }
    }
  }
}
