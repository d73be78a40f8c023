/*
 * Hands ThreadList to LoginHintClickListener.login, the same login entry used by the reply and
 * side list screens.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** The side menu's login button. */
class SideLoginClickListener implements View.OnClickListener {
    private final ThreadList owner;

    SideLoginClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        LoginHintClickListener.login(owner);
    }
}
