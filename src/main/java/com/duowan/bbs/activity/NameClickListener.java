package com.duowan.bbs.activity;

import android.view.View;

/** Puts the cursor in the nickname input and shows the keyboard. */
class NameClickListener implements View.OnClickListener {
    private final MoreAccountProfile activity;

    NameClickListener(MoreAccountProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editText.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.editText, 0);
    }
}
