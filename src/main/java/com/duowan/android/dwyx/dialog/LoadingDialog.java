/*
 * Base dialog that switches between a subclass's content view and a shared overlay, which holds a
 * loading spinner and a failure view with a reload button. A subclass calls setContentView, then
 * attachContent with its content view, and then setState with one of three state constants.
 * attachContent needs the inflater set in onCreate, and setState needs the views that
 * attachContent stores, so that order has to be kept. A click on the reload button reaches
 * onReload, which is empty here for subclasses to override.
 */
package com.duowan.android.dwyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.webapp.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the only values setState acts on; any other value changes nothing.
     */
    protected static final int STATE_ERROR = 1;
    protected static final int STATE_CONTENT = 2;
    protected static final int STATE_LOADING = 3;

    protected LayoutInflater inflater;
    /**
     * Set only by the one-argument constructor; subclasses use it for strings and toasts, and it
     * is also used to load the spinner animation.
     */
    protected Context context;
    private View globalView;
    private View loadingView;
    private TextView loadingText;
    private View contentView;
    private View failView;
    private Button reloadButton;
    private View progressBar;
    /**
     * Loaded the first time the loading state is shown, then reused.
     */
    private Animation loadingAnimation = null;

    public LoadingDialog(Context context) {
        // The this(...) call has to come first, so the context field is set after it.
        this(context, R.style.CustomColumnDialog);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachContent inflates with this, so it can only run after super.onCreate.
        inflater = getLayoutInflater();
    }

    // Adds the shared loading/failure view to the parent of the given content view.
    protected void attachContent(View content, ViewGroup.LayoutParams lp) {
        // A null content view is ignored and nothing is stored.
        if (content != null) {
            contentView = content;
            ViewGroup parent = (ViewGroup) content.getParent();
            // The first call inflates and wires the overlay; later calls detach it first, because
            // a view that still has a parent cannot be added to another one.
            if (globalView == null) {
                // The parent supplies layout params, but attachToRoot is false, so the view is
                // added explicitly below.
                globalView = inflater.inflate(R.layout.load_global_view, parent, false);
                failView = globalView.findViewById(R.id.load_fail_view);
                reloadButton = (Button) globalView.findViewById(R.id.btn_reload);
                reloadButton.setOnClickListener(this);
                loadingView = globalView.findViewById(R.id.loading_view);
                progressBar = globalView.findViewById(R.id.reload_progressbar_inner);
                loadingText = (TextView) globalView.findViewById(R.id.loading_text);
            } else {
                if (parent != null) {
                    parent.removeView(globalView);
                }
            }
            // The overlay becomes a sibling of the content in the same parent; setState then
            // decides which one is visible.
            if (lp != null) {
                parent.addView(globalView, lp);
            } else {
                parent.addView(globalView);
            }
        }
    }

    protected void setState(int state) {
        switch (state) {
            case STATE_ERROR:
                contentView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                globalView.setVisibility(View.VISIBLE);
                hideLoadingAnimation();
                break;
            case STATE_CONTENT:
                contentView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                // In the content state the whole overlay is gone, not only its failure part.
                globalView.setVisibility(View.GONE);
                hideLoadingAnimation();
                break;
            case STATE_LOADING:
                contentView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                globalView.setVisibility(View.VISIBLE);
                showLoadingAnimation();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                onReload();
                break;
            default:
                break;
        }
    }

    /**
     * Hook for the reload button, empty by default.
     */
    protected void onReload() {

    }

    /**
     * Has no effect before attachContent has inflated the overlay.
     */
    protected void setLoadingText(String loading) {
        if (loadingText != null) {
            loadingText.setText(loading);
        }
    }

    protected void setReloadText(String reload) {
        if (reloadButton != null) {
            reloadButton.setText(reload);
        }
    }

    private void showLoadingAnimation() {
        if (loadingAnimation == null) {
            // The linear interpolator keeps the spin at a steady speed, and fillAfter keeps the
            // final transform once it ends.
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.article_detail_loading);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setFillAfter(true);
        }

        loadingView.setVisibility(View.VISIBLE);
        // findViewById returns null if the layout has no view with this id, so the animation is
        // only started when one exists.
        if (progressBar != null)
            progressBar.startAnimation(loadingAnimation);
    }

    protected void hideLoadingAnimation() {

        if (progressBar != null)
            progressBar.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

}
