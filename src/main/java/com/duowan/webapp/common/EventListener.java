package com.duowan.webapp.common;

/**
 * Receives every event posted to EventBus while registered.
 */
public interface EventListener {
	void onEvent(EventType type, Object data);
}
