/*
 * Robolectric tests for MainActivity's launch button and its banner ad. open() starts the activity
 * the way the launcher does, and tap() clicks the button and returns whatever intent the click
 * started. Each test sets up the shadow package manager or application first, then checks the
 * outcome: a log line, a launch of the newer app, a store intent or an error toast.
 */
package com.jalrerix.appspotlandingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ma.appspot.ka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Package name read from resources, used both to register the newer app and to build the
     * expected store link.
     */
    private final String newerApp = app.getString(R.string.new_appspot_pkg);

    private MainActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the views exist and the banner request is made
        // before any test acts.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Taps the button that the layout binds to launchApp. */
    private Intent tap(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.adView).getParent()).getChildAt(0).performClick();
        // Takes the recorded intent off the queue; it is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFromLauncherAndRequestsBanner() {
        open();
        // Runs the callback that AdView.loadAd posted, so the failure is logged before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The ads stand-in answers with no fill, which MainActivity's listener logs.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.contains("ad request fails")));
    }

    @Test
    public void opensNewerAppWhenInstalled() throws Exception {
        ComponentName main = new ComponentName(newerApp, newerApp + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a main activity with a launcher filter lets the package manager resolve the
        // newer app as installed and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        assertEquals(main, tap(open()).getComponent());
    }

    @Test
    public void opensStorePageWhenNotInstalled() {
        // Nothing is registered for the newer app, so the click should fall back to the store
        // page.
        Intent started = tap(open());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + newerApp, started.getDataString());
    }

    @Test
    public void showsOneErrorToastWhenNoStoreOpens() {
        // Makes startActivity throw when nothing resolves the intent, so the store intent fails
        // and the error path runs.
        shadowOf(app).checkActivities(true);
        MainActivity activity = open();
        tap(activity);
        Toast first = ShadowToast.getLatestToast();
        assertEquals(app.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, first.getDuration());

        // A second failure cancels the first toast before showing a new one, so two toasts are
        // counted in all.
        tap(activity);
        assertTrue(shadowOf(first).isCancelled());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
