/*
 * Base activity that adds each instance to the application's activity list on create and removes
 * it on destroy, reports resume and pause to StatService and to b_2, and plays slide transitions
 * when starting another activity, going back or finishing. onCreate builds one LoadingDialog and
 * routes its cancel to onLoadingCancelled so subclasses can react. onDestroy dismisses that dialog
 * before unregistering the activity. Helpers show the keyboard after a delay, hide it, and dismiss
 * the dialog only while the activity still counts as alive.
 */
package com.duowan.android.dwyx.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.prefs.LoadingDialog;
import com.duowan.webapp.R;
import com.tencent.stat.StatService;
import com.yy.a.a.b_2;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * One policy value shared by all subclasses and passed to b_2's a() on every pause.
     */
    protected static final b_2.c reportPolicy = b_2.c.REPORT_ON_FUTURE_RESUME;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DwyxApplication.getInstance().pushActivity(this);
        loadingDialog = new LoadingDialog(this);
        // Cancelling the dialog stops no work by itself; subclasses must override
        // onLoadingCancelled to react.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onLoadingCancelled();
            }
        });
    }

    /**
     * Returns true unless a subclass overrides it; nothing in this class reads it.
     */
    protected boolean isSlideEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        b_2.a().a(DwyxApplication.sLaunchTime, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        b_2.a().a(this, reportPolicy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        DwyxApplication.getInstance().removeActivity(this);
    }

    /**
     * startActivity时加个默认动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Must follow super.startActivity: the new activity slides in from the right while this
        // one stays in place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 返回时加个默认动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An enter animation of 0 means the revealed activity does not animate; only this one
        // slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * finish的时候加动画
     */
    public void finishWithSlide() {
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    protected void showSoftInput2(final EditText editText) {
        // Each call creates a new Timer and so a new background thread. The task cancels the timer
        // on its only run, so the thread ends, and the keyboard is requested 500 ms after the
        // call.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loading Dialog 取消时回调，提供一个接口供子类重载
     */
    public void onLoadingCancelled() {

    }

    @SuppressLint("NewApi")
    public void dismissDialogIfAlive() {
        // Dismissing a dialog whose activity window is already gone can throw, so the activity
        // state is checked first; dismissLoadingDialog also skips a null or hidden dialog.
        if (!isActivityDestroyed()) {
            dismissLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("NewApi")
    public boolean isActivityDestroyed() {
        boolean isDestroyed = isFinishing();
        // From API 17 the isDestroyed result replaces isFinishing, so a finishing activity that is
        // not yet destroyed counts as alive there. Below API 17 only isFinishing is checked.
        if (Build.VERSION.SDK_INT >= 17) {
            isDestroyed = isDestroyed();
        }
        return isDestroyed;
    }

}
