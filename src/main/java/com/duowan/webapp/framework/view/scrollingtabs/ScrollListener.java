package com.duowan.webapp.framework.view.scrollingtabs;

/**
 * Type of ScrollingTabs' scroll hook, which nothing sets.
 */
interface ScrollListener {
}
