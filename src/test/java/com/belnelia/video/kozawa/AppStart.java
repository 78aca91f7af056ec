/*
 * Walks the app's screens as they open on launch. It resolves the package's launch intent, builds
 * that activity through setup, prints its view tree, then follows the activity that screen started
 * next. The walk stops when a screen starts nothing or after ten screens, which bounds it if
 * screens start each other in a cycle. print descends depth first through the decor view and
 * writes one line per view that has an app resource id.
 */
package com.belnelia.video.kozawa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, with Robolectric as its host: the manifest's MAIN/LAUNCHER
 * activity first, then each screen it opens in turn, printing every screen's texts and hints.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnelia.video.kozawa");
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== Screen " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // Null when the screen started no activity during setup, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // Ids above 0x7f000000 belong to the app's own package, so framework views and views
        // without an id are not printed but are still descended into.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String line = indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line += " text=\"" + text.getText() + "\""
                        + (text.getHint() == null ? "" : " hint=\"" + text.getHint() + "\"");
            }
            System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent is passed on unchanged, so output is one flat list rather than nested
                // by depth.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
