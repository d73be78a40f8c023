package com.duowan.bbs.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/** Click listeners and messages the forum's screens share. */
public class ActivityClicks {

    /** Closes the activity on click. */
    public static View.OnClickListener backListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    public static View.OnClickListener createBackListener(Activity activity) {
        return backListener(activity);
    }

    public static View.OnClickListener forActivity(Activity activity) {
        return backListener(activity);
    }

    public static View.OnClickListener getBackListener(Activity activity) {
        return backListener(activity);
    }

    /** Hides the keyboard of the input, then closes the activity. */
    public static View.OnClickListener hideKeyboardBackListener(final Activity activity,
        final InputMethodManager imm, final EditText input) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                activity.finish();
            }
        };
    }

    /** A click on the avatar opens that user's profile. */
    public static void bindAvatarClick(final Activity activity, ImageView avatar, final int uid) {
        avatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(new Intent().setClassName(activity, "com.duowan.bbs.activity.UserInfoActivity")
                    .putExtra("uid", uid));
            }
        });
    }

    /** Asks before leaving the app; yes finishes every forum screen. */
    public static void confirmExit(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("确定退出吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    for (Activity a : new java.util.ArrayList<Activity>(com.duowan.bbs.AppManager.activityStack)) {
                        a.finish();
                    }
                }
            }).setNegativeButton("取消", null).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
