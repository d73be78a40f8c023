package com.duowan.webapp.framework.view.swipeback;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the webapp's inner screens; the back key or the screen's return button closes them.
 */
public class SwipeBackActivity extends FragmentActivity {

}
