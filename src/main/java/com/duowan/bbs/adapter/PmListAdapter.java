/*
 * Binds each PmMessage to a row through the ItemAdapter base; text1 carries the subject and its
 * read state, and text2 is one string joined from sender and date.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.duowan.bbs.bean.PmMessage;

import java.util.List;

/** Private-message rows: subject (bold while unread), then sender and date (text1, text2). */
public class PmListAdapter extends ItemAdapter<PmMessage> {
    public PmListAdapter(Context context, List<? extends PmMessage> messages, int layout) {
        super(context, messages, layout);
    }

    protected void bind(View view, PmMessage item, int position) {
        TextView subject = (TextView) view.findViewById(android.R.id.text1);
        subject.setText(item.getSubject());
        // Setting NORMAL explicitly replaces any earlier face, so a view bound to an unread
        // message before is not left bold.
        subject.setTypeface(null, item.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        // A null date becomes an empty string, since Java concatenation would print "null"; sender
        // user1 with no date gives "user1  ".
        setText(view, android.R.id.text2, item.getFromUser() + "  " + (item.getDateline() == null ? "" : item.getDateline()));
    }
}
