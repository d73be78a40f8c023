/*
 * Runs offline downloading of channel data and videos in the background. onCreate registers a
 * receiver for connectivity and for offline start, continue and cancel broadcasts, then either
 * schedules a run or, when the last run is too old, switches the feature preference off. Runs
 * execute on a single-thread scheduled executor. startOfflineDownload records each channel as
 * status 1 in the offline-data table and hands it to the shared download manager. Listeners and
 * static helpers take the service explicitly and share its resolver, preferences, download
 * directory and counters; status 3 marks a finished channel.
 */
package com.duowan.webapp.logic.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.duowan.mobile.netroid.request.JsonArrayRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.api.LetvVideoApi;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.LetvVideo;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.OfflineData;
import com.duowan.webapp.logic.model.OfflineVideo;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.FileUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.util.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class OfflineDownloadService extends Service {
    /**
     * Static, so every instance shares it; startOfflineDownload and resumeDownloads set it from
     * pendingCount, and onDestroy clears it.
     */
    public static boolean downloading = false;


    SharedPreferences preferences;

    ContentResolver contentResolver;
    File downloadDir;

    /**
     * The current scheduled run; scheduleDownload and cancelAllDownloads cancel it with
     * interruption before queuing anything new.
     */
    ScheduledFuture<?> scheduledTask;
    private OfflineDownloadReceiver receiver;
    /**
     * One thread, so scheduled runs and the cancel runnable execute one after another, never
     * concurrently; onDestroy shuts it down.
     */
    final ScheduledExecutorService executor = Executors
        .newScheduledThreadPool(1);

    /**
     * Each task passed to startDownloadTask is appended here after its controller is set.
     */
    List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

    Handler handler = new Handler();

    /**
     * Number of channel rows already at status 3 when startOfflineDownload began.
     */
    int finishedCount = 0;

    /**
     * Counts started channel downloads plus videos whose source lookup was requested;
     * startOfflineDownload resets it to 0 and decides from it whether anything started.
     */
    public int pendingCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentResolver = getContentResolver();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // App-specific external downloads directory; the channel_<id> folders read by loadNewsList
        // and deleteChannelData live under it.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // Guards against a second registration; onDestroy unregisters the same receiver.
        if (this.receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("com.duowan.webapp.offline_cancel");
            filter.addAction("com.duowan.webapp.offline_start");
            filter.addAction("com.duowan.webapp.offline_continue");
            this.receiver = new OfflineDownloadReceiver(this);
            registerReceiver(receiver, filter);
        }

        // 0 means no run has been recorded, which skips the age check below.
        long lastTime = preferences.getLong("offline_download_lasttime", 0L);

        // status=1 marks channel data whose download has not finished yet
        Cursor cursor = contentResolver.query(
                DbContract.OFFLINE_DATA_URI, null,
                "status=1", null,
                null);
        boolean hasUnfinished;
        // Both branches close the cursor; only a non-empty result counts as unfinished work, and
        // in that case nothing is scheduled here.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.close();
            hasUnfinished = true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            hasUnfinished = false;
        }
        if (!hasUnfinished) {
            // turn offline download off when the last run is more than five days ago
            if ((lastTime != 0L) && ((System.currentTimeMillis() - lastTime) / 1000L > 432000L)) {
                preferences.edit().putBoolean("offline_download_status", false).commit();
            } else {
                // First run 30 seconds later, non-preemptive so the preference and mobile-network
                // checks in scheduleDownload still apply.
                scheduleDownload(30, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("OfflineDownload Stop..");
        // Counters and the static flag are reset first; shutdownNow then drops queued runs and
        // attempts to interrupt one in progress, and the shared download manager's clearAll is
        // called last.
        this.pendingCount = 0;
        downloading = false;
        unregisterReceiver(this.receiver);
        this.executor.shutdownNow();
        AppComponents.getInstance().getDownloadManager().clearAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Collects the vu of every recorded video row, whatever its status, keyed to itself so the map
     * works as a set; downloadOfflineVideos skips any vu found here.
     */
    final HashMap<String, String> getDownloadedVideoIds() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Cursor cursor = this.contentResolver.query(DbContract.OFFLINE_VIDEO_URI, new String[]{"vu"}, null, null, null);
        while (cursor.moveToNext()) {
            String str = cursor.getString(cursor.getColumnIndex("vu"));
            hashMap.put(str, str);
        }
        System.out.println("----cursor count:" + cursor.getCount());
        cursor.close();
        return hashMap;
    }

    /**
     * Reads channel_<id>/newslist.json under downloadDir and parses it with Gson; returns null
     * when the file is missing or parsing throws.
     */
    final List<News> loadNewsList(String channelId) {
        List newsList = null;
        String newsListPath = this.downloadDir.getAbsolutePath()
                + "/channel_" + channelId + "/newslist.json";
        File newsFile = new File(newsListPath);
        if (newsFile.exists()) {
            String newsListJson = FileUtils.readFile(newsFile);
            try {
                newsList = (List) new Gson().fromJson(newsListJson, new NewsListType(this).getType());
                Logger.debug("OfflineDownloadService", newsListJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newsList;
    }

    final void scheduleDownload(long seconds, boolean preemptive) {
        // The previous run is always cancelled, even when the checks below schedule nothing new.
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel(true);
        }
        // preemptive overrides both checks; otherwise the offline preference must be on and the
        // device must not be on a mobile network. Example: preference on, on mobile, not
        // preemptive gives no run.
        if (((this.preferences.getBoolean("offline_download_status", false)) || (preemptive))
                && ((!NetworkUtils.isMobileNetwork(this)) || (preemptive))) {
            // With the update preference on, the default, the run repeats every 18000 seconds,
            // five hours, after the first delay; otherwise it runs once.
            if (this.preferences.getBoolean("offline_download_updata", true)) {
                this.scheduledTask = this.executor.scheduleAtFixedRate(new OfflineDownloadRunnable(this), seconds, 18000L, TimeUnit.SECONDS);
            } else {
                this.scheduledTask = this.executor.schedule(new OfflineDownloadRunnable(this), seconds, TimeUnit.SECONDS);
            }
        }
    }

    final void startDownloadTask(DownloadTask downloadTask, String filePath, OfflineData offlineData) {
        // The shared download manager gets a listener that knows the task, data and path; the
        // returned controller is stored on the task before the task is counted as pending.
        downloadTask.controller = AppComponents.getInstance().getDownloadManager().add(filePath, offlineData.getUrl(), new OfflineDataDownloadListener(this, downloadTask, offlineData, filePath));
        this.downloadTasks.add(downloadTask);
        this.pendingCount++;
    }

    // status=3 marks channel data whose download has finished
    static void markDownloadComplete(OfflineDownloadService service, OfflineData offlineData) {
        // Matches by url, so every offline-data row with that url is set to finished.
        ContentValues values = new ContentValues();
        values.put("status", 3);
        service.contentResolver.update(DbContract.OFFLINE_DATA_URI, values, "url=?", new String[]{offlineData.getUrl()});
    }

    static void startVideoDownload(OfflineDownloadService service, OfflineVideo video, LetvVideo letvVideo, String channelId) {
        // The video is saved under the Movies directory, named by its vu.
        String filePath = service.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/" + video.getVu();
        // The task name is the title followed by the vu, and its url is the first video entry's
        // main url.
        DownloadTask task = new DownloadTask(video.getTitle().concat(video.getVu()), filePath,
                letvVideo.getVideo_1().getMain_url(), video.getPictureUrl());
        task.controller = AppComponents.getInstance().getDownloadManager()
                .add(filePath, letvVideo.getVideo_1().getMain_url(), new VideoDownloadListener(service, video, task));
        ContentValues values = new ContentValues();
        values.put("url", task.url);
        values.put("vu", video.getVu());
        values.put("filePath", filePath);
        values.put("name", task.name);
        // channelId is stored so deleteChannelData can later find this file and remove it.
        values.put("channelId", channelId);
        values.put("fileSize", task.fileSize);
        values.put("pictureUrl", task.videoImageUrl);
        values.put("status", 1);
        service.contentResolver.insert(DbContract.OFFLINE_VIDEO_URI, values);
        AppComponents.getInstance().addDownloadTask(task);
        EventBus.post(EventType.OFFLINE_VIDEO_DOWNLOAD, null);
    }

    static void downloadOfflineVideos(OfflineDownloadService service, File channelDir, String channelId) {
        // Reads videolist.json from the channel folder and starts one asynchronous source lookup
        // per new video; a missing file does nothing.
        Logger.debug("OfflineDownloadService", "Offline Download Video");
        List videoList = null;
        File videoListFile = new File(channelDir.getAbsoluteFile() + "/videolist.json");
        if (videoListFile.exists()) {
            String videoListJson = FileUtils.readFile(videoListFile);
            try {
                Gson gson = new Gson();
                // Parsing through JSONArray first makes malformed text raise JSONException, which
                // leaves videoList null so no video is requested.
                JSONArray array = new JSONArray(videoListJson);
                Type type = new OfflineVideoListType(service).getType();
                videoList = (List) gson.fromJson(array.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> downloadedIds = service.getDownloadedVideoIds();
            if (videoList != null) {
                String moviesDir = String.valueOf(service.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
                for (int i = 0; i < videoList.size(); i++) {
                    OfflineVideo video = (OfflineVideo) videoList.get(i);
                    // A vu that resolves outside the Movies directory, for example one containing
                    // ../, is skipped because its file path would leave that folder.
                    if (!isInsideDir(new File(moviesDir), new File(moviesDir + "/" + video.getVu()))) {
                        continue;
                    }
                    if (!downloadedIds.containsKey(video.getVu())) {
                        // Counted before the asynchronous request, so the pending total includes
                        // lookups still in flight.
                        service.pendingCount++;
                        LetvVideoApi.getVideo(video.getVu(), new LetvVideoCallback(service, video, channelId));
                    }
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        // Compares canonical paths with a trailing separator, so a sibling such as Movies2 does
        // not match Movies and the directory itself is not inside; any IOException yields false.
        try {
            String dirPath = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    static void deleteChannelData(OfflineDownloadService service, String channelId) {
        Logger.debug("OfflineDownloadService", "DELETE CHANEL DATA --" + channelId);
        File channelDir = new File(service.downloadDir.getAbsolutePath() + "/channel_" + channelId);
        // Video files are deleted using the paths stored in their rows, so the rows are removed
        // only afterwards.
        Cursor cursor = service.contentResolver.query(DbContract.OFFLINE_VIDEO_URI, new String[]{"filePath"}, "channelId=?",
                new String[]{channelId}, null);
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            File videoFile = new File(filePath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        cursor.close();
        service.contentResolver.delete(DbContract.OFFLINE_VIDEO_URI, "channelId=?", new String[]{channelId});
        if (channelDir.exists()) {
            // Contents go first because File.delete removes a directory only when it is empty.
            FileUtils.deleteDirContents(channelDir);
            channelDir.delete();
        }
    }

    static void preloadNewsImages(OfflineDownloadService service, List<News> newsList) {
        // A null list is ignored; otherwise one image request is issued per news item.
        if (newsList != null) {
            for (News news : newsList) {
                System.out.println("-----------displayOnceImage:" + news.getPictureUrl());
                RequestManager.loadImage(news.getPictureUrl(), new NewsImageListener(service));
            }
        }
    }

    final HashMap<String, OfflineData> getOfflineDataMap() {
        // Builds a url-keyed map of finished rows; if two rows share a url, the later one wins.
        Cursor cursor = this.contentResolver.query(DbContract.OFFLINE_DATA_URI, null, "status=3", null, null);
        HashMap<String, OfflineData> hashMap = new HashMap<String, OfflineData>();
        while (cursor.moveToNext()) {
            OfflineData data = new OfflineData();
            data.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
            data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            data.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
            data.setChannelType(cursor.getInt(cursor.getColumnIndex("channelType")));
            hashMap.put(data.getUrl(), data);
        }
        cursor.close();
        return hashMap;
    }

    static void startOfflineDownload(OfflineDownloadService service, List<OfflineData> offlineDataList) {
        // One download pass: records the start time, loads eligible channels, skips finished or
        // disabled items, upserts each remaining item as status 1 and starts it, then reports
        // whether anything is pending.
        Logger.debug("OfflineDownloadService", "Start Offline Download");
        // Written before any work, so onCreate's age check measures from the latest pass even when
        // nothing needs downloading.
        service.preferences.edit().putLong("offline_download_lasttime", System.currentTimeMillis()).commit();
        // Headline downloads default to on and video downloads to off.
        boolean headlineEnabled = service.preferences.getBoolean("offline_download_headline_status", true);
        boolean videoEnabled = service.preferences.getBoolean("offline_download_video_status", false);
        // Only channels that are not type 3 and have prefectId 0 and showType 0 are eligible;
        // items for other channels are skipped.
        Cursor cursor = service.contentResolver.query(DbContract.CHANNEL_URI, null,
                "channelType != 3 and prefectId = 0 and showType=0", null, null);
        HashMap<String, Channel> channels = new HashMap<String, Channel>();
        while (cursor.moveToNext()) {
            Channel channel = new Channel();
            channel.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
            channel.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
            channel.setChannelType(cursor.getInt(cursor.getColumnIndex("channelType")));
            channel.setChannelTag(cursor.getString(cursor.getColumnIndex("channelTag")));
            channel.setGameRelevant(cursor.getString(cursor.getColumnIndex("gameRelevant")));
            channel.setPrefectId(cursor.getInt(cursor.getColumnIndex("prefectId")));
            channel.setShowType(cursor.getInt(cursor.getColumnIndex("showType")));
            channel.setChannelIndex(cursor.getInt(cursor.getColumnIndex("channelIndex")));
            channels.put(channel.getChannelId(), channel);
            System.out.println("---" + channel.getChannelId() + "---" + channel.getChannelName());
        }
        cursor.close();
        HashMap<String, OfflineData> finishedData = service.getOfflineDataMap();
        service.finishedCount = finishedData.size();
        // Reset for each pass; every startDownloadTask call below adds one.
        service.pendingCount = 0;
        EventBus.post(EventType.OFFLINE_DOWNLOAD_START, null);
        for (int i = 0; i < offlineDataList.size(); i++) {
            OfflineData data = offlineDataList.get(i);
            // channel type 1 is headlines, type 2 is video
            if (channels.get(data.getChannelId()) != null && finishedData.get(data.getUrl()) == null
                    && (headlineEnabled || data.getChannelType() != 1) && (videoEnabled || data.getChannelType() != 2)) {
                // Reached only for an eligible channel whose url is not yet finished and whose
                // type is allowed; example: with video off, a type 2 item stops at the condition
                // above.
                DownloadTask task = new DownloadTask(data.getChannelName(), "channel" + data.getChannelId(),
                        data.getUrl(), "");
                String filePath = service.downloadDir.getAbsolutePath() + "/" + task.storeFileName;
                ContentValues values = new ContentValues();
                values.put("channelId", data.getChannelId());
                values.put("channelName", data.getChannelName());
                values.put("channelType", data.getChannelType());
                values.put("url", data.getUrl());
                values.put("size", data.getSize());
                values.put("status", 1);
                // Upserts by channelId, so each channel keeps one row whose url, size and status
                // are replaced on every pass.
                Cursor existing = service.contentResolver.query(DbContract.OFFLINE_DATA_URI, null, "channelId= ?",
                        new String[]{data.getChannelId()}, null);
                if (existing != null && existing.getCount() > 0) {
                    service.contentResolver.update(DbContract.OFFLINE_DATA_URI, values, "channelId= ?",
                            new String[]{data.getChannelId()});
                } else {
                    service.contentResolver.insert(DbContract.OFFLINE_DATA_URI, values);
                }
                if (existing != null) {
                    existing.close();
                }
                service.startDownloadTask(task, filePath, data);
            }
        }
        // Nothing started, so the finish event is posted right here.
        if (service.pendingCount == 0) {
            downloading = false;
            Toast.makeText(service, R.string.offline_not_updata, Toast.LENGTH_LONG).show();
            EventBus.post(EventType.OFFLINE_DOWNLOAD_FINISH, null);
        } else {
            downloading = true;
            Toast.makeText(service, R.string.offline_start, Toast.LENGTH_LONG).show();
        }
    }

    static void preloadImage(OfflineDownloadService service, String imageUrl) {
        // Empty urls are skipped; otherwise the image is requested through the shared request
        // manager.
        if (!StringUtils.isEmpty(imageUrl)) {
            RequestManager.loadImage(imageUrl, new ImageLoadListener(service));
        }
    }

    static void requestOfflineData(OfflineDownloadService service) {
        Logger.debug("OfflineDownloadService",
                "Request OfflineData..http://download.example/app/offline/channellist.json");
        // Queues a JSON-array request for the offline channel list; ChannelListListener receives
        // the response.
        RequestManager.getRequestQueue()
                .add(new JsonArrayRequest("http://download.example/app/offline/channellist.json",
                new ChannelListListener(service)));
    }

    static void cancelAllDownloads(OfflineDownloadService service) {
        Logger.debug("OfflineDownloadService", "Cancel All Downloading Video");
        // The scheduled run is stopped, then CancelDownloadsRunnable is queued on the same
        // single-thread executor, so it runs after whatever that thread is finishing.
        if (service.scheduledTask != null) {
            service.scheduledTask.cancel(true);
        }
        service.executor.execute(new CancelDownloadsRunnable(service));
    }

    static void scheduleNow(OfflineDownloadService service) {
        // One second delay and preemptive, so it runs regardless of the offline preference or a
        // mobile network.
        service.scheduleDownload(1L, true);
    }

    static void resumeDownloads(OfflineDownloadService service) {
        // Restarts every status 1 row; pendingCount is not reset, so these tasks add to any
        // already counted.
        Cursor cursor = service.contentResolver.query(DbContract.OFFLINE_DATA_URI, null, "status=1", null, null);
        while (cursor.moveToNext()) {
            OfflineData data = new OfflineData();
            data.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
            data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            data.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
            data.setChannelType(cursor.getInt(cursor.getColumnIndex("channelType")));
            DownloadTask task = new DownloadTask(data.getChannelName(), "channel" + data.getChannelId(), data.getUrl(),
                    "");
            service.startDownloadTask(task, service.downloadDir.getAbsolutePath() + "/" + task.storeFileName, data);
        }
        cursor.close();
        // The flag follows pendingCount, and the matching start or finish event is posted.
        downloading = service.pendingCount > 0;
        EventBus.post(downloading ? EventType.OFFLINE_DOWNLOAD_START : EventType.OFFLINE_DOWNLOAD_FINISH, null);
    }
}
