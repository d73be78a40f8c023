/*
 * Shows a dialog-styled screen that warns the network has changed, with a title, a message and
 * "继续"/"取消" buttons. onCreate hard-codes the title, message and two button texts, then sets up the
 * layout in fixed order. Each section is made visible and filled only when its backing field is
 * set: title, positive, neutral and negative buttons, text content, custom view, then list. With
 * the values set here, the neutral button, custom view and list sections are skipped.
 */
package com.duowan.webapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.StringUtils;

/**
 * 网络环境变化提示对话框
 */
public class APPUpdataDialogActivity extends Activity {
	private final String tag = "APPUpdataDialogActivity";
	private String titleText;
	private String negativeText;
	private String positiveText;
	private String neutralText;
	private int iconId;
	private View contentView;
	private RelativeLayout.LayoutParams contentLayoutParams;
	private String content;
	private String items[];
	/**
	 * Selects the list style: -1 gives a plain list whose taps go to ListItemClickListener; any
	 * other value gives a single-choice list with that row pre-checked.
	 */
	private int checkedItem = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.base_dialog);
		
		titleText = "网络环境提示";
		content = "您的网络环境发生变化，请在恢复wifi条件后继续下载。" +
				"如在移动网络下点击继续，会产生较多流量资费。点击取消可查看已离线内容";
		positiveText = "继续";
		negativeText = "取消";
		
		// The title bar is hidden only when titleText is empty, so setting it to "" removes both
		// the title and the icon.
		if (StringUtils.isEmpty(titleText)) {
			findViewById(R.id.title_template).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.title_template).setVisibility(
					View.VISIBLE);
			TextView titleTv = (TextView) findViewById(R.id.title);
			titleTv.setText(titleText);
			ImageView iconIv = (ImageView) findViewById(R.id.icon);
			iconIv.setImageResource(iconId);
		}

		// Every button block also shows the shared button_layout, so the bar appears as soon as
		// any one of the three texts is non-null.
		if (positiveText != null) {
			findViewById(R.id.button_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.positiveButton).setVisibility(
					View.VISIBLE);
			Button b = (Button) findViewById(R.id.positiveButton);
			b.setText(positiveText);
			b.setOnClickListener(new PositiveClickListener(this));
		}
		
		if (neutralText != null) {
			findViewById(R.id.button_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.neutralButton).setVisibility(
					View.VISIBLE);
			Button b = (Button) findViewById(R.id.neutralButton);
			b.setText(neutralText);
			b.setOnClickListener(new NeutralClickListener2(this));
		}
		
		if (negativeText != null) {
			findViewById(R.id.button_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.negativeButton)
					.setVisibility(View.VISIBLE);
			Button b = (Button) findViewById(R.id.negativeButton);
			b.setText(negativeText);
			b.setOnClickListener(new NegativeClickListener2(this));
		}

		// The message replaces whatever the content container held; padding is in raw pixels, 32
		// left/right and 64 top/bottom.
		if (content != null) {
			findViewById(R.id.content).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.content)).removeAllViews();
			TextView tv = new TextView(this);
			tv.setText(content);
			tv.setTextSize(16f);
			tv.setTextColor(getResources().getColor(R.color.rgb_333333));			
			tv.setPadding(32, 64, 32, 64);
			((LinearLayout) findViewById(R.id.content)).addView(tv,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Runs after the text block and clears the container again, so a custom view replaces the
		// message when both are set.
		if (contentView != null) {
			findViewById(R.id.content).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.content)).removeAllViews();
			((LinearLayout) findViewById(R.id.content)).addView(contentView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// contentLayoutParams is applied to the container itself here, but to the ListView in
			// the list block.
			if (contentLayoutParams != null) {
				findViewById(R.id.content).setLayoutParams(contentLayoutParams);
			}
		}

		if (items != null) {
			findViewById(R.id.list_content).setVisibility(View.VISIBLE);

			ListView lv = new ListView(this);
			// For example, checkedItem 2 builds a single-choice list with the third row checked.
			if (checkedItem == -1) {
				lv.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_1, items));
				lv.setOnItemClickListener(new ListItemClickListener(this));
			} else {
				lv.setAdapter(new ArrayAdapter(this,
						android.R.layout.simple_list_item_single_choice,
						items));
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lv.setItemChecked(checkedItem, true);
				lv.setOnItemClickListener(new ChoiceItemClickListener2(this));
			}

			((LinearLayout) findViewById(R.id.list_content)).removeAllViews();
			// Without custom params the list fills the width and wraps its height.
			ViewGroup.LayoutParams params = (contentLayoutParams != null ? contentLayoutParams
					: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			((LinearLayout) findViewById(R.id.list_content)).addView(lv, params);
		}
	}

}
