package com.duowan.webapp.framework.view.draggablegridview;

/**
 * Hears that a dragged item of DraggableGridView was dropped at another position.
 */
public interface OnRearrangeListener {
	void onRearrange(int oldIndex, int newIndex);
}
