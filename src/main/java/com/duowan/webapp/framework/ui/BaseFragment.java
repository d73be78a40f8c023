/*
 * An empty support-library Fragment base that other fragments in the app extend.
 */
package com.duowan.webapp.framework.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
