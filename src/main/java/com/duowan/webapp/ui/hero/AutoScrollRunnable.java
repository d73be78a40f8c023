package com.duowan.webapp.ui.hero;

/** Moves the skin screen on to the next skin (after the last, the first). */
class AutoScrollRunnable implements Runnable {
    private final LolBoxHeroSkinActivity activity;

    AutoScrollRunnable(LolBoxHeroSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.skins != null && activity.skins.length() > 0 && !activity.isFinishing()) {
            activity.selectedIndex = (activity.selectedIndex + 1) % activity.skins.length();
            activity.showSkin();
        }
    }
}
