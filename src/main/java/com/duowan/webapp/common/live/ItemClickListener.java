package com.duowan.webapp.common.live;

/**
 * A tap on a live room of the list, by its position.
 */
public interface ItemClickListener {
	void onLiveClick(int position);
}
