/*
 * Lists a hero's sound files, downloads a sound when it is tapped, plays it once it is on disk and
 * offers to set it as a ringtone. loadSounds requests the list, with a 10-day cache, through a
 * SoundListResponseListener bound to this fragment. onItemClick checks the target path, creates a
 * placeholder file, and then plays the sound, reports that it is downloading, or queues a
 * download. The adapter's downloadStates map decides which of these happens. One MediaPlayer is
 * created in onCreateView, paused in onPause and released in onDestroyView.
 */
package com.duowan.webapp.ui.hero;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.logic.adapter.SoundAdapter;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SoundListFragment extends Fragment implements AdapterView.OnItemClickListener {
    String logTag = getClass().getSimpleName();
    /**
     * Fixed base directory; file names are appended directly, so the path must end with a
     * separator.
     */
    String soundDir = "/mnt/sdcard/Duowan/download/";

    /**
     * The same list instance is handed to the adapter, and onItemClick reads names from it by
     * position.
     */
    ArrayList<String> soundFiles;
    private ListView listView;
    private RelativeLayout rootLayout;
    SoundAdapter soundAdapter;
    /**
     * Set only by loadSounds with a non-null hero; it forms the directory part of each download
     * URL.
     */
    private String heroName;
    private MediaPlayer mediaPlayer;

    Handler handler = new SoundHandler(this);

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_list, null);

        listView = (ListView) rootLayout.findViewById(R.id.list);

        soundAdapter = new SoundAdapter(getActivity());
        listView.setAdapter(soundAdapter);
        listView.setOnItemClickListener(this);

        // 初始完，即可为其中加载数据
        soundFiles = new ArrayList<String>();
        try {
            soundAdapter.setSounds(soundFiles);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer = new MediaPlayer();

        return rootLayout;
    }
    
	/**
	 * A null hero is ignored, and the previous heroName and list are kept.
	 */
	public final void loadSounds(String hero) {
		if (hero != null) {
			heroName = hero;
			String url = String.format("http://box.dwstatic.com/apiHeroSound.php?hero=%1$s",
					heroName);
			Logger.debug(logTag, url);
			StringRequest request = new StringRequest(url,
					new SoundListResponseListener(this));
			request.setTag(url);
			// A cached response is reused for up to 10 days instead of being fetched again.
			request.setCacheExpireTime(TimeUnit.DAYS, 10);// 缓存10天

			RequestQueue queue = RequestManager.getRequestQueue();
			queue.cancelAll(url);// 防止重复请求
			queue.add(request);
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(logTag, "position:" + position);

        String name = soundFiles.get(position);
        // Keyed by file name: no entry starts a download, false shows "downloading", and true
        // plays the sound and offers the ringtone dialog.
        HashMap<String, Boolean> downloadState = soundAdapter.getDownloadStates();

        // 目标存储路径
        String soundPath = soundDir + name;
        // Rejects names that resolve outside the base directory, such as "../x", before anything
        // is created.
        if (!isInsideSoundDir(soundPath)) {
            Logger.e(logTag, "invalid sound name:" + name);
            return;
        }

        // 若尚无此音频文件则相应的，生成文件
        try {
            // 创建目录
            File sndDir = new File(soundDir);
            if (!sndDir.exists()) {
                sndDir.mkdirs();
            }
            Logger.e(logTag, "soundPath:" + soundPath);
            // 创建文件
            File file = new File(soundPath);
            if (!file.exists()) {
                // A new file starts empty, and an existing file counts as downloaded only when it
                // is non-empty; an empty placeholder left by an earlier tap is not marked done.
                file.createNewFile();
            } else {
                if (file.length() > 0) { // 若已经存在,且其长度不为0，则认为已经下载完毕
                    downloadState.put(name, true);
                    soundAdapter.notifyDataSetChanged();
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        String url;
        // Names containing a space are inserted as-is; other names are URL-encoded with
        // URLEncoder's platform-default charset.
        if (name.contains(" ")) {
            url = String.format(" http://box.dwstatic.com/sounds/%1$s/%2$s", heroName, name);
        } else {
            url = String.format(" http://box.dwstatic.com/sounds/%1$s/%2$s", heroName,
                    URLEncoder.encode(name));

        }

        Logger.e(logTag, "url:" + url);

        // 若先前有下载
        if (downloadState.containsKey(name)) {
            // 若已经下载完毕
            if (downloadState.get(name)) {

                Logger.e(logTag, "播放" + soundPath);
                // The sound starts playing first, and the ringtone dialog opens over it.
                playSound(soundPath);
                showRingtoneDialog(soundPath);
            } else { // else 提示下载中
                Logger.e(logTag, "下载中");
                ToastUtils.show("下载中");
            }
        }
        // 若之前无下载过
        else {
            // The download writes to soundPath, and the listener receives the file name so it can
            // match the adapter entry.
            RequestManager.getFileDownloader().add(soundPath, url, new SoundDownloadListener<String>(this, name));
        }
    }

    /**
     * Compares canonical paths and requires the separator after the base, so the base directory
     * itself is rejected (for an empty name) and an IOException during resolution also yields
     * false.
     */
    private boolean isInsideSoundDir(String path) {
        try {
            String base = new File(soundDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Order matters: the chosen index is passed to RingtoneChoiceListener, and index 0 is
     * preselected in the dialog.
     */
    String[] ringtoneNames = { "来电铃声", "闹钟铃声", "通知铃声" };

    final void showRingtoneDialog(String path) {

        final File soundFile = new File(path);

        new AlertDialogBuilder(getActivity()).setTitle(R.string.ring_setting)
                .setSingleChoiceItems(ringtoneNames, 0, new RingtoneChoiceListener(this,soundFile)).setCancelListener(
                        new RingtoneCancelListener(this)).setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT)).show();
    }

    final void playSound(String path) {
        try {
            // Pause, stop and reset return the player to idle before setDataSource. Any exception
            // is only printed, so playback then simply doesn't start.
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the local file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mediaPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        // The player is released once and set to null when the view is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }
}
