/*
 * Turns Enter in the reply field into a click on the send button, so typed and tapped sends share
 * one path.
 */
package com.duowan.bbs.activity;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the reply field sends the reply. */
class ReplyInputKeyListener implements View.OnKeyListener {
    private final ThreadView owner;

    ReplyInputKeyListener(ThreadView owner) {
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up half of Enter acts, so one press sends once. Other keys return false and
        // reach the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            owner.sendButton.performClick();
            return true;
        }
        return false;
    }
}
