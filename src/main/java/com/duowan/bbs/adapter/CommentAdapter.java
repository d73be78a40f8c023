/*
 * Binds comment rows, with the message in text1 and the author plus date in text2.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.duowan.bbs.bean.Comment;

import java.util.List;

/** Comment rows: author and time, then the comment. */
public class CommentAdapter extends ItemAdapter<Comment> {
    public CommentAdapter(Context context, List<? extends Comment> comments, int layout) {
        super(context, comments, layout);
    }

    protected void bind(View view, Comment item, int position) {
        setText(view, android.R.id.text1, item.getMessage());
        // A null dateline leaves the author followed by two spaces, for example "bob  ".
        setText(view, android.R.id.text2, item.getAuthor() + "  " + (item.getDateline() == null ? "" : item.getDateline()));
    }
}
