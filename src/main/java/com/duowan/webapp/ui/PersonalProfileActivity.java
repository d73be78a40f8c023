/*
 * Shows and edits the signed-in user's profile. onResume fills in the nickname and, when there is
 * an avatar id, requests the big avatar through RequestManager. Tapping the avatar opens a dialog
 * with photo-source listeners, and the static startCamera and pickFromAlbum helpers start the
 * camera (request 1) or an album pick with crop (request 0). A camera result is sent on to a crop
 * activity (request 2). Results 0 and 2 decode the file at avatarPath and hand it to an
 * AvatarSaveThread. The nickname row opens NicknameSignnameActivity (request 3), and the text it
 * returns is saved by a NicknameSaveThread. Back and logout both return RESULT_OK.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.common.BitmapUtils;
import com.duowan.bbs.common.StringUtils;
import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.ImageRequest;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.AccountHelper;

import java.io.File;

public class PersonalProfileActivity extends SwipeBackActivity implements View.OnClickListener {

//修改用户图片
    String tag = getClass().getSimpleName();

    ImageView avatarView;
    TextView nicknameView;

    /**
     * A path under external storage, fixed when the class loads.
     */
    static final String duowanDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Duowan";

    /**
     * None of these is assigned in this class. Whatever starts the camera or album must set them
     * before results 0, 1 or 2 arrive, because onActivityResult reads them.
     */
    Uri captureUri;
    Uri cropUri;
    File avatarFile;
    String avatarPath;

    Handler handler = new ProfileHandler(this);

    /**
     * Runs on every resume, so changes made on other screens show up on return.
     */
    final void refreshProfile() {
        if (AppContext.getInstance().isLoggedIn()) {
            AccountHelper.init();
            String description = AccountHelper.getDisplayName();
            String avatarIdStr = AccountHelper.getAvatarId();
            // Both a null and an empty avatar id skip the request. The progress view is shown
            // before the image is requested, and ProfileAvatarLoadListener receives the response.
            if (avatarIdStr != null && !avatarIdStr.isEmpty()) {
                int avatarId = Integer.parseInt(avatarIdStr);
                findViewById(R.id.progress).setVisibility(View.VISIBLE);
                String url = StringUtils.getAvatarUrl(avatarId, "big");
                RequestManager.getInstance()
                        .add(new ImageRequest(url, new ProfileAvatarLoadListener(this)))
                        .shouldCache();
            }
            if (description != null && !description.isEmpty()) {
                nicknameView.setText(description);
            } else {
                // With no display name, a gray hint takes the place of text, prompting the user to
                // set a nickname.
                nicknameView.setHint("点击设置昵称");
                nicknameView.setHintTextColor(Color.parseColor("#666666"));
            }
        } else {
            nicknameView.setText("");
        }
    }

    /**
     * IMAGE_CAPTURE intent that writes the photo to the output URI. The result comes back as
     * request 1.
     */
    static void startCamera(PersonalProfileActivity activity, Uri output) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", output);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Asks the picker for a 1:1 crop scaled to 200 by 200 and written to output, wrapped in a
     * chooser. The result comes back as request 0.
     */
    static void pickFromAlbum(PersonalProfileActivity activity, Uri output) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("output", output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String content;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera photo at captureUri goes to the crop activity with cropUri as the
                    // output. It uses the same 1:1, 200 by 200 settings as the album pick and
                    // returns as request 2.
                    Uri source = captureUri;
                    Uri target = cropUri;
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(source, "image/*");
                     intent.putExtra("output", target);
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    startActivityForResult(intent, 2);
                    break;
                case 2:
                case 0:
                    // The album and crop results both depend on the file at avatarPath. The image
                    // is decoded with sampling sized for 200 by 200, and only a non-null bitmap is
                    // shown and passed to AvatarSaveThread.
                    if (!StringUtils.isEmpty(avatarPath) && avatarFile.exists()) {
                        Bitmap avatarBitmap = BitmapUtils.decodeSampledBitmap(avatarPath, 200, 200);
                        if (avatarBitmap != null) {
                            avatarView.setImageBitmap(avatarBitmap);
                            new AvatarSaveThread(this, (AppContext) getApplicationContext(), avatarFile).start();
                        }
                    }
                    break;
                case 3:
                    // The nickname screen returns its text in the extras under the key "0". The
                    // text is shown at once while NicknameSaveThread saves it on a separate
                    // thread.
                    content = data.getExtras().getString("0");
                    new NicknameSaveThread(this, (AppContext) getApplicationContext(), content).start();
                    nicknameView.setText(content);
                    break;
                default:
                    break;
            }
        } else {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_return_iv:
                // RESULT_OK lets the personal center redraw its user section in its request-2
                // handling.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.head_pic:
                new AlertDialogBuilder(this).setTitle(getString(R.string.picture_source))
                        .setNegativeButton(new PhotoDialogCancelListener(PersonalProfileActivity.this))
                        .setItems(new String[]{getString(R.string.photograph), getString(R.string.album)}, new PhotoSourceListener(PersonalProfileActivity.this))
                        .show();
                break;
            case R.id.nicke:
                Intent intent = new Intent(PersonalProfileActivity.this,
                        NicknameSignnameActivity.class);
                Bundle bundle = new Bundle();
                // type 0 and the current nickname under content are passed to the editor. Its
                // answer comes back as request 3.
                bundle.putInt("type", 0);
                bundle.putString("content", nicknameView.getText().toString().trim() + "");
                intent.putExtras(bundle);
                PersonalProfileActivity.this.startActivityForResult(intent, 3);
                break;
            case R.id.logout:
                // Logs out first, then RESULT_OK lets the caller redraw the logged-out state.
                DuowanApp.getInstance2().logout();
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.personal_profile);
        findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.top_return_iv).setOnClickListener(this);
        findViewById(R.id.avatar_iv).setVisibility(View.GONE);

        avatarView = (ImageView) findViewById(R.id.head_pic);
        nicknameView = (TextView) findViewById(R.id.nickename);

        avatarView.setOnClickListener(this);
        findViewById(R.id.nicke).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);   
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshProfile();
    }
}
