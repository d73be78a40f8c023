/*
 * Checks that a DOWNLOADING event raised by a DownloadTask on a worker thread reaches EventBus
 * listeners on the main thread, not the worker. It is delivered once even though the same listener
 * is registered twice. The listener is unregistered in finally so it does not outlive the test.
 */
package com.duowan.webapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.webapp.logic.model.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** A download's progress, reported on a worker thread, reaches the screens on the main thread. */
    @Test
    public void eventPostedOffTheMainThreadIsHeardOnIt() throws Exception {
        final List<Thread> heardOn = new ArrayList<Thread>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(EventType type, Object data) {
                if (type == EventType.DOWNLOADING) {
                    heardOn.add(Thread.currentThread());
                }
            }
        };
        EventBus.register(listener);
        // The second registration of the same listener must not double the delivery; the size of 1
        // checked below proves it.
        EventBus.register(listener);
        try {
            final DownloadTask task = new DownloadTask("video", "/tmp/video", "http://video.app.example/v.mp4", "");
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Progress of 40 out of 100 raises the DOWNLOADING event from the worker
                    // thread.
                    task.onProgressChange(100, 40);
                }
            });
            worker.start();
            // join makes sure the post has happened before anything is checked.
            worker.join();
            // Nothing is heard yet, because delivery is queued on the main looper instead of
            // running on the worker.
            assertEquals(0, heardOn.size());
            // Idling the main looper runs the queued delivery on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heardOn.size());
            assertSame(Looper.getMainLooper().getThread(), heardOn.get(0));
        } finally {
            EventBus.unregister(listener);
        }
    }
}
