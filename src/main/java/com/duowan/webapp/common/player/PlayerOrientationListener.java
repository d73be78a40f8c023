package com.duowan.webapp.common.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the player to landscape when the device is held sideways and back to portrait when it is
 * held upright; after a zoom click the requested side holds until the device reaches it.
 */
class PlayerOrientationListener extends OrientationEventListener {

    private final T5PlayerActivity activity;

    PlayerOrientationListener(Context context, T5PlayerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || activity.locked) {
            return;
        }
        boolean sideways = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
        boolean upright = orientation < 30 || orientation > 330;
        if (activity.zoomClicked) {
            if (sideways == activity.fullscreen && (sideways || upright)) {
                activity.zoomClicked = false;
            }
            return;
        }
        if (sideways && !activity.fullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.fullscreen = true;
        } else if (upright && activity.fullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.fullscreen = false;
        }
    }
}
