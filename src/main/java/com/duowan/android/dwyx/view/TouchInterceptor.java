/*
 * Declares one method that receives a MotionEvent and returns a boolean.
 */
package com.duowan.android.dwyx.view;

import android.view.MotionEvent;

public interface TouchInterceptor {

  public boolean intercept(MotionEvent evt);

}
