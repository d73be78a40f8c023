package com.duowan.bbs.activity;

import android.view.View;

/** The page field brings up the keyboard when it gets the focus. */
class JumpPageFocusListener implements View.OnFocusChangeListener {
    private final ThreadView owner;

    JumpPageFocusListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.inputMethodManager.showSoftInput(v, 0);
        }
    }
}
