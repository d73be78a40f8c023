package com.duowan.webapp.framework.view.xlistview;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;

/**
 * Hides the tab bar while the finger pushes a list up, and shows it again when it pulls the list
 * down. Never consumes the touch.
 */
public class ListTouchListener implements View.OnTouchListener {

	private static final int SLOP = 20;
	private float lastY = -1;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = event.getRawY();
			}
			float dy = event.getRawY() - lastY;
			if (Math.abs(dy) > SLOP) {
				EventBus.post(dy < 0 ? EventType.HIDE_TABBAR : EventType.SHOW_TABBAR, null);
				lastY = event.getRawY();
			}
			break;
		default:
			lastY = -1;
			break;
		}
		return false;
	}
}
