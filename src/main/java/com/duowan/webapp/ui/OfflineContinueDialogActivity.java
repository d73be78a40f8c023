/*
 * Shows a dialog-styled activity that asks whether to continue an unfinished offline download.
 * onCreate fixes the title, message and positive and negative labels, then lays out the
 * base_dialog views. Each optional part (title, buttons, message, custom view, item list) is shown
 * only when its field is set. Because neutralText, customView and items are never assigned here,
 * only the title, message and two buttons appear. Button presses are handled by
 * PositiveClickListener2 and NegativeClickListener.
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

public class OfflineContinueDialogActivity extends Activity {
    private String              titleText, messageText, positiveText, negativeText, neutralText;
    /**
     * checkedItem -1 selects a plain clickable list; any other value is the preselected row of a
     * single-choice list. iconRes stays 0 unless set.
     */
    private int                 iconRes, checkedItem = -1;
    private View                customView;
    private String[]            items;
    private RelativeLayout.LayoutParams contentParams;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);
        
        titleText = "继续离线提示";
        messageText = "是否继续上次未完成的离线下载?";
        positiveText = "继续";
        negativeText = "取消";

        //setting title
        if (StringUtils.isEmpty(titleText)) {
            findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title_template).setVisibility(View.VISIBLE);
            TextView titleTV = (TextView) findViewById(R.id.title);
            titleTV.setText(titleText);
            ImageView iconIV = (ImageView) findViewById(R.id.icon);
            iconIV.setImageResource(iconRes);
        }

        //setting buttons
        if (positiveText != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            Button positiveButton = (Button) findViewById(R.id.positiveButton);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new PositiveClickListener2(this));
        }
        if (neutralText != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            Button neutralButton = (Button) findViewById(R.id.neutralButton);
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new NeutralClickListener(this));
        }
        if (negativeText != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            Button negativeButton = (Button) findViewById(R.id.negativeButton);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new NegativeClickListener(this));
        }
        
        //setting content
        if (messageText != null) {
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            TextView contentTV = new TextView(this);
            contentTV.setText(messageText);
            contentTV.setTextSize(16);
            contentTV.setTextColor(getResources().getColor(R.color.rgb_333333));
            contentTV.setPadding(32, 64, 32, 64);
            contentLayout.addView(contentTV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Checked after the message and clearing the same container, so a custom view replaces the
        // message text.
        if (customView != null) {
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (contentParams != null) {
                // contentParams is applied to the container here, not to the custom view.
                contentLayout.setLayoutParams(contentParams);
            }
        }
        if (items != null) {
            // Items go into list_content, a container separate from the message, so a list can
            // show together with a message.
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.list_content);
            contentLayout.setVisibility(View.VISIBLE);
            ListView list = new ListView(this);
            if (checkedItem == -1) {
                //normal list type
                list.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new ItemClickListener(this));
            } else {
                //choice list type
                list.setAdapter(new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener(new ChoiceItemClickListener(this));
            }
            contentLayout.removeAllViews();
            // contentParams, when set, sizes the list instead of the default full-width,
            // wrap-height layout.
            contentLayout.addView(list,
                    contentParams != null ? contentParams : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }


}
