/*
 * Keeps the parent client's in-page link handling and adds one step: hiding the activity's
 * progressBar when a page finishes loading.
 */
package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebView;

/** Opens links inside the page's own view. */
class WebPageViewClient extends InPageWebViewClient {
    private final LolBoxWebActivity activity;

    WebPageViewClient(LolBoxWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
