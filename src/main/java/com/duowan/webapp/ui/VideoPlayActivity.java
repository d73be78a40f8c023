/*
 * Full-screen player that takes its source either from a VU string extra, resolved asynchronously
 * by VideoRequester with a VideoRequestCallback, or from the intent's data URI. The VU wins when
 * both are present, and a network toast may follow. The zoom button and playback completion both
 * close the screen.
 */
package com.duowan.webapp.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.player.T5PlayerActivity;
import com.duowan.webapp.common.video.VideoRequester;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.util.StringUtils;

/**
 * 视频播放
 */
public class VideoPlayActivity extends T5PlayerActivity {


    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_video_play_fullscreen);
        locked = true;

        Uri uri = getIntent().getData();//系统视频打开APP
        String letvVU = getIntent().getStringExtra("com.duowan.letvvu");//来源VU参数型

        //对接乐视VU格式连接
        if (!StringUtils.isEmpty(letvVU)) {
            //按VU请求视频数据
            VideoRequester.requestByVu(letvVU, new VideoRequestCallback(this));
        } else if (uri != null) {
            // A URI with a scheme is used whole; one without a scheme uses only its path, such as
            // "/sdcard/a.mp4".
            if (uri.getScheme() != null) {
                videoUrl = uri.toString();
            } else {
                videoUrl = uri.getPath();
            }
            Logger.info("T5PlayerActivity", "URIPATH:" + uri);
        }
        //移动网络或无网络时提示
        if (!StringUtils.isEmpty(letvVU) && NetworkUtils.isMobileNetwork(this)) {
            Toast.makeText(this, R.string.is_mobile_network, Toast.LENGTH_LONG).show();
        } else if (uri == null && !NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.not_network, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zoom_iv:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
