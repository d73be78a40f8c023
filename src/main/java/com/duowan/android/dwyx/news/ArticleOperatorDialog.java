/*
 * Shows a dialog that offers two things for an article URL: open it in another app, or copy it to
 * the clipboard. The URL travels through the fragment arguments. newInstance stores it, onCreate
 * reads it back into articleUrl, and onClick uses it for the chosen action. Each of the four wired
 * buttons ends by dismissing the dialog.
 */
package com.duowan.android.dwyx.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.webapp.R;

/**
 * 使用其他浏览器打开 和 复制到剪切板
 */
public class ArticleOperatorDialog extends DialogFragment implements View.OnClickListener {

    public static final String ARG_ARTICLE_URL = "article_url";

    private String articleUrl;

    /**
     * Puts the URL in the arguments Bundle rather than a field, so the framework hands it back in
     * onCreate when it recreates the fragment.
     */
    public static ArticleOperatorDialog newInstance(String articleUrl) {
        ArticleOperatorDialog f = new ArticleOperatorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ARTICLE_URL, articleUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the fragment to have been built through newInstance; without arguments
        // getArguments returns null and this line throws.
        articleUrl = args.getString(ARG_ARTICLE_URL);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.articleReportDialog);
        dialog.setContentView(R.layout.app_web_operator_dialog);
        // Both the back key and touches outside are disabled. The dialog closes only through the
        // cancel and back buttons or one of the two actions.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.out).setOnClickListener(this);
        dialog.findViewById(R.id.copy).setOnClickListener(this);
        dialog.findViewById(R.id.back).setOnClickListener(this);
        // A fully transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
            case R.id.back:
                dismiss();
                break;
            case R.id.out:
                // ACTION_VIEW with the parsed URL lets the system choose a browser or other app
                // that handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(articleUrl));
                startActivity(intent);
                dismiss();
                break;
            case R.id.copy:
                copyToClipboard(articleUrl);
                Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void copyToClipboard(String url) {
        // The application context is used, so the copy does not depend on the hosting activity.
        final Context context = DwyxApplication.getInstance();
        // From Honeycomb on, the content clipboard takes a ClipData. Older releases only have the
        // text clipboard's setText. The annotations above silence the lint warnings this split
        // raises.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager c = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText("simple text", url));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(url);
        }
    }

}
