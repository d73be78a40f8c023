package com.duowan.webapp.common;

/**
 * Receives the events posted on {@link EventBus}, on the main thread.
 */
public interface EventListener {
	void onEvent(EventType eventType, Object data);
}
