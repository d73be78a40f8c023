/*
 * Robolectric tests of the shared activity base classes: BaseFragmentActivity's slide transitions
 * and the application-wide set of activities that finishAllActivities closes, and
 * BaseEmptyFragmentActivity's overlay that swaps content for loading and failure panels. setUp
 * initialises DwyxApplication first, since finishAllActivities is reached through
 * DwyxApplication.getInstance.
 */
package com.duowan.android.dwyx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.webapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Before
    public void setUp() {
        DwyxApplication.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void liveActivitiesAreRegisteredAndSlideInAndOut() {
        ActivityController<BaseFragmentActivity> gone = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        // This activity is destroyed before finishAllActivities and is not marked finishing
        // afterwards, so destroyed activities are no longer reached by it.
        gone.pause().stop().destroy();
        BaseFragmentActivity live = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();

        // startActivity applies the slide-in enter animation, and finishWithSlide the slide-out
        // exit animation.
        live.startActivity(new Intent(live, BaseFragmentActivity.class));
        assertEquals(R.anim.base_slide_right_in, shadowOf(live).getPendingTransitionEnterAnimationResourceId());
        live.finishWithSlide();
        assertEquals(R.anim.base_slide_right_out, shadowOf(live).getPendingTransitionExitAnimationResourceId());

        BaseFragmentActivity other = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Closes every live activity built through the base class; other must end up finishing.
        DwyxApplication.getInstance().finishAllActivities();
        assertTrue(other.isFinishing());
        assertFalse(gone.get().isFinishing());
    }

    public static class StateActivity extends BaseEmptyFragmentActivity {
        View content;
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            content = new View(this);
            root.addView(content);
            setContentView(root);
            // Ties the loading and failure overlay to content; it comes after setContentView, when
            // content is already in the layout.
            attachLoadingView(content);
        }

        @Override
        protected void onReload() {
            // Counts reload requests so the test can check the reload button reaches onReload.
            reloads++;
        }
    }

    @Test
    public void activityOverlayHidesContentWhileLoadingOrFailed() {
        StateActivity a = Robolectric.buildActivity(StateActivity.class).setup().get();
        a.setState(BaseEmptyFragmentActivity.STATE_LOADING);
        // The activity hides content as INVISIBLE, unlike the fragment base, which uses GONE.
        assertEquals(View.INVISIBLE, a.content.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_view).getVisibility());
        a.setState(BaseEmptyFragmentActivity.STATE_EMPTY);
        assertEquals(View.VISIBLE, a.findViewById(R.id.load_fail_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
        // One reload click must call onReload exactly once.
        a.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, a.reloads);
        a.setState(BaseEmptyFragmentActivity.STATE_CONTENT);
        assertEquals(View.VISIBLE, a.content.getVisibility());
    }
}
