/*
 * Profile editor. It shows the stored "user.name" setting and the user's large avatar via
 * ImageLoader, then loads the profile on ProfileLoadThread while a LoadingDialog is shown. The
 * avatar can come from the album (request 0, cropped during the pick) or the camera (request 1,
 * followed by a crop intent with request 2). After either one, the image at avatarPath is decoded
 * and displayed. The static helpers receive the activity explicitly and write its package-private
 * fields, for example uploadAvatar replaces progressDialog.
 */
package com.duowan.bbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.ResString;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.BitmapUtils;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MoreAccountProfile extends BaseActivity {

    /**
     * Computed once, when the class is loaded, from the external storage root.
     */
    static final String AVATAR_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DuowanBBS/Avatar/";
	
    private ImageView avatarView;
    private ImageView avatarEditView;
    private RelativeLayout nameRow;
    TextView nameView;
    private TextView sexView;
    private Button saveButton;
    EditText editText;
	Uri cropUri;
	Uri cameraUri;
	File avatarFile;
	LoadingDialog progressDialog;
    AppContext appContext;
    InputMethodManager inputMethodManager;
    Context context;
    Bitmap avatarBitmap;
    String avatarPath;
    String pendingText;

    // 上传头像，期间显示加载框
    static void uploadAvatar(MoreAccountProfile profile, String path, File file) {
        // Each upload replaces progressDialog with a new dialog; the handler and thread both
        // receive the same path and file.
        AvatarUploadHandler asyncHandler = new AvatarUploadHandler(profile, path, file);
        profile.progressDialog = new LoadingDialog(profile.context);
        profile.progressDialog.show();
        new AvatarUploadThread(profile, path, file, asyncHandler).start();
    }

    // 从相册选取图片并裁剪
    static void pickImage(MoreAccountProfile profile, Uri output) {
        // The pick asks for a 1:1 crop scaled to 200 by 200 and written to the output URI. Request
        // code 0 shares the result branch with the camera crop.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("output", output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // The result is later read from avatarPath, not from the returned Intent.
        profile.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
    }

    // 拍照
    static void takePhoto(MoreAccountProfile profile, Uri output) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes its photo to the given URI. Request code 1 makes onActivityResult crop
        // cameraUri into cropUri, so both fields must be set before this is called.
        intent.putExtra("output", output);
        profile.startActivityForResult(intent, 1);
    }

    public final void showAvatarChooser() {//选择头像来源
        // The array order fixes the index each entry gets in the dialog's item callback: 0 is the
        // album and 1 is the camera.
        final String[] chooserTexts = new String[]{
                context.getString(ResString.choose_from_album), 
                context.getString(ResString.take_photo)
        };
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传头像").setIcon(
        	   android.R.drawable.btn_star).setItems(chooserTexts, 
        	     new AvatarChooserListener(this));
        	   builder.create().show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:{//拍照返回后裁剪
                    Uri src = cameraUri;
                    Uri dst = cropUri;
                    {
                        // The crop uses the same 1:1, 200 by 200 settings as the album pick and
                        // returns with request code 2.
                        Intent crop_intent = new Intent("com.android.camera.action.CROP");
                        crop_intent.setDataAndType(src, "image/*");
                        crop_intent.putExtra("output", dst);
                        crop_intent.putExtra("crop", "true");
                        crop_intent.putExtra("aspectX", 1);
                        crop_intent.putExtra("aspectY", 1);
                        crop_intent.putExtra("outputX", 200);
                        crop_intent.putExtra("outputY", 200);
                        startActivityForResult(crop_intent, 2);
                    }
                    break;
                }
                case 0:
                case 2:{//选图或裁剪完成
                    // The file is decoded only when avatarPath is set and the file exists.
                    // Otherwise avatarBitmap keeps its earlier value, possibly null, and that
                    // value is still shown.
                    if (!StringUtils.isEmpty(avatarPath) && avatarFile.exists()) {
                        // The decode uses the same 200 by 200 size the crop asks for.
                        avatarBitmap = BitmapUtils.decodeSampled(avatarPath, 
                        	200, 200);
                    }
                    avatarView.setImageBitmap(avatarBitmap);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.more_account_profile);
        appContext = (AppContext) getApplication();
        
        context = this;
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(context, "EditProfile");
        
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        nameRow = (RelativeLayout) findViewById(IdRes.profile_name_row);
        avatarView = (ImageView) findViewById(IdRes.profile_avatar);
        nameView = (TextView) findViewById(IdRes.profile_nickname);
        sexView = (TextView) findViewById(IdRes.profile_user_name);
        avatarEditView = (ImageView) findViewById(IdRes.profile_back_btn);
        editText = (EditText) findViewById(IdRes.profile_about_edit);
        saveButton = (Button) findViewById(IdRes.profile_save_btn);
        sexView.setText(appContext.getSetting("user.name"));
        avatarEditView.setOnClickListener(ActivityClicks.backListener(this));
        // The avatar URL is built from the current user id with the "big" size.
        ImageLoader.getInstance().displayImage(StringUtils.avatarUrl(appContext.getUserId(), "big"), avatarView);
        nameRow.setOnClickListener(new NameRowClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nameView.setOnClickListener(new NameClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        progressDialog = new LoadingDialog(MoreAccountProfile.this);
        // The dialog is shown before the profile thread starts; ProfileLoadHandler receives this
        // activity.
        progressDialog.show();
        
        ProfileLoadHandler asyncHandler = new ProfileLoadHandler(this);

        new ProfileLoadThread(this, asyncHandler).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
