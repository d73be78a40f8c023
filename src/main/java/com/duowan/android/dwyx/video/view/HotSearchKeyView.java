/*
 * Lays out hot search keywords as a vertical stack of horizontal rows, with up to four fixed-width
 * key cells per row. Each setUpData call rebuilds every row from scratch. Each cell keeps its Tag
 * as the view tag, which onClick reads back to post on the default EventBus and to report a
 * statistics event.
 */
package com.duowan.android.dwyx.video.view;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.SearchHotKeyData;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Tag;
import com.duowan.webapp.R;

import java.util.List;

public class HotSearchKeyView extends LinearLayout implements View.OnClickListener {
	private float density;
	/**
	 * Keys per row, used for both the row count and the slice each row takes; the cell width in
	 * setUpData divides by the literal 4 on its own.
	 */
	private int columnCount = 4;
	
	public HotSearchKeyView(Context context) {
		this(context, null);
	}

	public HotSearchKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.density = getContext().getResources().getDisplayMetrics().density;
		this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
		// Padding is given in dp and converted to pixels with density; at density 2, the 16, 9 and
		// 7 dp become 32, 18 and 14 px.
		this.setPadding((int)(16 * density), (int)(9 * density), (int)(7 * density), 0);
	}
	
	public void setUpData(SearchHotKeyData data){
		// Clears earlier rows, so repeated calls replace the grid rather than add to it.
		this.removeAllViews();
		LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineLayout.setMargins(0, (int)(9 * density), 0, 0);
		
		// Cell width is the screen width minus 58dp of fixed space, split four ways; 1080px at
		// density 3 gives (1080 - 174) / 4 = 226px.
		int width = (int)((AppConstants.SCREEN_WIDTH - 58 * density)/4);
		List<Tag> keys = data.getKeys();
		// Ceiling division: 9 keys at 4 per row gives (9 + 3) / 4 = 3 rows, and an empty list
		// gives 0 rows and no child views.
		int lineCount = (keys.size() + columnCount - 1) / columnCount;
		for(int index=0; index<lineCount; index++){
			LinearLayout line = new LinearLayout(getContext());
			line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			line.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(width, (int)(32 * density));
			// Only a right margin is set, so cells sit flush at the row's left edge with a 9dp gap
			// after each one.
			keyParams.setMargins(0, 0, (int)(9 * density), 0);

			// The last row stops at the end of the list; with 9 keys, row index 2 covers only
			// index 8.
			int end = keys.size()  < (index+1) * columnCount ? keys.size(): (index+1) * columnCount;
			for(int idx=index*columnCount; idx<end; idx++){
				TextView keyTextView = new TextView(getContext());
				keyTextView.setBackgroundResource(R.drawable.search_key_selector);
				keyTextView.setText(keys.get(idx).getName());
				// Kept on the view so onClick can recover the key without an index lookup.
				keyTextView.setTag(keys.get(idx));
				keyTextView.setTextColor(getResources().getColor(R.color.first_title_color));
				keyTextView.setTextSize(14);
				keyTextView.setGravity(Gravity.CENTER);
				keyTextView.setIncludeFontPadding(false);
				keyTextView.setClickable(true);
				keyTextView.setOnClickListener(this);
				line.addView(keyTextView, keyParams);
			}
			this.addView(line, lineLayout);
		}
	}

	@Override
	public void onClick(View v) {
		Tag key = (Tag)v.getTag();
		// Keys with a null or empty name are ignored, and nothing is posted or reported.
		if(key != null && !TextUtils.isEmpty(key.getName())){
			EventBus.getDefault().post(key);
			StatHelper.reportKvEventAndStat(getContext(), "hot_search_key_click", "hot_key", key.getName());
		}
	}
}
