/*
 * Click listener that starts MoreActivity by its class-name string, with the ThreadList activity
 * as the package context; nothing is awaited back.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's more row opens the settings. */
class MoreLayoutClickListener implements View.OnClickListener {
    private final ThreadList owner;

    MoreLayoutClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent().setClassName(owner, "com.duowan.bbs.activity.MoreActivity"));
    }
}
