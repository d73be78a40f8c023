/*
 * Robolectric tests of the animation samples. Demos browses categories through a path extra,
 * Toggles sets and resets view properties, and VPADemo animates an image. Each test builds an
 * activity, clicks its views, and reads results through ViewHelper or the list adapter's map rows.
 */
package com.jakewharton.nineoldandroids.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.duowan.webapp.R;
import com.nineoldandroids.view.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SamplesTest {

    @Test
    public void demosListsTheSampleCategoryAsATree() {
        Demos root = Robolectric.buildActivity(Demos.class).setup().get();
        ListView list = root.getListView();
        assertEquals(1, list.getAdapter().getCount());
        // The root list has one category; its row title is read through the title helper below.
        assertEquals("Views", title(list, 0));
        shadowOf(list).performItemClick(0);
        Intent folder = shadowOf(root).getNextStartedActivity();
        // A category click starts Demos again with the category's path in the
        // com.example.android.apis.Path extra, and building Demos with that Intent lists the
        // category's entries.
        assertEquals("Views", folder.getStringExtra("com.example.android.apis.Path"));

        Demos views = Robolectric.buildActivity(Demos.class, folder).setup().get();
        ListView entries = views.getListView();
        assertEquals("Toggles", title(entries, 0));
        assertEquals("ViewPropertyAnimator", title(entries, 1));
        shadowOf(entries).performItemClick(1);
        assertEquals(VPADemo.class.getName(), shadowOf(views).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void togglesSetTheTargetAndResetPutsItBack() {
        Toggles toggles = Robolectric.buildActivity(Toggles.class).setup().get();
        View target = toggles.findViewById(R.id.target);
        ToggleButton alpha = toggles.findViewById(R.id.alpha_tb);
        alpha.performClick();
        toggles.findViewById(R.id.rotation_tb).performClick();
        // One click on each toggle gives alpha 0.5 and rotation 45 degrees; the 0.001 delta covers
        // float rounding.
        assertEquals(0.5f, ViewHelper.getAlpha(target), 0.001f);
        assertEquals(45f, ViewHelper.getRotation(target), 0.001f);
        // Reset unchecks the toggles and returns alpha to 1 and rotation to 0.
        toggles.findViewById(R.id.reset).performClick();
        assertFalse(alpha.isChecked());
        assertEquals(1f, ViewHelper.getAlpha(target), 0.001f);
        assertEquals(0f, ViewHelper.getRotation(target), 0.001f);
    }

    @Test
    public void viewPropertyAnimatorAnimatesTheTargetOverTwoSeconds() {
        VPADemo demo = Robolectric.buildActivity(VPADemo.class).setup().get();
        View target = demo.findViewById(R.id.img);
        demo.findViewById(R.id.alpha).performClick();
        // idleFor advances the main Looper's clock by 2100 ms, just past the two-second animation,
        // so the animation has ended; the second click then animates alpha back to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0f, ViewHelper.getAlpha(target), 0.001f);
        demo.findViewById(R.id.alpha).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1f, ViewHelper.getAlpha(target), 0.001f);
    }

    @SuppressWarnings("unchecked")
    private static String title(ListView list, int position) {
        // Casts the row to a map and returns its title entry; a row of any other type throws
        // ClassCastException.
        return (String) ((Map<String, Object>) list.getAdapter().getItem(position)).get("title");
    }
}
