/*
 * Opens the thread screen's options popup, handing the clicked button to
 * ThreadView.showOptionsPopup.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Opens the thread's options popup. */
class JumpButtonClickListener implements View.OnClickListener {
    private final ThreadView owner;

    JumpButtonClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ThreadView.showOptionsPopup(owner, v);
    }
}
