/*
 * launchIntent builds the first intent. A loop of at most 10 hops then creates each screen, lets
 * it run in 100 ms slices of real time and looper time, and applies turn after every slice until
 * the screen starts another. The last screen reached is the one whose texts are printed and whose
 * window is drawn to the PNG.
 */
package com.duowan.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the program under Robolectric: starts the stand-ins of stubs/, launches the manifest's launcher activity, or
 * the one named by -Dstart.activity (a class name, relative to com.duowan.webapp when it starts with
 * a dot) with extras from -Dstart.extras ("name=text;name:int=5;name:long=5;name:boolean=true"),
 * follows the screens it starts (each in its manifest's orientation, the device turned to the one a screen asks for), lets the main looper and background work run for
 * -Dstart.seconds (default 5) on each, clicks the view of id -Dstart.click on the first that starts none, prints the texts the window shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        standin.StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = launchIntent(app);
        // The intent is null only when no activity was named and the manifest declares no
        // launcher.
        if (intent == null) {
            System.out.println("start: the manifest has no launcher activity yet; name one with -Dstart.activity");
            return;
        }
        // Integer.getInteger falls back to 5 when the property is missing or not a number.
        int seconds = Integer.getInteger("start.seconds", 5);
        String click = System.getProperty("start.click", "");
        Activity activity = null;
        // The cap of 10 hops ends a chain of screens that keep starting one another.
        for (int hop = 0; intent != null && hop < 10; hop++) {
            System.out.println("start: launching " + intent.getComponent().getClassName()
                    + (intent.getExtras() == null ? "" : " with " + intent.getExtras()));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, postCreate, resume and visible, so it
            // is drawn as a shown screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activity = controller.get();
            // The system starts a screen in its manifest's orientation; Robolectric leaves it unspecified.
            activity.setRequestedOrientation(app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
            intent = null;
            // seconds * 10 slices of 100 ms each; the default of 5 gives 50 slices. The loop ends
            // early once the screen starts another.
            for (int step = 0; step < seconds * 10 && intent == null; step++) {
                // The real sleep lets background threads make progress while the looper clock
                // advances by the same 100 ms.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // turn runs after every slice because a screen may change its requested
                // orientation at any time. It returns the instance that is current after any
                // recreation.
                activity = turn(controller);
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent without a component names no class to build, so it is only printed and
                // dropped.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("start: the screen asked for " + intent);
                    intent = null;
                }
            }
            // The click happens only on the first screen that started nothing within its time.
            if (intent == null && !click.isEmpty()) {
                System.out.println("start: clicking " + click + " on " + activity.getClass().getName());
                activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
                // The name is cleared so no later screen is clicked.
                click = "";
                // The started intent is read right after the click; if there is one, the outer
                // loop goes on to that screen.
                intent = shadowOf(activity).getNextStartedActivity();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                activity = turn(controller);
            }
        }
        System.out.println("start: showing " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Drawing is skipped when the window has no size, since createBitmap needs positive
        // dimensions.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Under NATIVE graphics mode, drawing puts real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: saved target/screen.png");
        }
    }

    /** What the system does with a screen's requested orientation: the device turns to it. */
    private static Activity turn(ActivityController<? extends Activity> controller) {
        int wanted = controller.get().getRequestedOrientation();
        String qualifier = wanted == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "land"
                : wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "port" : null;
        // The qualifier string holds "-land-" or "-port-" between its other parts. Only a mismatch
        // changes it, so repeated calls on a screen already turned do nothing.
        if (qualifier != null && !RuntimeEnvironment.getQualifiers().contains("-" + qualifier + "-")) {
            // The "+" prefix changes only the orientation and keeps the other qualifiers.
            RuntimeEnvironment.setQualifiers("+" + qualifier);
            // configurationChange may recreate the activity, which is why controller.get() is read
            // again afterwards.
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    private static Intent launchIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        if (name.startsWith(".")) {
            // For example, ".ui.Main" becomes "com.duowan.webapp.ui.Main".
            name = "com.duowan.webapp" + name;
        }
        Intent intent = new Intent().setComponent(new ComponentName(app, name));
        // Entries are split on ';'. For example, "n:int=5" gives an int extra n of 5 and
        // "title=hi" gives a string extra.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            // Entries with no '=' or with nothing before it, including the empty string from an
            // unset property, are skipped.
            if (eq <= 0) {
                continue;
            }
            // The ":type" suffix is optional; a missing or unknown type leaves the value as a
            // string.
            String[] key = extra.substring(0, eq).split(":");
            String value = extra.substring(eq + 1);
            String type = key.length > 1 ? key[1] : "";
            if (type.equals("int")) {
                intent.putExtra(key[0], Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(key[0], Long.parseLong(value));
            } else if (type.equals("boolean")) {
                intent.putExtra(key[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key[0], value);
            }
        }
        return intent;
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in order, so texts print in layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
