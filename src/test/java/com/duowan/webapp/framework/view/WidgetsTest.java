/*
 * Tests of five custom widgets. ScrollingTabs selection and auto width. AutoScrollViewPager
 * turning and wrapping on its own. DraggableGridView reordering after a long press. PhotoView
 * capping pinch zoom. AlertDialogBuilder showing a dialog and passing on the confirm tap. setUp
 * gives each test a fresh activity. pages() builds a pager adapter of text pages. tabs() wires
 * ScrollingTabs to a pager inside a vertical layout and idles so layout has run before any
 * assertion.
 */
package com.duowan.webapp.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.advpager.AutoScrollViewPager;
import com.duowan.webapp.framework.view.draggablegridview.DraggableGridView;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.framework.view.scrollingtabs.TabAdapter;
import com.duowan.webapp.framework.view.zoomimageview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;
    /**
     * Positions reported by the tab selection listener, in order.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each page is a TextView added to the container and returned as its own key, so
     * isViewFromObject compares identity and destroyItem removes that view.
     */
    private PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    /**
     * Every tab view gets the given minimum width, and auto width is switched on before the pager
     * and adapter are set. The tabs are 80 px tall above a 400 px pager.
     */
    private ScrollingTabs tabs(ViewPager pager, final int minWidth, boolean autoWidth) {
        ScrollingTabs tabs = new ScrollingTabs(activity, null);
        if (autoWidth) {
            tabs.enableAutoWidth();
        }
        tabs.setViewPager(pager);
        tabs.setTabAdapter(new TabAdapter() {
            @Override
            public View getView(int position) {
                TextView tab = new TextView(activity);
                tab.setMinWidth(minWidth);
                tab.setText("tab " + position);
                return tab;
            }

            @Override
            public void onTabSelected(int position, ViewGroup tabContainer) {
            }

            @Override
            public void onTabDeselected(int position, ViewGroup tabContainer) {
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 80));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        idle();
        return tabs;
    }

    @Test
    public void tappingATabShowsItsPageAndTellsTheListenerUnderItsOwnName() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(pages(3));
        ScrollingTabs tabs = tabs(pager, 50, false);
        // Implemented as onPageSelected, like the channel host; ScrollingTabs calls onTabChanged.
        tabs.setSelectionListener(new OnTabPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The strip is the tabs' first child. Clicking its third tab sets pager item 2, reports 2
        // exactly once and marks that tab selected.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList(2), selected);
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void autoWidthKeepsTabsWiderThanTheScreenAtTheirOwnWidth() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(pages(6));
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // Six tabs at least half a screen wide give a strip of at least three screens, so auto
        // width does not squeeze them.
        ScrollingTabs tabs = tabs(pager, screen / 2, true);
        assertTrue(tabs.getChildAt(0).getWidth() >= 3 * screen);

        ViewPager narrow = new ViewPager(activity);
        narrow.setAdapter(pages(2));
        ScrollingTabs few = tabs(narrow, 10, true);
        // Two narrow tabs are each widened to half the screen.
        assertEquals(screen / 2, ((ViewGroup) few.getChildAt(0)).getChildAt(1).getWidth());
    }

    @Test
    public void bannerTurnsItsPagesByItselfAndWraps() {
        AutoScrollViewPager banner = new AutoScrollViewPager(activity);
        banner.setAdapter(pages(3));
        activity.setContentView(banner);
        banner.startAutoScroll();
        idle();
        assertEquals(0, banner.getCurrentItem());
        // Every four seconds of looper time the banner moves on one page, and after page 2 it
        // wraps to 0.
        for (int expected : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(expected, banner.getCurrentItem());
        }
    }

    @Test
    public void longPressAndDragReordersTheGrid() {
        DraggableGridView grid = new DraggableGridView(activity);
        // Six items in three columns make two rows, so child 4 is in the second row, middle
        // column.
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c", "d", "e", "f")));
        grid.enableDragging();
        grid.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            ((DraggableGridView) parent).startDrag();
            return true;
        });
        final List<String> moves = new ArrayList<>();
        grid.setOnRearrangeListener((from, to) -> moves.add(from + "->" + to));
        activity.setContentView(grid);
        idle();
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(4);
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + 5, y = from.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout, plus 200 ms, fires the listener, which starts the
        // drag. The move and release over item 4 then report a single 0->4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        float tx = to.getLeft() + 5, ty = to.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, tx, ty, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, tx, ty, 0));
        assertEquals("[0->4]", moves.toString());
        // The dragged view's X translation is back to 0 after the drop.
        assertEquals(0f, from.getTranslationX(), 0f);
    }

    /**
     * Builds a two-finger event with pointer ids 0 and 1, both at y 150, and x at left and right.
     * The trailing obtain arguments set meta and button state 0, precision 1, and device, edge
     * flags, source and flags to 0.
     */
    private static MotionEvent pinch(long t, int action, float left, float right) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {left, right};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 150;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads only the horizontal scale entry of the matrix.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void pinchZoomsThePictureUpToFourTimesItsFittedSize() {
        PhotoView photo = new PhotoView(activity, null);
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        FrameLayout root = new FrameLayout(activity);
        root.addView(photo, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        idle();
        float fitted = scaleOf(photo.getImageMatrix());
        // A 100×100 bitmap fitted into a 300×300 view is drawn at scale 3.
        assertEquals(3f, fitted, 0.01f);

        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        // The second finger goes down at index 1, encoded by shifting the index into the action.
        // The fingers then spread from 200 px apart to 400.
        photo.dispatchTouchEvent(pinch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        photo.dispatchTouchEvent(pinch(t + 20, MotionEvent.ACTION_MOVE, 50, 350));
        photo.dispatchTouchEvent(pinch(t + 30, MotionEvent.ACTION_MOVE, 0, 400));
        float zoomed = scaleOf(photo.getImageMatrix());
        assertTrue("zoomed " + zoomed, zoomed > fitted * 1.2f);
        for (int i = 1; i <= 10; i++) {
            // Ten more moves, each spreading the fingers a further 400 px, push far past the cap.
            // The scale stops at 4 times the fitted 3, that is 12.
            photo.dispatchTouchEvent(pinch(t + 30 + i * 10, MotionEvent.ACTION_MOVE, -200 * i, 400 + 200 * i));
        }
        assertEquals(fitted * 4, scaleOf(photo.getImageMatrix()), 0.01f);
    }

    @Test
    public void alertDialogBuilderShowsTheDialogAndHandsOnTheConfirmTap() {
        List<String> taps = new ArrayList<>();
        // show returns the builder, and the dialog it opened is read back as the latest dialog.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("提示").setMessage("删除?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> taps.add("ok"))
                .setNegativeButton(null).show();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(builder.isShowing());
        assertEquals("删除?", shadowOf(dialog).getMessage().toString());
        // The positive click runs the listener only after the looper is idled.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("ok"), taps);
        builder.dismiss();
        assertTrue(!builder.isShowing());
    }
}
