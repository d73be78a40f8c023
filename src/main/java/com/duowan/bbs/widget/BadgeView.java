package com.duowan.bbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** A count badge on a tab: shown with its number or hidden. */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
