package com.duowan.webapp.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus: every registered listener hears each posted event, on the main thread.
 */
public final class EventBus {

	private static final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	private EventBus() {
	}

	public static void register(EventListener listener) {
		listeners.addIfAbsent(listener);
	}

	public static void unregister(EventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Delivers at once when called on the main thread; from another thread the delivery is posted
	 * to the main thread.
	 */
	public static void post(final EventType eventType, final Object data) {
		Looper main = Looper.getMainLooper();
		if (Looper.myLooper() == main) {
			for (EventListener listener : listeners) {
				listener.onEvent(eventType, data);
			}
		} else {
			new Handler(main).post(new Runnable() {
				@Override
				public void run() {
					post(eventType, data);
				}
			});
		}
	}
}
