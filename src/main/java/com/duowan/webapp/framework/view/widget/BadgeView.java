/*
 * Turns a TextView into a rounded badge that sits on top of a target view. Each constructor ends
 * in initValues, which sets margins, padding, bold white text and fade animations. With a target
 * it wraps that view in a new FrameLayout through applyTo and leaves the badge hidden; with no
 * target it calls show at once. show builds the rounded background the first time it is needed and
 * places the badge in a corner or the centre according to position. hide and show keep the shown
 * flag in step with visibility, and isShown reports that flag.
 */
package com.duowan.webapp.framework.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 角标控件.
 */
public class BadgeView extends TextView {

    /**
     * ARGB colour for the badge background, used only when show creates the background drawable.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
    private int badgeColor;
    private Context context;
    private ShapeDrawable backgroundDrawable;

    private View target;
    private int horizontalMargin, verticalMargin;
    private boolean shown;
    /**
     * Index of the tab child that is badged when the target is a TabWidget.
     */
    private int tabIndex;
    /**
     * Placement code read by show: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5
     * centre.
     */
    private int position;
    /**
     * Static, so every new badge replaces the animations that earlier instances built in
     * initValues.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, (View) null);
    }

    /**
     * Constructor - create instance
     * 
     * @param context
     *            (Context) - Context
     * @param target
     *            (View) - View to be badged
     * @category constructor
     */
    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target);
    }

    /**
     * Constructor - create instance
     * 
     * @param context
     *            (Context) - Context
     * @param attrs
     *            (AttributeSet) - AttributeSet from the constructor
     * @param defStyle
     *            (int) - Default style from the constructor
     * @param target
     *            (View) - View to be badged
     * @category constructor
     */
    private BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
        super(context, attrs, defStyle);

        this.context = context;
        this.target = target;

        initValues();
    }

    /**
     * Initiate values set by defaults
     * 
     * @category init
     */
    private void initValues() {

        tabIndex = 0;
        position = 2;
        // At a density of 2.0, dipToPx(5) gives 10 pixels, which is used for both margins.
        horizontalMargin = dipToPx(5);
        verticalMargin = horizontalMargin;

        this.badgeColor = DEFAULT_BADGE_COLOR;
        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPx(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        shown = false;

        // A badge with a target starts hidden until show is called; a badge without one is shown
        // straight away.
        if (target != null) {
            applyTo(target);
        } else {
            show();
        }

    }

    /**
     * Make a badge for a given view
     * 
     * @param target
     *            (View) - View to apply badge
     * @category target
     */
    private void applyTo(View target) {

        // The target's layout params and parent are read before anything is moved, so the
        // container can take over the target's exact slot.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        if (target instanceof TabWidget) {

            // For a TabWidget the badge goes inside the tab at tabIndex, and that tab replaces the
            // target; the cast below requires the tab to be a ViewGroup.
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
            this.target = target;

            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(-1, -1));

            setVisibility(View.GONE);
            container.addView(this);

        } else {

            // The parent must be a ViewGroup, or this cast fails.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);

            // The target is swapped out at the same index with the same params, so siblings keep
            // their order. The target is added to the container before the badge, so the badge is
            // drawn on top.
            group.removeView(target);
            group.addView(container, index, lp);

            container.addView(target);

            setVisibility(View.GONE);
            container.addView(this);

            group.invalidate();

        }
    }

    /**
     * 显示Badge
     */
    public final void show() {
        // A background that is already set, for example from XML, is kept. The drawable is built
        // once and reused, so its colour is fixed the first time show runs.
        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                int pixel = dipToPx(8);
                // Eight values give the x and y radius for each of the four corners, all 8dp.
                float[] outerRadii = { pixel, pixel, pixel, pixel, pixel, pixel, pixel, pixel };
                RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
                backgroundDrawable = new ShapeDrawable(roundRectShape);
                backgroundDrawable.getPaint().setColor(badgeColor);
            }
            setBackgroundDrawable(backgroundDrawable);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Any value outside 1 to 5 leaves the default gravity and zero margins.
        switch (position) {
        case 1:
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
            break;
        case 2:
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.setMargins(0, verticalMargin, horizontalMargin, 0);
            break;
        case 3:
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
            break;
        case 4:
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.setMargins(0, 0, horizontalMargin, verticalMargin);
            break;
        case 5:
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 0, 0, 0);
            break;
        }

        // The layout params are rebuilt on every call, so margin changes from resetMargins take
        // effect only at the next show.
        setLayoutParams(lp);

        setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * 隐藏角标
     */
    public final void hide() {
        setVisibility(View.GONE);
        shown = false;
    }

    public final void initStyle() {
        resetMargins();
    }

    /**
     * 重置边距
     */
    public final void resetMargins() {
        // Only the fields change; the current layout is not updated until show runs again.
        this.horizontalMargin = 0;
        this.verticalMargin = 2;
    }

    /**
     * 当前角标是否显示
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * dip转换为pixel
     */
    private int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
