/*
 * Binds each NoticeItem to a row through the ItemAdapter base, which receives the list and layout
 * unchanged from the constructor; bind fills the two standard Android text ids.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.duowan.bbs.model.NoticeItem;

import java.util.List;

/** Notice rows: the notice (bold while unread), then its date (text1, text2). */
public class NoticeListAdapter extends ItemAdapter<NoticeItem> {
    public NoticeListAdapter(Context context, List<? extends NoticeItem> notices, int layout) {
        super(context, notices, layout);
    }

    protected void bind(View view, NoticeItem item, int position) {
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(item.getMessage());
        // Both branches set a face, so whatever face the view had before is replaced on every
        // bind.
        text.setTypeface(null, item.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        setText(view, android.R.id.text2, item.getDateline());
    }
}
