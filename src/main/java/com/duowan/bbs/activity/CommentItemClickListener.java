/*
 * Tapping a comment fills the reply field with "@" plus the author and a space. The cursor moves
 * to the end and the field takes focus, so the reply addresses that author.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.model.Comment;

/** A comment starts an answer to its author in the comment field. */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final CommentActivity owner;

    CommentItemClickListener(CommentActivity owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object comment = parent.getItemAtPosition(position);
        // Any item that is not a model Comment leaves the field untouched.
        if (comment instanceof Comment) {
            owner.replyInput.setText("@" + ((Comment) comment).getAuthor() + " ");
            owner.replyInput.setSelection(owner.replyInput.length());
            owner.replyInput.requestFocus();
        }
    }
}
