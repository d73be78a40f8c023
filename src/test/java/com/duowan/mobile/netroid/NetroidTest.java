/*
 * Exercises the netroid library: a RequestQueue built with the argument 2, StringRequest and
 * JsonObjectRequest, NetworkImageView with ImageLoader, and FileDownloader. HttpStandIn.register
 * answers a host's requests with a handler, which lets each test count hits, hold answers back or
 * serve byte ranges. Listener results go into the shared results list. await polls that list and
 * drains the main looper between polls, because success is delivered on the main thread.
 */
package com.duowan.mobile.netroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.duowan.mobile.netroid.image.ImageLoader;
import com.duowan.mobile.netroid.image.NetworkImageView;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.HttpStandIn;

/**
 * Native graphics mode makes Bitmap encode and decode real pixels, which the image test needs to
 * read a colour back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetroidTest {

    /**
     * Holds responses and errors in arrival order. JUnit makes a new instance for each test
     * method, so the list starts empty in every test.
     */
    private final List<Object> results = new ArrayList<>();
    private RequestQueue queue;

    /**
     * Builds a listener that records both outcomes in results. A success delivered off the main
     * thread fails its assert.
     */
    private <T> Listener<T> record() {
        return new Listener<T>() {
            @Override
            public void onSuccess(T response) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add(response);
            }

            @Override
            public void onError(NetroidError error) {
                results.add(error);
            }
        };
    }

    /**
     * Polls up to 200 times, 25 ms apart, about 5 seconds in all, idling the main looper each
     * round so posted callbacks run. The final assert fails the test if the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Before
    public void setUp() throws Exception {
        standin.StandIns.start();
        queue = new RequestQueue(2);
    }

    @Test
    public void stringRequestIsAnsweredOnTheMainThreadAndCachedForTheSetTime() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Counts server hits, and the reply echoes the hero query parameter.
        HttpStandIn.register("netroid.example", r -> {
            hits.incrementAndGet();
            r.respond(200, "text/plain; charset=utf-8", ("英雄 " + r.param("hero", "")).getBytes("UTF-8"));
        });
        // The same URL is requested twice with a 10-day cache time, and each answer is awaited
        // before the next request. A single server hit means the second answer came from the
        // cache.
        for (int i = 0; i < 2; i++) {
            StringRequest request = new StringRequest("http://netroid.example/a?hero=Ahri", this.<String>record());
            request.setCacheExpireTime(TimeUnit.DAYS, 10);
            queue.add(request);
            final int n = i + 1;
            await(() -> results.size() == n);
        }
        assertEquals("英雄 Ahri", results.get(0));
        assertEquals("英雄 Ahri", results.get(1));
        assertEquals(1, hits.get());
    }

    @Test
    public void cancelAllDropsThePendingRequestsOfATag() throws Exception {
        // The server holds every answer until release is counted down, so the old request is still
        // pending when cancelAll runs.
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        HttpStandIn.register("slow.example", r -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            r.respond(200, "text/plain", r.path.getBytes());
        });
        String url = "http://slow.example/old";
        StringRequest old = new StringRequest(url, this.<String>record());
        // The old request is tagged with its own URL, so cancelAll(url) must drop it while the
        // request tagged other still arrives.
        old.setTag(url);
        queue.add(old);
        queue.cancelAll(url);
        StringRequest other = new StringRequest("http://slow.example/other", this.<String>record());
        other.setTag("other");
        queue.add(other);
        release.countDown();
        await(() -> results.size() == 1);
        // After the first result, the test waits 200 ms more and drains again, so a late answer
        // for the cancelled request would land in results. Only /other may be there.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[/other]", results.toString());
    }

    @Test
    public void jsonRequestReportsBadAnswersAsErrors() throws Exception {
        HttpStandIn.register("json.example", r -> {
            // /ok returns valid JSON. Any other path returns plain text, which must reach onError
            // as a NetroidError rather than a success.
            if (r.path.equals("/ok")) {
                r.json("{\"gameId\":7}");
            } else {
                r.respond(200, "text/plain", "not json".getBytes());
            }
        });
        queue.add(new JsonObjectRequest("http://json.example/ok", null, this.<JSONObject>record()));
        await(() -> results.size() == 1);
        assertEquals(7, ((JSONObject) results.get(0)).getInt("gameId"));
        queue.add(new JsonObjectRequest("http://json.example/bad", null, this.<JSONObject>record()));
        await(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof NetroidError);
    }

    @Test
    public void networkImageViewShowsTheImageOfItsUrl() throws Exception {
        // A 4x3 red PNG is served for every path on img.example, whatever file name the URL ends
        // in.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpStandIn.register("img.example", r -> r.respond(200, "image/png", png.toByteArray()));
        NetworkImageView view = new NetworkImageView(RuntimeEnvironment.getApplication());
        view.setImageUrl("http://img.example/champions/Ahri_120x120.jpg", new ImageLoader());
        // Waits until the view's drawable is a BitmapDrawable, then checks a width of 4 and a red
        // pixel, which shows the served image was decoded and set.
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(1, 1));
    }

    @Test
    public void downloadPausesResumesFromItsBytesAndFinishes() throws Exception {
        byte[] data = new byte[300000];
        // Each byte is i*31 cut to a byte, so the data is not uniform and a wrong offset would
        // change the file's contents.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        List<String> ranges = new ArrayList<>();
        HttpStandIn.register("files.example", r -> {
            String range = r.header("Range");
            ranges.add(String.valueOf(range));
            // The start offset comes from dropping every non-digit in the Range header, so
            // bytes=1000- becomes 1000. With a Range header the handler answers 206 with a
            // Content-Range and the rest of the file; without one it answers 200 with the whole
            // file.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            byte[] part = java.util.Arrays.copyOfRange(data, from, data.length);
            if (range != null) {
                r.setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            r.respond(range == null ? 200 : 206, "video/mp4", part);
        });
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/v.mp4");
        File temp = new File(target.getPath() + ".tmp");
        temp.getParentFile().mkdirs();
        // The first 1000 bytes are written to the target path plus .tmp beforehand, as a partial
        // download to resume from.
        Files.write(temp.toPath(), java.util.Arrays.copyOf(data, 1000));
        final long[] progress = new long[2];
        Listener<Void> listener = new Listener<Void>() {
            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                progress[0] = fileSize;
                progress[1] = downloadedSize;
            }

            @Override
            public void onSuccess(Void response) {
                results.add("done");
            }
        };
        FileDownloader downloader = new FileDownloader(1);
        FileDownloader.DownloadController controller = downloader.add(target.getPath(), " http://files.example/v.mp4", listener);
        // Pausing right after add must report status 2. After resume, the finished download must
        // report 3.
        controller.pause();
        assertEquals(2, controller.getStatus());
        controller.resume();
        await(() -> results.size() == 1);
        assertEquals(3, controller.getStatus());
        // The first request resumes from the bytes already stored; a pause that caught it running
        // makes the next one resume from where it stopped.
        assertEquals("bytes=1000-", ranges.get(0));
        // The saved file must equal all 300000 bytes, the 1000 kept ones plus the rest. The last
        // progress call must report the full size as both file size and downloaded size.
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        assertEquals(data.length, progress[0]);
        assertEquals(data.length, progress[1]);
        assertNotNull(controller);
    }
}
