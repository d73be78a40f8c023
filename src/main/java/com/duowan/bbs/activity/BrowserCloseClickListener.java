/*
 * Finishes the browser at once, unlike the back button, which first steps back through page
 * history.
 */
package com.duowan.bbs.activity;

import android.view.View;

/** Closes the browser. */
class BrowserCloseClickListener implements View.OnClickListener {
    private final WebBrowser owner;

    BrowserCloseClickListener(WebBrowser owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
