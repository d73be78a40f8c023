package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;
import com.duowan.bbs.model.Comment;

/** Sends a new comment; the handler gets the given what with the server's answer, or the error with what -1. */
class CommentActionTask extends Thread {
    private final CommentActivity owner;
    private final Comment comment;
    private final int what;
    private final Handler handler;

    CommentActionTask(CommentActivity owner, Comment comment, int what, Handler handler) {
        this.owner = owner;
        this.comment = comment;
        this.what = what;
        this.handler = handler;
    }

    public void run() {
        Message msg = handler.obtainMessage(what);
        try {
            msg.obj = owner.appContext.submitFavourite(comment);
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
