/*
 * Binds each ForumBoard to a row through the ItemAdapter base, passing the list and layout
 * straight on; bind reads only the name and description.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.duowan.bbs.bean.ForumBoard;

import java.util.List;

/** Board rows of the side menu: name, then description. */
public class SideMenuAdapter extends ItemAdapter<ForumBoard> {
    public SideMenuAdapter(Context context, List<? extends ForumBoard> boards, int layout) {
        super(context, boards, layout);
    }

    protected void bind(View view, ForumBoard item, int position) {
        setText(view, android.R.id.text1, item.getName());
        setText(view, android.R.id.text2, item.getDescription());
    }
}
