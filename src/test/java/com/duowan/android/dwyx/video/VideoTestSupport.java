/*
 * Shared base for the video screen tests. setUp calls StandIns.start, marks external storage as
 * mounted, initialises DwyxApplication and unsubscribes yyuids 1001 to 1004, so each test starts
 * with no subscriptions. The rest are static helpers. await polls a condition while advancing the
 * main looper; find and all walk a view tree depth-first; items, vids and videosOf read adapter
 * contents. subscribe changes a subscription through ContentRepository and then announces it on
 * EventBus. setWifi, playable, started, surfaceAppears, logged, shownText and touch set or read
 * the network, media players, a video surface, StatService logs, visible text and touches.
 */
package com.duowan.android.dwyx.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPair;
import com.duowan.android.dwyx.video.adapter.BaseRecyclerAdapter;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import de.greenrobot.event.EventBus;
import standin.StandIns;

/** What the video screen tests share: the stand-ins and app start, waiting, finding views, subscribing. */
abstract class VideoTestSupport {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        // The stand-in keeps subscriptions per session, and the session outlives a test.
        for (int yyuid = 1001; yyuid <= 1004; yyuid++) {
            subscribe(yyuid, false);
        }
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any waiting, so one that is already true costs no sleep.
        // Otherwise there are at most 2000 rounds, each sleeping 25 ms of real time so other
        // threads can deliver and advancing the looper 25 ms, up to about 50 seconds.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The condition is evaluated once more, so one that becomes true on the very last round
        // still passes. An exception thrown by the condition propagates.
        assertTrue(condition.call());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Pre-order search: the root is checked first, then children by index, and the first match
        // wins. Returns null when nothing matches, so callers null-check views that may not exist
        // yet.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only VideoPair items count. Each pair's videos are added in order and null entries are
     * skipped, so a pair holding videos 2 and 1 yields [2, 1].
     */
    static List<Integer> vids(List<ListItem> items) {
        List<Integer> vids = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof VideoPair) {
                for (com.duowan.android.dwyx.model.Video2 v : ((VideoPair) item).getVideos()) {
                    if (v != null) {
                        vids.add(v.getVid());
                    }
                }
            }
        }
        return vids;
    }

    @SuppressWarnings("unchecked")
    static List<ListItem> items(RecyclerView list) {
        // The cast only checks for BaseRecyclerAdapter. The ListItem element type is unchecked, so
        // a different item type would fail later, where an element is used.
        return ((BaseRecyclerAdapter<ListItem>) list.getAdapter()).getItems();
    }

    static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) DwyxApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected, available Wi-Fi or mobile network with
        // subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets Robolectric's MediaPlayer play the given source; the players made are collected. */
    static List<MediaPlayer> playable(DataSource source) {
        // Registers the source with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // The create listener is static and replaces any earlier one. Every MediaPlayer created
        // after this call is added, whatever source it plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    static boolean started(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            // True as soon as any collected player is in STARTED state; an empty list gives false.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    static boolean logged(String event, String value) {
        // Reads only the StatService tag, and both strings must appear in the same message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.contains(event) && item.msg.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** What the window does once it has made the video's surface. */
    static void surfaceAppears(SurfaceView view) {
        final SurfaceHolder fake = shadowOf(view).getFakeSurfaceHolder();
        final Surface surface = new Surface(new SurfaceTexture(false));
        // The proxy forwards every call to the fake holder except getSurface, which returns a
        // Surface backed by a SurfaceTexture so that callbacks asking for a surface get one.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
        // Iterates over a copy, so callbacks that add or remove callbacks during surfaceCreated do
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Unlike find, this collects every match, but a matching view's children are not searched, so
     * a match nested inside another match is left out. Results are appended to the given list,
     * which is returned.
     */
    static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Subscribes through the API, then tells the screens as the subscribe buttons do. */
    static void subscribe(int yyuid, boolean on) throws Exception {
        // A one-element array lets the lambda set the flag, since a lambda cannot assign a local
        // variable.
        final boolean[] done = {false};
        // The callback sets done whatever result or error it receives, so any completion ends the
        // wait.
        ContentRepository.getInstance().subscribeUser(yyuid, on, (result, error, more) -> done[0] = true);
        await(() -> done[0]);
        User user = new User();
        user.setYyuid(yyuid);
        user.setSubscribed(on);
        EventBus.getDefault().post(user);
        // Drains the looper so main-thread subscribers to the User event have run before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static int videosOf(RecyclerView list, int yyuid) {
        int count = 0;
        // Counts adapter entries whose yyuid matches. The adapter must hold Video2 items.
        for (Video2 video : ((BaseRecyclerAdapter<Video2>) list.getAdapter()).getItems()) {
            count += video.getYyuid() == yyuid ? 1 : 0;
        }
        return count;
    }

    static boolean shownText(View root, String text) {
        for (TextView view : all(root, TextView.class, new ArrayList<>())) {
            // isShown also requires every ancestor to be visible. The whole text must equal the
            // string; containing it is not enough.
            if (view.isShown() && text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    static void touch(View list, int action, View row) {
        // The point is the row's centre in the list's coordinates, since getTop is relative to the
        // parent. A 400-wide row at top 100 with height 50 is touched at (200, 125). The event is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
