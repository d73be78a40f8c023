/*
 * Switches the fragment to the tapped board. It sets forumId, resets the type filter, closes the
 * side menu and loads page 1 through threadListHandler.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.bean.ForumBoard;

/** A board of the side menu replaces the list with that board's threads. */
class SideMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final ThreadListFragment owner;

    SideMenuItemClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object board = parent.getItemAtPosition(position);
        // Rows whose item is not a ForumBoard are ignored.
        if (board instanceof ForumBoard) {
            owner.forumId = ((ForumBoard) board).getFid();
            // Resetting typeId to 0 keeps the previous board's type filter from carrying over.
            owner.typeId = 0;
            owner.slidingMenu.showContent();
            owner.loadThreads(1, owner.threadListHandler, 1);
        }
    }
}
