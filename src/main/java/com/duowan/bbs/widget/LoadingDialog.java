/*
 * Builds a title-less dialog in code, with a spinner and a message that setMessage can change
 * while it shows.
 */
package com.duowan.bbs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and a message, shown while a page loads. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        // Padding is in raw pixels, not dp.
        layout.setPadding(24, 24, 24, 24);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setText("正在加载…");
        layout.addView(message);
        setContentView(layout);
        // A tap outside does not close it; the back key still can, since a Dialog stays cancelable
        // by default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
