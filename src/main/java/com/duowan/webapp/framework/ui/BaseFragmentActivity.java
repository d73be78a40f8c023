package com.duowan.webapp.framework.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the webapp's tab hosts; its screens use the support fragment manager.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
