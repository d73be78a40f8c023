package com.duowan.bbs.activity;

/** Brings up the keyboard on the comment field. */
class ShowKeyboardTask implements Runnable {
    private final CommentActivity owner;

    ShowKeyboardTask(CommentActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.replyInput.requestFocus();
        owner.inputMethodManager.showSoftInput(owner.replyInput, 0);
    }
}
