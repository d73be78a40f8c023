package com.duowan.webapp.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event dispatcher: post() hands the event to each registered listener at once, on
 * the posting thread.
 */
public final class EventBus {

	private static final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	private EventBus() {
	}

	public static void register(EventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void unregister(EventListener listener) {
		listeners.remove(listener);
	}

	public static void post(EventType type, Object data) {
		for (EventListener listener : listeners) {
			listener.onEvent(type, data);
		}
	}
}
