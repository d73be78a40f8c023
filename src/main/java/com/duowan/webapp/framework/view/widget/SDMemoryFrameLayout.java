/*
 * Inflates a layout that shows SD card usage, and fills it in once at construction. It reads the
 * block size and block counts through StatFs, turns them into megabytes, and sets the text and
 * progress bar to used over total. Values are not refreshed after the view is built.
 */
package com.duowan.webapp.framework.view.widget;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 显示SD卡存储容量信息
 */
public class SDMemoryFrameLayout extends FrameLayout {

    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * 容量格式化
     */
    private DecimalFormat formatter = new DecimalFormat("#.00");

    public SDMemoryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_sd_memory, this);
        updateStorageInfo();
    }

    public SDMemoryFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.fragment_sd_memory, this);
        updateStorageInfo();
    }

    private void updateStorageInfo() {
        progressText = (TextView) findViewById(R.id.progress_text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        long blockSize, totalBlockCount, availableBlockCount;
        // If no card is available the -1 values stay; -1 times -1 is one byte, and integer
        // division by 1024 twice gives 0, so the view shows "0MB/0MB".
        blockSize = totalBlockCount = availableBlockCount = -1;
        if (DisplayUtils.isSdCardAvailable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            blockSize = sf.getBlockSize();
            totalBlockCount = sf.getBlockCount();
        }
        // Megabytes are computed as blocks times block size, then integer-divided by 1024 twice.
        long total = totalBlockCount * blockSize / 1024 / 1024; // 计算SD卡容量(MB)
        if (DisplayUtils.isSdCardAvailable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            blockSize = sf.getBlockSize();
            availableBlockCount = sf.getAvailableBlocks();
        }
        long available = availableBlockCount * blockSize / 1024 / 1024; // 计算可用容量(MB)

        // Above 1000 MB the text switches to GB with two decimals: a total of 2048 and available
        // 1024 give "1.00GB/2.00GB".
        if (total > 1000) {
            progressText.setText(formatter.format((total - available) / 1024.0F) + "GB" + "/"
                    + formatter.format(total / 1024.0F) + "GB");
        } else {
            progressText.setText((total - available) + "MB" + "/" + total + "MB");
        }

        // Max is the total in MB and progress is the used MB, so the bar fills in proportion to
        // used space.
        progressBar.setMax((int) total);
        progressBar.setProgress((int) (total - available));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
