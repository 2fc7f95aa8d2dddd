/*
 * Base activity that shows a full-screen logo while it starts and offers helpers to subclasses.
 * The external files path, an overlay AbsoluteLayout and landscape-normalised display metrics are
 * each built on first request and cached in fields. Activity meta-data can be read as a string or
 * an int. onDestroy finds the logo view again by its resource id and drops its image.
 */
package com.g5e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

class SplashActivity extends Activity {
    private AbsoluteLayout layout;
    private File externalFilesDir;
    private DisplayMetrics displayMetrics;
    protected final Handler handler = new Handler();
    
    File getExternalFilesDir() {
        // The path is built once as external storage/Android/data/<package>/files, without asking
        // the system and without creating the directory.
        if (externalFilesDir == null) {
            File dir = Environment.getExternalStorageDirectory();
            dir = new File(dir, "Android");
            dir = new File(dir, "data");
            dir = new File(dir, getPackageName());
            dir = new File(dir, "files");
            externalFilesDir = dir;
        }
        return externalFilesDir;
    }

    String getMetaData(String name) {
        String result = null;
        try {
            // Meta-data comes from the entry of the component that launched this activity; a
            // missing bundle, a missing key or an unknown component all yield null.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getIntent().getComponent(),
                    PackageManager.GET_META_DATA);
            // Get the data bundle
            if (activityInfo.metaData != null) {
                Object metaData = activityInfo.metaData.get(name);
                if (metaData != null) {
                    result = metaData.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return result;
    }

    int getMetaInt(String name) {
        int result = 0;
        try {
            // A null or non-numeric value makes parseInt throw, so those cases return 0, the same
            // result as a stored zero.
            result = Integer.parseInt(getMetaData(name));
        } catch (Exception e) {
            // Ignore
        }
        return result;
    }

    AbsoluteLayout getLayout() {
        if (layout == null) {
            // The layout is added only on the first call, with addContentView placing it on top of
            // the current content and filling the window.
            layout = new AbsoluteLayout(this);
            addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, Gravity.FILL));
        }
        return layout;
    }

    @SuppressWarnings("deprecation")
    protected View createLogoView() {
        ImageView logo = new ImageView(this);
        logo.setImageResource(ResourceIds.logo);
        // The resource id doubles as the view id so onDestroy can find this view again.
        logo.setId(ResourceIds.logo);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return logo;
    }
    
    public DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            
            //  swap independently of the way the device is held
            displayMetrics.widthPixels = Math.max(width, height);
            displayMetrics.heightPixels = Math.min(width, height);

            // Height corrections for Honeycomb (API 11 and 12) and the Kindle Fire
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1) {
    			// On those API levels 48 pixels are taken off the height, giving 752 in the
    			// example above.
    			displayMetrics.heightPixels -= 48;
            } else if (Build.MODEL.equals("Kindle Fire")) {
                displayMetrics.heightPixels -= 20;
            }
        }
        return displayMetrics;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // From API 9 on, a fixed orientation is widened to its sensor variant, so either
                // landscape direction or either portrait direction is allowed.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        // Window features must be requested before setContentView, which is why this comes before
        // the logo is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View logoView = createLogoView();
        // A subclass's createLogoView may return null, and then no content view is set here.
        if (logoView != null) {
            setContentView(logoView);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageView logoView = findViewById(ResourceIds.logo);
        if (logoView != null) {
            // Clearing the drawable drops the view's reference to the logo image once the activity
            // is gone.
            logoView.setImageDrawable(null);
        }
    }

}
