/*
 * Fragment base that hides a content view behind an inserted reload panel, showing a spinning
 * image while loading and a tap-to-retry message after a failure. Subclasses pass their content
 * view to attachReloadView once it has a parent, then drive the display through setState. The
 * stored state decides whether taps on the panel's image or text reach onReload. The inflater
 * captured in onCreateView is what attachReloadView uses to build the panel.
 */
package com.duowan.android.dwyx.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;

public class BaseGarlleyEmptyFragment extends BaseTrackedFragment {

    /**
     * Only STATE_RELOAD lets the retry listener call onReload; the other two codes only switch
     * views.
     */
    protected static final int STATE_RELOAD = 1;
    protected static final int STATE_LOADING = 2;
    protected static final int STATE_CONTENT = 3;

    protected LayoutInflater inflater;
    private View contentView;
    private View reloadView;
    private ImageView reloadImage;
    private TextView reloadText;

    private Animation loadingAnimation = null;
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for attachReloadView, so the panel can only be built after onCreateView has run.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * contentView must already sit inside a ViewGroup. The panel is then appended as the last
     * child of that same parent.
     */
    protected void attachReloadView(View contentView) {
        if (contentView == null)
            return;
        this.contentView = contentView;
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The panel is inflated once per fragment and its child views are cached. On later calls
        // it is first detached from its old parent, because addView throws for a view that already
        // has one.
        if (reloadView == null) {
            // attachToRoot is false, so the parent only supplies layout params and the addView
            // below does the single insertion.
            reloadView = inflater.inflate(R.layout.gallery_reload, parent, false);
            reloadImage = (ImageView) reloadView.findViewById(R.id.reload_img);
            reloadText = (TextView) reloadView.findViewById(R.id.reload_text);
            reloadImage.setOnClickListener(retryListener);
            reloadText.setOnClickListener(retryListener);
        } else {
            if (reloadView.getParent() != null) {
                ((ViewGroup) reloadView.getParent()).removeView(reloadView);
            }
        }
        parent.addView(reloadView);
    }

    protected void setState(int state) {
        // attachReloadView must come first. Nothing changes when getActivity() returns null, and unknown
        // states are recorded without touching any view.
        if (getActivity() == null) {
            return;
        }
        this.state = state;
        // Example: setState(STATE_RELOAD) hides the content, shows the panel with the reload text
        // and stops the spin, so taps now call onReload. setState(STATE_LOADING) shows the same
        // panel with the loading text and a spinning image, but taps are ignored.
        switch (state) {
        case STATE_RELOAD:
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            reloadText.setText(getActivity().getString(R.string.gallery_reload));
            stopLoadingAnimation();
            break;
        case STATE_LOADING:
            contentView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            reloadText.setText(getActivity().getString(R.string.gallery_load));
            startLoadingAnimation();
            break;
        case STATE_CONTENT:
            contentView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            stopLoadingAnimation();
            break;
        default:
            break;
        }
    }

    /**
     * Shared by the image and the text. It reads state at click time, so clicks while loading or
     * while content is shown do nothing.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (state == STATE_RELOAD) {
                onReload();
            }
        }
    };

    protected void onReload() {
    }

    private void startLoadingAnimation() {
        // Loaded on the first loading state and reused afterwards. fillAfter keeps the last frame,
        // and the linear interpolator gives an even speed.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.article_detail_loading);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setFillAfter(true);
        }
        // reloadImage is null until attachReloadView builds the panel, so starting and stopping
        // the spin do nothing before then.
        if (reloadImage != null) {
            reloadImage.setVisibility(View.VISIBLE);
            reloadImage.startAnimation(loadingAnimation);
        }
    }

    /**
     * Subclasses may call this directly; it clears only the animation and leaves state and panel
     * visibility unchanged.
     */
    protected void stopLoadingAnimation() {
        if (reloadImage != null) {
            reloadImage.clearAnimation();
        }
    }

}
