package com.duowan.bbs.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.duowan.bbs.AppContext;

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

    public static View.OnClickListener backClickListener(Activity activity) {
        return backListener(activity);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    /** Opens the forum login; an activity gets its RESULT_OK in onActivityResult. */
    public static void showLogin(Context context) {
        Intent login = new Intent().setClassName(context, "com.duowan.bbs.activity.LoginActivity");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(login, 0);
        } else {
            context.startActivity(login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Says that the action needs a login, then opens the login. */
    public static void promptLogin(Activity activity) {
        showToast(activity, "请先登录");
        showLogin(activity);
    }

    /** Keeps the text typed under the settings key (none when the key is null), so a draft outlives the screen. */
    public static TextWatcher draftWatcher(final Context context, final String key) {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (key != null) {
                    AppContext.getInstance().putSetting(key, s.toString());
                }
            }
        };
    }

    public static TextWatcher createDraftWatcher(Context context, String key) {
        return draftWatcher(context, key);
    }

    /** Puts the draft kept under the key back into the input. */
    public static void restoreDraft(Context context, EditText input, String key) {
        String draft = AppContext.getInstance().getSetting(key);
        if (draft != null) {
            input.setText(draft);
        }
    }
}
