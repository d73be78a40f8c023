/*
 * Robolectric tests of the fragment base classes: BaseEmptyFragment's state panels and buttons,
 * BaseGarlleyEmptyFragment's reload view, and FragmentListPagerAdapter's visibility hints. Each
 * fragment under test builds a frame holding one content view and attaches the base class's
 * overlay to it once the view exists; host puts a fragment into a fresh activity synchronously.
 * The subclasses record callbacks in fields so the tests can check which hooks the base classes
 * called and in what order.
 */
package com.duowan.android.dwyx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.base.adapter.FragmentListPagerAdapter;
import com.duowan.webapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {

    /**
     * Records each hook in calls, in call order.
     */
    public static class StateFragment extends BaseEmptyFragment {
        final List<String> calls = new ArrayList<String>();
        View content;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The super call's return value is discarded and the frame below is returned instead.
            super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout root = new FrameLayout(getActivity());
            content = new TextView(getActivity());
            root.addView(content);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Attached in onViewCreated, after the fragment's view exists, so shown can find the
            // overlay's panels inside getView.
            attachLoadingView(content);
        }

        @Override
        protected void onReload() {
            calls.add("reload");
        }

        @Override
        protected void onCustomClick(View view) {
            calls.add("subscribe");
        }

        @Override
        protected void onVisible() {
            calls.add("visible");
        }

        @Override
        protected void onInvisible() {
            calls.add("invisible");
        }
    }

    /**
     * Hosts the fragment in a container with a generated id; commitNow adds it before returning
     * and the idle runs any posted work, so its view exists when the test continues.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Visibility of a panel inside the fragment's own view, looked up by id.
     */
    private static int shown(StateFragment f, int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    @Test
    public void eachStateShowsItsOwnPanelAndTheButtonsReachTheFragment() {
        StateFragment f = new StateFragment();
        host(f);
        f.setState(BaseEmptyFragment.STATE_LOADING);
        // The fragment base hides content as GONE, while the activity base uses INVISIBLE.
        assertEquals(View.GONE, f.content.getVisibility());
        assertEquals(View.VISIBLE, shown(f, R.id.loading_view));
        f.setState(BaseEmptyFragment.STATE_ERROR);
        assertEquals(View.VISIBLE, shown(f, R.id.load_fail_view));
        assertEquals(View.GONE, shown(f, R.id.loading_view));
        // This reload click is recorded as "reload"; the subscribe click in the recommend state is
        // recorded as "subscribe" through onCustomClick.
        f.getView().findViewById(R.id.btn_reload).performClick();
        f.setState(BaseEmptyFragment.STATE_EMPTY);
        assertEquals(View.VISIBLE, shown(f, R.id.content_empty_view));
        assertEquals(View.GONE, shown(f, R.id.load_fail_view));
        f.setState(BaseEmptyFragment.STATE_RECOMMEND);
        assertEquals(View.VISIBLE, shown(f, R.id.content_recommend_enpty_view));
        assertEquals(View.GONE, shown(f, R.id.content_empty_view));
        f.getView().findViewById(R.id.btn_subscribe).performClick();
        f.setState(BaseEmptyFragment.STATE_CONTENT);
        assertEquals(View.VISIBLE, f.content.getVisibility());
        assertEquals(View.GONE, shown(f, R.id.loading_view));
        // Exactly these two entries: trackVisibility is left unset here, and no "visible" or
        // "invisible" entry appears.
        assertEquals(Arrays.asList("reload", "subscribe"), f.calls);
    }

    public static class GalleryFragment extends BaseGarlleyEmptyFragment {
        int reloads;
        View content;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            FrameLayout root = new FrameLayout(getActivity());
            content = new View(getActivity());
            root.addView(content);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Attached after the view exists, like the loading view in StateFragment.
            attachReloadView(content);
        }

        @Override
        protected void onReload() {
            reloads++;
        }
    }

    @Test
    public void galleryReloadAnswersTapsOnlyInTheReloadState() {
        GalleryFragment f = new GalleryFragment();
        host(f);
        TextView text = (TextView) f.getView().findViewById(R.id.reload_text);
        f.setState(BaseGarlleyEmptyFragment.STATE_LOADING);
        assertEquals(f.getString(R.string.gallery_load), text.getText().toString());
        // While loading, a tap on the text must not reload.
        text.performClick();
        assertEquals(0, f.reloads);
        f.setState(BaseGarlleyEmptyFragment.STATE_RELOAD);
        assertEquals(f.getString(R.string.gallery_reload), text.getText().toString());
        // In the reload state a tap on the image reloads once.
        f.getView().findViewById(R.id.reload_img).performClick();
        assertEquals(1, f.reloads);
        f.setState(BaseGarlleyEmptyFragment.STATE_CONTENT);
        assertEquals(View.VISIBLE, f.content.getVisibility());
    }

    @Test
    public void pagerAdapterMakesOnlyThePrimaryPageVisibleToTrackedFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        StateFragment first = new StateFragment();
        StateFragment second = new StateFragment();
        // Set before the adapter is attached, so the first hint changes are already recorded as
        // visible or invisible calls.
        first.trackVisibility = true;
        second.trackVisibility = true;
        List<Fragment> fragments = new ArrayList<Fragment>(Arrays.<Fragment>asList(first, second));
        pager.setAdapter(new FragmentListPagerAdapter(activity.getSupportFragmentManager(), fragments));
        // The pager creates and adds its pages only after measure and layout at a real size, here
        // 400 by 400.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getUserVisibleHint());
        assertFalse(second.getUserVisibleHint());
        // The neighbouring page is added but marked not visible to the user.
        assertTrue(second.isAdded());
        // Switches without smooth scrolling so the change completes in the idle below.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.getUserVisibleHint());
        assertFalse(first.getUserVisibleHint());
        // The last recorded hooks show second became visible and first invisible.
        assertEquals("visible", second.calls.get(second.calls.size() - 1));
        assertEquals("invisible", first.calls.get(first.calls.size() - 1));
    }
}
