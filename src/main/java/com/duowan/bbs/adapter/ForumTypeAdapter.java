/*
 * Binds board rows with the name in text1 and the description in text2. BoardGridAdapter reuses it
 * unchanged for grid cells.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.duowan.bbs.bean.ForumBoard;

import java.util.List;

/** Board rows: name, then description. */
public class ForumTypeAdapter extends ItemAdapter<ForumBoard> {
    public ForumTypeAdapter(Context context, List<? extends ForumBoard> boards, int layout) {
        super(context, boards, layout);
    }

    protected void bind(View view, ForumBoard item, int position) {
        setText(view, android.R.id.text1, item.getName());
        // setText skips any row layout that lacks text2.
        setText(view, android.R.id.text2, item.getDescription());
    }
}
