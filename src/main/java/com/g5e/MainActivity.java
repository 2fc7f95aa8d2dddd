/*
 * Runs the game's native activity with an FMOD audio device started in onCreate and stopped in
 * onDestroy, and registers with Pushwoosh at creation. While the activity is in front, the overlay
 * window is shown and the system screen-off timeout is held at two minutes; pause hides the window
 * and restores the previous timeout.
 */
package com.g5e;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.arellomobile.android.push.PushManager;
import com.muzhiwan.embed.sdk.PopUtils;
import com.muzhiwan.embed.utils.SDKUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.fmod.FMODAudioDevice;

public class MainActivity extends KDNativeActivity {

    private static MainActivity instance = null;
    private FMODAudioDevice audioDevice;
    int savedScreenTimeout = 0;
    @Override
    public Resources getResources()
    {
            Resources r;

        try
        {
            // Resources come from the base context found by reflection; if the lookup or the call
            // fails, the stack trace is printed and the superclass resources are used instead.
            Method getBaseContextMethod = this.getClass().getMethod("getBaseContext");
            Context baseContext = (Context) getBaseContextMethod.invoke(this);
            r = baseContext.getResources();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            r = super.getResources();
        }

            return r;
    }

    public static void sendTag(String tagName, Object value){
        try {
                // Each call sends a one-entry map, and any Throwable from the push call is only
                // logged, so a failed tag send never reaches the caller.
                Map<String, Object> tags = new HashMap<String, Object>();
                tags.put(tagName, value);

                PushManager.sendTags(instance, tags, null);
            } catch (Throwable e) {
            Log.e("Pushwoosh", e.toString());
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The library is loaded before super.onCreate so it is present before the base activity's
        // own startup runs.
        System.loadLibrary("fmodex");

        super.onCreate(savedInstanceState);

      PopUtils.xiaozemaliya(this);
      SDKUtils.setUnCaughtHandler(this);

        audioDevice = new FMODAudioDevice();
        audioDevice.start();

        try {
            // The application id is read from meta-data keyed by the package name plus
            // .PUSHWOOSH_APPLICATION_ID, and instance is assigned only if startup does not throw.
            String applicationId = MetaData.getString(this, getPackageName() + ".PUSHWOOSH_APPLICATION_ID");
            new PushManager(this,applicationId,"427435741781").onStartup(this);
            instance = this;
        } catch (Throwable e) {
            Log.e("Pushwoosh", e.toString());
        }
    }

    @Override
    protected void onDestroy()
    {
        audioDevice.stop();
        audioDevice = null;
        super.onDestroy();
    }

/*
   在onPause()里
   先调用super.onPause()，然后才调用其他悬浮操作
 */
    @Override
    protected void onPause()
    {
        super.onPause();


        PopUtils.hideWindow(this);
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, savedScreenTimeout);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        PopUtils.showWindow(this);
        // The current timeout is saved, falling back to 120000 ms if the setting is unset, and is
        // then replaced with 120000 ms; onPause writes the saved value back.
        savedScreenTimeout = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 120000);
    }
}
