/*
 * Each click flips the owner's showAttachmentMark flag and sets the mark image to match: VISIBLE
 * when the flag is true and GONE when it is false. This keeps the flag and the image in step.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.ImageView;

/** Marks the thread as having attachments, or not. */
class AttachmentMarkClickListener implements View.OnClickListener {
    private final ThreadView owner;
    private final ImageView mark;

    AttachmentMarkClickListener(ThreadView owner, ImageView mark) {
        this.owner = owner;
        this.mark = mark;
    }

    public void onClick(View v) {
        owner.showAttachmentMark = !owner.showAttachmentMark;
        mark.setVisibility(owner.showAttachmentMark ? View.VISIBLE : View.GONE);
    }
}
