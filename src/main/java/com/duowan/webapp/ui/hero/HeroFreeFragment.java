/*
 * Selects typeKeys index 0, so HeroGridFragment requests the free heroes.
 */
package com.duowan.webapp.ui.hero;

public class HeroFreeFragment extends HeroGridFragment {

    @Override
    final int getTypeIndex() {
        return 0;
    }

}
