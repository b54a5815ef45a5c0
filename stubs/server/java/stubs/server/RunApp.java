/*
 * Runs as one JUnit test in Robolectric's paused looper mode, so posted work runs only when
 * settle() idles the main looper. Each screen is set up, given time to get its answers and
 * printed. The activity it started becomes the next screen, and the walk ends when nothing was
 * started.
 */
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.belverex.dkppengawasan.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The app's host for a run by hand (README: "Start the app"): starts the stub server, opens the
 * launcher under Robolectric, follows the activities that each screen starts and prints what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The bound of ten screens ends a walk in which screens keep starting one another.
        for (int i = 0; i < 10 && screen != null; i++) {
            settle();
            print(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // Falls back to the application's record of started activities when the activity
                // has none.
                next = shadowOf(screen.getApplication()).getNextStartedActivity();
            }
            // The next screen is built from the started Intent's component class with that Intent,
            // so its extras reach the new activity; an Intent without a component would throw
            // here.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the screen's requests to the stub server answer. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling and 20 ms sleeps give about a second for stub server answers,
        // which arrive on other threads, to post back and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in parentheses; any other TextView prints its
            // text, and an empty result is left out below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("   [" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
