/*
 * Mutable holder pairing an active flag with a Channel2 task; they stay false and null until set.
 */
package com.duowan.android.dwyx.event;

import com.duowan.android.dwyx.model.Channel2;

public class ConfigHolder {
	private boolean active;
	private Channel2 task;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Channel2 getTask() {
		return task;
	}

	public void setTask(Channel2 task) {
		this.task = task;
	}
	
}
