/*
 * Dialog button handler that opens the user login screen from the context held by the given
 * HTMLEvent, whichever button was pressed.
 */
package com.duowan.webapp.logic;

import android.content.DialogInterface;
import android.content.Intent;

import com.duowan.webapp.ui.UserLoginActivity;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    private final HTMLEvent event;

    LoginConfirmListener(HTMLEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        event.context.startActivity(new Intent(event.context, UserLoginActivity.class));
    }
}
