/*
 * For either choice, first fixes the paths: the crop target is avatar_<user id>.jpg in AVATAR_DIR
 * and the camera shot is camera.jpg. Then which 0 picks from the album straight into the crop
 * file, and any other value takes a photo into the camera file.
 */
package com.duowan.bbs.activity;

import android.content.DialogInterface;
import android.net.Uri;

import java.io.File;

/** Item 0 picks the new avatar from the album, item 1 takes a photo; either is cropped into the avatar file. */
class AvatarChooserListener implements DialogInterface.OnClickListener {
    private final MoreAccountProfile activity;

    AvatarChooserListener(MoreAccountProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Creates the folder if it is missing, so the files below have a parent folder.
        new File(MoreAccountProfile.AVATAR_DIR).mkdirs();
        // AVATAR_DIR is joined to the name directly, so it must end with a separator. For example,
        // uid 42 gives AVATAR_DIR + "avatar_42.jpg".
        activity.avatarPath = MoreAccountProfile.AVATAR_DIR + "avatar_" + activity.appContext.getUserId() + ".jpg";
        activity.avatarFile = new File(activity.avatarPath);
        activity.cropUri = Uri.fromFile(activity.avatarFile);
        activity.cameraUri = Uri.fromFile(new File(MoreAccountProfile.AVATAR_DIR + "camera.jpg"));
        if (which == 0) {
            MoreAccountProfile.pickImage(activity, activity.cropUri);
        } else {
            MoreAccountProfile.takePhoto(activity, activity.cameraUri);
        }
    }
}
