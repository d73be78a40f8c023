/*
 * Checks several small UI pieces, each in a fresh plain Activity. It covers the prefs
 * LoadingDialog's message, spinner and theme setters, and this package's LoadingDialog base
 * through a subclass that uses a single View as its content and counts reloads. It also reads
 * RoundImageView's attributes, follows the pull-to-refresh header text, and runs a DwAlertDialog
 * set up with one button. Each test builds its own activity, so no state carries over between
 * them.
 */
package com.duowan.android.dwyx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.prefs.DwAlertDialog;
import com.duowan.android.dwyx.view.PtrRotateFrameLayout;
import com.duowan.android.dwyx.view.RoundImageView;
import com.duowan.webapp.R;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadingDialogShowsItsMessageHidesTheSpinnerOnRequestAndTakesATheme() {
        // Fully qualified because the plain LoadingDialog name in this package refers to a
        // different class, the one SubscribeDialog extends.
        com.duowan.android.dwyx.prefs.LoadingDialog dialog = new com.duowan.android.dwyx.prefs.LoadingDialog(activity());
        TextView message = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        assertEquals(dialog.getContext().getString(R.string.loading), message.getText().toString());
        dialog.setShowLoadingIcon(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
        // An empty message hides the text view rather than showing a blank line.
        dialog.setMessage("");
        assertEquals(View.GONE, message.getVisibility());
        dialog.setDialogTheme(R.style.DWAlertDialog);
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    /**
     * Replaces the dialog's content with a one-View grid so the test can watch that View's
     * visibility change with the state.
     */
    public static class SubscribeDialog extends LoadingDialog {
        View grid;
        int reloads;

        public SubscribeDialog(Activity context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs first, and setContentView then replaces the content; grid is
            // handed to attachContent only after it sits in the dialog's layout.
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(getContext());
            grid = new View(getContext());
            root.addView(grid);
            setContentView(root);
            attachContent(grid, null);
        }

        @Override
        protected void onReload() {
            // Counts reload requests; the test expects exactly one per tap on btn_reload.
            reloads++;
        }
    }

    @Test
    public void loadingOverlayCoversTheDialogContentUntilItsState() {
        SubscribeDialog dialog = new SubscribeDialog(activity());
        dialog.show();
        // Dialog.onCreate runs on the first show, so grid is still null until dialog.show() and
        // setState must come after it.
        dialog.setState(LoadingDialog.STATE_LOADING);
        assertEquals(View.GONE, dialog.grid.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_view).getVisibility());
        dialog.setState(LoadingDialog.STATE_ERROR);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.load_fail_view).getVisibility());
        dialog.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, dialog.reloads);
        dialog.setState(LoadingDialog.STATE_CONTENT);
        assertEquals(View.VISIBLE, dialog.grid.getVisibility());
    }

    @Test
    public void roundImageViewReadsItsAttributesFromTheLayout() {
        Activity activity = activity();
        // With the px unit, "10px" resolves to exactly 10 regardless of screen density, which is
        // why the radius check allows no tolerance.
        RoundImageView view = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.riv_oval, "true")
                .addAttribute(R.attr.riv_corner_radius, "10px")
                .build());
        assertTrue(view.isOval());
        assertEquals(10f, view.getCornerRadius(), 0f);
    }

    @Test
    public void pullHeaderTellsWhenReleasingRefreshes() {
        PtrRotateFrameLayout frame = new PtrRotateFrameLayout(activity());
        frame.setOffsetToRefresh(100);
        TextView tip = (TextView) frame.getHeader().findViewById(R.id.ptr_rotate_text);
        PtrIndicator indicator = new PtrIndicator();
        // Two calls give the indicator both a previous and a current position, 90 then 110,
        // crossing the 100 offset set above.
        indicator.setCurrentPos(90);
        indicator.setCurrentPos(110);
        // The status byte is the same in both calls, so only the position decides which tip text
        // is shown.
        frame.getHeader().onUIPositionChange(frame, true, (byte) 2, indicator);
        assertEquals("放开以刷新…", tip.getText().toString());
        // Moving back from 110 to 95 drops below the offset again, and the tip returns to its pull
        // text.
        indicator.setCurrentPos(95);
        frame.getHeader().onUIPositionChange(frame, true, (byte) 2, indicator);
        assertEquals("下拉刷新…", tip.getText().toString());
    }

    @Test
    public void alertDialogWithOneButtonAnswersItAndCloses() {
        DwyxApplication.init(RuntimeEnvironment.getApplication());
        final List<String> answers = new ArrayList<String>();
        // With an empty message the message view is expected to be gone, and with these arguments
        // only the positive button is shown.
        DwAlertDialog dialog = new DwAlertDialog(activity(), "标题", "", 1, new DwAlertDialog.AlertCallback() {
            @Override
            public void onPositive() {
                answers.add("positive");
            }

            @Override
            public void onNegative() {
                answers.add("negative");
            }
        });
        dialog.show();
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_message).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(1, answers.size());
        assertEquals("positive", answers.get(0));
        // One positive callback and a closed dialog: answering the button also dismisses it.
        assertTrue(!dialog.isShowing());
    }
}
