/*
 * Jumps the home screen's board grid back to its first item, looking the grid up by id on each
 * click rather than keeping a reference to it.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.GridView;
import com.duowan.bbs.IdRes;

/** Scrolls the board grid back to its top. */
class IndexTopClickListener implements View.OnClickListener {
    private final Index owner;

    IndexTopClickListener(Index owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ((GridView) owner.findViewById(IdRes.board_grid)).setSelection(0);
    }
}
