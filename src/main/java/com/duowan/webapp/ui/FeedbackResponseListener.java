package com.duowan.webapp.ui;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;
import com.duowan.webapp.util.ToastUtils;

import org.json.JSONObject;

/** The feedback post's answer: thanks and close, or a failure notice with the submit button usable again. */
class FeedbackResponseListener extends Listener<JSONObject> {
	private final SuggestionFeedbackActivity activity;

	FeedbackResponseListener(SuggestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		ToastUtils.show(activity.getString(R.string.feedback_success));
		activity.finish();
	}

	@Override
	public void onError(NetroidError error) {
		ToastUtils.show(activity.getString(R.string.feedback_failed));
		View submit = activity.findViewById(R.id.submit);
		submit.setClickable(true);
	}
}
