/*
 * Collects a suggestion and a contact text and posts them to the feedback endpoint. onCreate wires
 * the back and submit controls to onClick. Back asks for confirmation when the suggestion field
 * has text. Submit validates the text, trims it to 200 characters and queues a PostRequest whose
 * response goes to FeedbackResponseListener.
 */
package com.duowan.webapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.PostRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.AccountHelper;

import java.util.HashMap;
import java.util.Map;

public class SuggestionFeedbackActivity extends SwipeBackActivity implements View.OnClickListener {
	private EditText suggestionEditText;
	private EditText contactEditText;
	private TextView submitButton;

	private Context context;
	String logTag = "SuggestionFeedbackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_suggestion_feedback);
		((TextView) findViewById(R.id.title_text)).setText(R.string.suggestion_feedback);
		findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.top_return_iv).setOnClickListener(this);
		findViewById(R.id.avatar_iv).setVisibility(View.GONE);

		suggestionEditText = (EditText) findViewById(R.id.suggestion);
		contactEditText = (EditText) findViewById(R.id.account);
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setClickable(true);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_return_iv:
			// Unsent text opens a confirmation dialog before leaving; an empty field closes the
			// screen right away.
			String content = suggestionEditText.getText().toString().trim();
			if (content != null && !content.isEmpty()) {
				new AlertDialogBuilder(context).setMessage(R.string.back_sure).setPositiveButton(R.string.sure, new ConfirmBackListener(this))
						.setCancelListener(new CancelBackListener(this)).show();
			} else {
				finish();
			}
			break;
		case R.id.submit:
			String name = AccountHelper.getInstance().getUserName();
			String phoneName = contactEditText.getText().toString().trim();
			String feedContent = suggestionEditText.getText().toString().trim();
			Logger.e(logTag, "feedContent" + feedContent);
			// An empty suggestion only shows a dialog, and no request is made.
			if (feedContent.isEmpty()) {
				new AlertDialogBuilder(context).setMessage(R.string.empty_submit).setPositiveButton(R.string.sure, new EmptySubmitListener(this)).show();
			} else {
				// Text longer than 200 characters is cut to its first 200; a 250-character entry
				// sends characters 0 to 199.
				if (feedContent.length() > 200) {
					feedContent = feedContent.subSequence(0, 200).toString();
				}
				// Submit is disabled before sending, and nothing in this class makes it clickable
				// again.
				submitButton.setClickable(false);
				PostRequest feedbackRequest = new PostRequest(
						"http://app.example/feedback/add.do",
						new FeedbackResponseListener(this));
				Map<String, String> params = new HashMap<String, String>();
				// Each value is prefixed with "" so that a null user name is sent as the text
				// "null" rather than as a null value.
				params.put("userName", "" + name);
				params.put("mobileType", "" + phoneName);
				params.put("feedContent", "" + feedContent);
				feedbackRequest.setParams(params);
				feedbackRequest.setTag("json-request");
				RequestManager.getQueue().add(feedbackRequest);
			}
			// The submit event is reported on every tap, including taps with an empty suggestion.
			StatsReporter.getInstance().reportEvent("submit", "提交");
			break;
		}
	}

}
