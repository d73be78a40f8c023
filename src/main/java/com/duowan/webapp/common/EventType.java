package com.duowan.webapp.common;

/**
 * Kinds of event sent through EventBus.
 */
public enum EventType {
	HIDE_TABBAR, SHOW_TABBAR
}
