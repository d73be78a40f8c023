/*
 * Handles a choice in the type dialog: remembers the chosen index on the fragment, filters the
 * grid by it through the fragment's static helper, then closes the dialog.
 */
package com.duowan.webapp.ui.hero;

import android.content.DialogInterface;

/** Filters the all-heroes grid by the chosen type. */
class TypeFilterListener implements DialogInterface.OnClickListener {
    private final HeroAllFragment fragment;

    TypeFilterListener(HeroAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedIndex = which;
        HeroAllFragment.filterByType(fragment, which);
        dialog.dismiss();
    }
}
