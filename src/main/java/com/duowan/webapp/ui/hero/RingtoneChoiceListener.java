/*
 * Handles a pick in the ringtone dialog: the item index selects a RingtoneManager type from TYPES,
 * the sound file becomes that type's system default, and a toast reports the outcome before the
 * dialog closes.
 */
package com.duowan.webapp.ui.hero;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

import com.duowan.webapp.util.ToastUtils;

import java.io.File;

/** Sets the sound as the ringtone, alarm or notification sound (dialog items 0, 1, 2). */
class RingtoneChoiceListener implements DialogInterface.OnClickListener {
    private static final int[] TYPES = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM,
            RingtoneManager.TYPE_NOTIFICATION };
    private final SoundListFragment fragment;
    private final File file;

    RingtoneChoiceListener(SoundListFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside 0 to 2 throws inside this try and, like a rejected write, ends in the
        // failure toast.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(fragment.getActivity(), TYPES[which], Uri.fromFile(file));
            ToastUtils.show("设置成功");
        } catch (RuntimeException e) {
            ToastUtils.show("设置失败");
        }
        dialog.dismiss();
    }
}
