/*
 * Inflates the common_title_bar layout into this view and routes taps on both buttons through one
 * onClick, which reports ITEM_LEFT or ITEM_RIGHT to the single registered listener. Setters change
 * the title, the right button's visibility and the buttons' compound drawables. Where the right
 * icon goes is decided by a flag that setRightButtonRightDrawable reads at call time, so
 * setRightButtonDrawableLeft must come first. The constructor looks up all three child views, so
 * every setter depends on it having run.
 */
package com.duowan.android.dwyx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.webapp.R;

/**
 * Title bar with a left button, a title and a right button. Mode 0 shows both buttons, mode 1
 * hides the right one. Taps report item 1 (left) or 2 (right).
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * setMode hides the right button only for MODE_LEFT_ONLY; any other value, such as 0 or 5,
     * shows it.
     */
    public static final int MODE_BOTH = 0;
    public static final int MODE_LEFT_ONLY = 1;
    public static final int ITEM_LEFT = 1;
    public static final int ITEM_RIGHT = 2;

    private Button leftButton;
    private TextView titleView;
    private Button rightButton;
    /**
     * Read only inside setRightButtonRightDrawable, so changing it later does not move an icon
     * that is already set.
     */
    private boolean rightDrawableLeft;
    private OnTitleBarItemClickListener listener;

    public interface OnTitleBarItemClickListener {
        void onItemClick(int item);
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        // A background given in XML attributes is kept; title_bar_bg is used only when there is
        // none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.title_bar_bg);
        }
        leftButton = (Button) findViewById(R.id.title_bar_left);
        titleView = (TextView) findViewById(R.id.common_title_txt);
        rightButton = (Button) findViewById(R.id.title_bar_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the two buttons are registered, so anything that is not the left button counts
            // as the right one. With no listener set, taps are dropped.
            listener.onItemClick(v == leftButton ? ITEM_LEFT : ITEM_RIGHT);
        }
    }

    public void setOnItemClickListener(OnTitleBarItemClickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        rightButton.setVisibility(mode == MODE_LEFT_ONLY ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftButtonDrawable(int resId) {
        // Each call replaces all four compound drawables of the button, and resId 0 clears the
        // icon.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** true shows the back arrow on the left button. */
    public void setLeftButtonDrawableLeft(boolean back) {
        setLeftButtonDrawable(back ? R.drawable.back_icon : 0);
    }

    /** Where setRightButtonRightDrawable puts the icon: left (true) or right of the text. */
    public void setRightButtonDrawableLeft(boolean left) {
        rightDrawableLeft = left;
    }

    public void setRightButtonRightDrawable(int resId) {
        if (rightDrawableLeft) {
            setRightButtonLeftDrawable(resId);
        } else {
            // Puts the icon at the end side and clears the other three drawables.
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void setRightButtonLeftDrawable(int resId) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightButtonSelected(boolean selected) {
        // The state lives in the Button itself, and isRightButtonSelected reads it back from
        // there.
        rightButton.setSelected(selected);
    }

    public boolean isRightButtonSelected() {
        return rightButton.isSelected();
    }
}
