/*
 * A tap on a post in the thread opens CommentActivity for it, with the Reply and its text as
 * extras.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.model.Reply;

/** A post opens its comments (点评). */
class PostItemClickListener implements AdapterView.OnItemClickListener {
    private final ThreadView owner;

    PostItemClickListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object post = parent.getItemAtPosition(position);
        if (post instanceof Reply) {
            Reply reply = (Reply) post;
            // A null message is sent as an empty string, so replyContent is never null; instanceof
            // above also skips rows that are not posts.
            owner.startActivity(new Intent(owner, CommentActivity.class).putExtra("reply", reply)
                .putExtra("replyContent", reply.getMessage() == null ? "" : reply.getMessage()));
        }
    }
}
