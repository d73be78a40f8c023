/*
 * Shows a static items screen with swipe-back navigation by inflating one layout, adding no
 * behavior of its own.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;

public class LolBoxHeroItemsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox_hero_items);
    }
}
