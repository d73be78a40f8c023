package com.duowan.bbs.activity;

import android.view.View;

/** The reply field brings up the keyboard when it gets the focus. */
class ReplyInputFocusListener implements View.OnFocusChangeListener {
    private final ThreadView owner;

    ReplyInputFocusListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.inputMethodManager.showSoftInput(v, 0);
        }
    }
}
