package com.duowan.bbs.activity;

import android.view.View;

/** The search field brings up the keyboard when it gets the focus. */
class FocusChangeListener implements View.OnFocusChangeListener {
    private final SearchActivity owner;

    FocusChangeListener(SearchActivity owner) {
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.inputMethodManager.showSoftInput(v, 0);
        }
    }
}
