package com.duowan.webapp.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the player page's loading progress; hides the loading views when it is done. */
class MainWebChromeClient extends WebChromeClient {
    private final LolBoxMianActivity activity;

    MainWebChromeClient(LolBoxMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
