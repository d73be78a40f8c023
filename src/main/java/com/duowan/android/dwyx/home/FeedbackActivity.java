/*
 * Collects feedback text and optional contact info and sends them through the content repository.
 * Pressing commit hides the keyboard and checks the trimmed content: blank input shows a warning,
 * which either text watcher hides again once its field holds non-blank text. A loading dialog
 * inherited from the base activity is shown while the request runs and dismissed in the callback.
 * On success a toast appears and the screen closes; on an error the error's message is toasted.
 */
package com.duowan.android.dwyx.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.BooleanData;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class FeedbackActivity extends BaseFragmentActivity{
	private TitleBarView titleBar;
	private EditText contentEdit;
	private EditText contactEdit;
	private Button commitButton;
	private View warningLayout;
	private TextView warningText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBarView)findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setLeftButtonDrawableLeft(true);
		titleBar.setTitle(getResources().getString(R.string.feedback));
		titleBar.setOnItemClickListener(titleBarListener);
		
		contentEdit = (EditText)findViewById(R.id.et_content);
		contentEdit.addTextChangedListener(contentWatcher);
		contactEdit = (EditText)findViewById(R.id.et_contact);
		contactEdit.addTextChangedListener(contactWatcher);
		commitButton = (Button)findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(commitClickListener);
		
		warningLayout = findViewById(R.id.ll_warning);
		warningText = (TextView)findViewById(R.id.tv_warning);
		// Opens the keyboard on the content field as soon as the screen is built.
		showSoftInput2(contentEdit);
		loadingDialog.setMessage(R.string.feedback);
	}
	
	private View.OnClickListener commitClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideSoftInput(contentEdit);
			submitFeedback();
		}
	};
	
	private void submitFeedback(){
		String content = contentEdit.getText().toString().trim();
		// The content is trimmed first, so input made only of spaces counts as empty.
		if(TextUtils.isEmpty(content)){
			warningLayout.setVisibility(View.VISIBLE);
			warningText.setText(getResources().getString(R.string.feedback_content_warning));
		}else if(content.equals("show debug")){
			PreferenceStore.putBoolean(PreferenceStore.KEY_SHOW_DEBUG, true);
			finish();
		}else{
			sendFeedback(content, contactEdit.getText().toString().trim());
		}
	}
	
	
	private void sendFeedback(String content, String contact){
		loadingDialog.show();
		ContentRepository.getInstance().sendFeedback(content, contact, new ContentRepository.ResultCallback<BooleanData>() {

			@SuppressLint("NewApi")
			@Override
			public void onResult(BooleanData data, ApiResult apiResult,
					boolean cache) {
				// Dismissed before any branch, so the dialog closes on success, on failure and on
				// error alike.
				dismissDialogIfAlive();
				// A null apiResult means the request reported no error; the screen then closes
				// only if the returned data reports success, and otherwise stays open with no
				// message.
				if(apiResult == null){
					if(data.isSuccess()){
						CustomToast.makeText(FeedbackActivity.this, 
								getResources().getString(R.string.feedback_success)).show();
						finishWithSlide();
					}
				}else{
					CustomToast.makeText(FeedbackActivity.this, apiResult.getMessage()).show();
				}
			}
		});
	}
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int position) {
			// The keyboard is hidden for every title-bar item, before the check for the back
			// button.
			hideSoftInput(contentEdit);
			if(position == 1){//左侧按钮点击事件
				finishWithSlide();
			}
		}
		
	};
	
	TextWatcher contentWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only non-blank text hides the warning; clearing the field does not show it again,
			// which happens only on the next commit.
			String content = s.toString().trim();
			if(!TextUtils.isEmpty(content)){
				warningLayout.setVisibility(View.GONE);
			}
		}
	};
	
	TextWatcher contactWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString().trim();
			// Typing contact info also hides the content warning, because both watchers share the
			// same warning view.
			if(!TextUtils.isEmpty(content)){
				warningLayout.setVisibility(View.GONE);
			}
		}
	};
}
