/*
 * Drives MainActivity through its lifecycle under Robolectric and checks what it leaves behind.
 * That covers the logo view and its release, the full-screen and sensor-landscape settings, the
 * push app id and tags in the "pushwoosh" preferences, and the screen-off timeout and floating
 * window swapped on resume and pause. It also covers the base-class helpers. Every test starts
 * through launch(), and results are read from preferences, system settings, views and the log,
 * apart from one reflective reset of the activity's static instance.
 */
package com.g5e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.muzhiwan.embed.sdk.PopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Landscape is requested before setup, so the later sensor-landscape assertion shows that
        // the activity itself changed the orientation.
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return controller.setup();
    }

    private static SharedPreferences push() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
    }

    @Test
    public void launchShowsLogoFullScreenAndStartsPush() {
        MainActivity activity = launch().get();

        ImageView logo = activity.findViewById(ResourceIds.logo);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The push client's onStartup copies the app id taken from the manifest meta-data into
        // these preferences.
        assertEquals("ABCDE-12345", push().getString("appId", null));
    }

    @Test
    public void resumeAndPauseSwapScreenTimeoutAndFloatingWindow() {
        // Starting at 30000 ms lets the test tell the activity's own 120000 ms while resumed from
        // the value that pause must restore.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        ActivityController<MainActivity> controller = launch();
        // PopUtils tags its floating view with its class name, so that tag finds the view.
        View floating = controller.get().getWindow().getDecorView().findViewWithTag(PopUtils.class.getName());

        assertEquals(120000, Settings.System.getInt(controller.get().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(View.VISIBLE, floating.getVisibility());

        controller.pause();
        assertEquals(30000, Settings.System.getInt(controller.get().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(View.GONE, floating.getVisibility());
    }

    @Test
    public void destroyReleasesLogo() {
        ActivityController<MainActivity> controller = launch();
        ImageView logo = controller.get().findViewById(ResourceIds.logo);

        controller.pause().stop().destroy();
        // After destroy the logo view must no longer hold its drawable.
        assertNull(logo.getDrawable());
    }

    @Test
    public void sendTagKeepsTagOnceStartedAndOnlyLogsWithoutAppId() throws Exception {
        launch();
        // The push client stores each value with String.valueOf, so the integer 7 is read back as
        // "7".
        MainActivity.sendTag("level", 7);
        assertEquals("7", push().getString("level", null));

        // As in a new process, push has not started: the static instance is cleared, the app id removed.
        java.lang.reflect.Field instance = MainActivity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target object.
        instance.set(null, null);
        // Removing the app id makes the next launch behave like a process whose push client could
        // not start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.g5e")
                .applicationInfo.metaData.remove("com.g5e.PUSHWOOSH_APPLICATION_ID");
        ShadowLog.clear();
        launch();
        MainActivity.sendTag("level", 8);
        // The tag stays "7", so sendTag stored nothing for 8 without an app id.
        assertEquals("7", push().getString("level", null));
        // The log was cleared just before this launch, so both entries come from this launch and
        // this sendTag.
        assertEquals(2, ShadowLog.getLogsForTag("Pushwoosh").size());
    }

    @Test
    public void baseHelpers() {
        MainActivity activity = launch().get();
        DisplayMetrics metrics = activity.getDisplayMetrics();

        // The activity was launched in landscape, so the width is at least the height.
        assertTrue(metrics.widthPixels >= metrics.heightPixels);
        // The same object is returned on each call, so it is built once and cached.
        assertSame(metrics, activity.getDisplayMetrics());
        // A missing meta-data key gives 0 rather than an exception.
        assertEquals(0, activity.getMetaInt("missing"));
        // The path is the package's app-specific external directory, ending in
        // Android/data/com.g5e/files.
        assertTrue(activity.getExternalFilesDir().getPath().endsWith("Android/data/com.g5e/files"));
        assertSame(activity.getLayout(), activity.getLayout());
    }
}
