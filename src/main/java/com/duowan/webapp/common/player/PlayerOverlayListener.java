package com.duowan.webapp.common.player;

/**
 * What the video view's gestures ask of the player screen.
 */
interface PlayerOverlayListener {

    void showBrightness(int brightness);

    void onVolumeKey(int keyCode);

    void toggleControls();
}
