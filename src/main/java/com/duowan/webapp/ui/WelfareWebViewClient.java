package com.duowan.webapp.ui;

/** Opens the welfare pages' links inside the same view. */
class WelfareWebViewClient extends InPageWebViewClient {
	WelfareWebViewClient(WelfareCenterActivity activity) {
	}
}
