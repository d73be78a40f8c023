package com.duowan.webapp.common;

/**
 * Another name the code posts through; it feeds EventBus.
 */
public final class EventCenter {

	private EventCenter() {
	}

	public static void post(EventType type, Object data) {
		EventBus.post(type, data);
	}
}
