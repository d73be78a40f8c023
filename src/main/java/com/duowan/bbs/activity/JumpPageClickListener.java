package com.duowan.bbs.activity;

import android.view.View;

/** The popup's jump entry opens the jump-to-page dialog. */
class JumpPageClickListener implements View.OnClickListener {
    private final ThreadView owner;

    JumpPageClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.popupWindow.dismiss();
        ThreadView.showJumpPageDialog(owner);
    }
}
