/*
 * A modal dialog that offers to save an image, given by its URL, to the device gallery. The URL
 * travels in the fragment arguments set by newInstance and is read in onCreate. On save, the image
 * file is copied from the image loader's disc cache into a DCIM folder on external storage and
 * inserted into MediaStore, and then a media scan of the copy runs. The scanner and savedPath
 * fields link saveImage to the scanner callbacks, which connect, scan and then disconnect in that
 * order.
 */
package com.duowan.android.dwyx.news;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.webapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageDialogFragment extends DialogFragment implements MediaScannerConnection.MediaScannerConnectionClient,
        View.OnClickListener {
    public static final String IMAGE_URL_KEY = "image_url";
    private String imageUrl;
    private String savedPath;
    private MediaScannerConnection scanner;

    /**
     * Putting the URL in the arguments Bundle lets a recreated fragment read it again in onCreate.
     */
    public static SaveImageDialogFragment newInstance(String url) {
        SaveImageDialogFragment dialog = new SaveImageDialogFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL_KEY, url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only when the fragment was built with newInstance.
        imageUrl = getArguments().getString(IMAGE_URL_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog saveImageDialog = new Dialog(getActivity(), R.style.articleReportDialog);
        saveImageDialog.setContentView(R.layout.save_image_dialog);
        // Back and outside touches do not close the dialog, so only the three buttons below can
        // dismiss it.
        saveImageDialog.setCancelable(false);
        saveImageDialog.setCanceledOnTouchOutside(false);

        saveImageDialog.findViewById(R.id.cancel).setOnClickListener(this);
        saveImageDialog.findViewById(R.id.save).setOnClickListener(this);
        saveImageDialog.findViewById(R.id.back).setOnClickListener(this);
        // A transparent background lets the layout draw its own shape.
        saveImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return saveImageDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            dismiss();
            break;
        case R.id.cancel:
            dismiss();
            break;
        case R.id.save:
            // The save runs synchronously before dismiss; its toasts use the application context,
            // so they still appear after the dialog closes.
            saveImage();
            dismiss();
            break;
        default:
            break;
        }
    }

    private void saveImage() {
        Context ctx = DwyxApplication.getInstance();
        // External storage must be mounted before anything is copied.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CustomToast.makeText(ctx, R.string.gallery_check_sd).show();
            return;
        }
        File cache = ImageLoader.getInstance().getDiscCache().get(imageUrl);
        // No cache file means the image has not been downloaded yet, so the user is asked to try
        // again later.
        if (!cache.exists()) {
            CustomToast.makeText(ctx, R.string.gallery_save_later).show();
            return;
        }

        savedPath = copyImageToDcim(imageUrl);
        if (savedPath != null) {
            ContentResolver cr = getActivity().getContentResolver();
            try {
                // insertImage returns null when it fails, and that leads to the failure toast
                // below. Its title is the text after the last slash, so a URL ending "a/b.jpg"
                // gives "b.jpg".
                if (MediaStore.Images.Media.insertImage(cr,
                        savedPath,
                        imageUrl.substring(imageUrl.lastIndexOf("/") + 1),
                        "") != null) {
                    // connect is asynchronous; the scan itself starts in onMediaScannerConnected.
                    scanner = new MediaScannerConnection(getActivity(), this);
                    scanner.connect();
                    CustomToast.makeText(ctx, ctx.getResources().getString(R.string.gallery_saved_to, savedPath)).show();
                    StatHelper.reportEventAndStat(getActivity(), "save_picture", "url", imageUrl);
                    return;
                }
            } catch (FileNotFoundException noe) {
                // do nothing
            }
        }
        // Reached when the copy returns null, insertImage returns null, or a FileNotFoundException
        // is caught.
        CustomToast.makeText(ctx, R.string.gallery_save_fail).show();
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(savedPath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is released only once the scan of savedPath has finished.
        scanner.disconnect();
    }

    /**
     * Copies the cached image to the /DCIM/example/ directory on external storage and returns the new path,
     * or null if the cache file is unreadable or the copy fails.
     */
    private static String copyImageToDcim(String imageUrl) {
        File f = ImageLoader.getInstance().getDiscCache().get(imageUrl);
        // Only an existing, readable regular file is copied.
        if (!((f.exists()) && (f.isFile()) && (f.canRead()))) {
            return null;
        }
        // The file keeps the URL's last path segment as its name; a URL with no slash is used
        // whole, since lastIndexOf returns -1 and substring starts at 0.
        String savedPath = Environment.getExternalStorageDirectory().toString()
                + "/DCIM/example/" + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        File savedFile = new File(savedPath);
        savedFile.mkdirs();

        // Removes whatever is already at the target path, so a new save of the same name replaces
        // the earlier one.
        if (savedFile.exists()) {
            savedFile.delete();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(f);
            out = new FileOutputStream(savedFile);
            // Copies in chunks of 1024 bytes until read returns -1 at end of file.
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // Any I/O error returns null; the finally block still closes both streams, and closing
            // an already closed stream is harmless.
            return null;
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }
        return savedPath;
    }
}
