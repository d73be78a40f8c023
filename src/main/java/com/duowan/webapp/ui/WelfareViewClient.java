package com.duowan.webapp.ui;

/** Opens the welfare pages' links inside the same view. */
class WelfareViewClient extends InPageWebViewClient {
	WelfareViewClient(MyWelfareActivity activity) {
	}
}
