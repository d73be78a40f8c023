/*
 * Shows a fixed network-change prompt as a dialog-styled activity by filling the shared
 * base_dialog layout in onCreate. The title, message and button labels are assigned in code first,
 * and each field that is non-null then reveals its part of the layout: the title block, one of
 * three buttons with its click listener, the message text, a custom view, or an item list. Every
 * listener is built with this activity as its argument.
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

public class OfflineDialogActivity extends Activity {
	private int iconRes;
	private String title;
	private String message;
	private String positiveText;

	private String neutralText;

	private String negativeText;
	private String[] items;
	/**
	 * Selects the list style: -1 gives a plain list with an item-click listener, and any other
	 * value gives a single-choice list with that row already checked.
	 */
	private int checkedItem = -1;
	private View customView;
	/**
	 * When set, this replaces the content container's layout params if a custom view is shown, and
	 * it is used for the list instead of fill-width, wrap-height.
	 */
	private RelativeLayout.LayoutParams contentLayoutParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_dialog);

		// The text is assigned here rather than read from the intent, so every launch shows the
		// same title, message and the "continue" and "cancel" buttons. neutralText is not
		// assigned, so the neutral branch is skipped.
		title = "网络环境提示";

		message = "您的网络环境发生变化，请在恢复wifi条件后继续下载。如在移动网络下点击继续，会产生较多流量资费。点击取消可查看已离线内容";
		positiveText = "继续";
		negativeText = "取消";
		// StringUtils.isEmpty decides whether the title block is shown at all. The icon is set
		// from iconRes together with the title.
		if (StringUtils.isEmpty(title)) {
			findViewById(R.id.title_template).setVisibility(View.GONE);
		} else {
			findViewById(R.id.title_template).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title)).setText(title);
			((ImageView) findViewById(R.id.icon)).setImageResource(iconRes);
		}

		// Any non-null label makes button_layout visible. These branches only reveal views, so a
		// button whose label is null keeps whatever visibility the layout gives it.
		if (positiveText != null) {
			findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.positiveButton)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.positiveButton)).setText(positiveText);
			((Button) findViewById(R.id.positiveButton)).setOnClickListener(new OfflineDialogPositiveListener(
					this));
		}
		if (neutralText != null) {
			findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.neutralButton)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.neutralButton)).setText(neutralText);
			((Button) findViewById(R.id.neutralButton)).setOnClickListener(new OfflineDialogNeutralListener(
					this));
		}
		if (negativeText != null) {
			findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.negativeButton)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.negativeButton)).setText(negativeText);
			((Button) findViewById(R.id.negativeButton)).setOnClickListener(new OfflineDialogNegativeListener(
					this));
		}

		// The content container is cleared before the message is added. The customView branch
		// below clears it too, so a custom view would replace the message rather than sit beside
		// it.
		if (message != null) {
			((LinearLayout) findViewById(R.id.content)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.content)).removeAllViews();
			TextView messageView = new TextView(this);
			messageView.setText(message);
			messageView.setTextSize(16);
			messageView.setTextColor(getResources().getColor(R.color.rgb_333333));
			// These padding values are raw pixels, not dp, so the spacing varies with screen
			// density.
			messageView.setPadding(32, 64, 32, 64);
			((LinearLayout) findViewById(R.id.content)).addView(messageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (customView != null) {
			((LinearLayout) findViewById(R.id.content)).setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.content)).removeAllViews();
			((LinearLayout) findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (contentLayoutParams != null) {
				((LinearLayout) findViewById(R.id.content))
						.setLayoutParams(contentLayoutParams);
			}
		}
		if (items != null) {
			((LinearLayout) findViewById(R.id.list_content)).setVisibility(View.VISIBLE);
			ListView list = new ListView(this);
			// With checkedItem at -1, a tap is handled by OfflineDialogItemClickListener.
			// Otherwise the row at checkedItem is pre-checked and taps go to
			// OfflineDialogChoiceClickListener.
			if (checkedItem == -1) {
				list.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_1, items));
				list.setOnItemClickListener(new OfflineDialogItemClickListener(this));
			} else {
				list.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_single_choice, items));
				list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				list.setItemChecked(checkedItem, true);
				list.setOnItemClickListener(new OfflineDialogChoiceClickListener(this));

			}

			((LinearLayout) findViewById(R.id.list_content)).removeAllViews();
			((LinearLayout) findViewById(R.id.list_content))
					.addView(list, contentLayoutParams != null ? contentLayoutParams
							: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}
}
