/*
 * Handles the cancel button of the jump-to-page dialog: it only dismisses the dialog and leaves
 * the thread's current page unchanged.
 */
package com.duowan.bbs.activity;

import android.content.DialogInterface;

/** Closes the jump-to-page dialog. */
class JumpPageCancelListener implements DialogInterface.OnClickListener {
    private final ThreadView owner;

    JumpPageCancelListener(ThreadView owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
