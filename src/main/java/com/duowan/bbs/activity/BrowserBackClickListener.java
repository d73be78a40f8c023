package com.duowan.bbs.activity;

import android.view.View;

/** Goes back a page, or closes the browser on its first page. */
class BrowserBackClickListener implements View.OnClickListener {
    private final WebBrowser owner;

    BrowserBackClickListener(WebBrowser owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        } else {
            owner.finish();
        }
    }
}
