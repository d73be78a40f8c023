/*
 * Edits either a nickname or a signature and returns the text to the caller. The type extra 0
 * selects the nickname title, and any other value selects the signature title. Save returns the
 * trimmed text under key "0" or "1" with RESULT_OK, and back returns RESULT_CANCELED. Without
 * extras the activity finishes at once.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;

public class NicknameSignnameActivity extends SwipeBackActivity implements View.OnClickListener {

	private TextView titleView, contentView;
	private Bundle extras;
	/**
	 * Stays -1 when there are no extras, which is why save then takes the "1" branch.
	 */
	private int type = -1;
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		//返回
		case R.id.back:
			setResult(RESULT_CANCELED,intent);
			finish();
			break;
		//保存
		case R.id.save:
			if (type == 0) {
				bundle.putString("0", contentView.getText().toString().trim());
				intent.putExtras(bundle);
			}else {
				bundle.putString("1", contentView.getText().toString().trim());
				intent.putExtras(bundle);
			}
			setResult(RESULT_OK,intent);
			finish();
		break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname_signname);
		titleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type");
			if (type == 0) {
				titleView.setText(getString(R.string.change_nickname));
			}else {
				titleView.setText(getString(R.string.change_siginname));
			}
			// contentView is found only when extras exist; the activity finishes otherwise.
			contentView = (TextView) findViewById(R.id.content);
			contentView.setText(extras.getString("content"));
		}else {
			finish();
		}
	}

}
