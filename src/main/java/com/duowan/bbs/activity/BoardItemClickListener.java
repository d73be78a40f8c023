/*
 * Opens ThreadList for a tapped board on the Index screen, passing its fid converted to a String
 * as the "fid" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.bean.ForumBoard;

/** A board opens its thread list. */
class BoardItemClickListener implements AdapterView.OnItemClickListener {
    private final Index owner;

    BoardItemClickListener(Index owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object board = parent.getItemAtPosition(position);
        // A row whose item is not a ForumBoard does nothing.
        if (board instanceof ForumBoard) {
            owner.startActivity(new Intent(owner, ThreadList.class).putExtra("fid", String.valueOf(((ForumBoard) board).getFid())));
        }
    }
}
