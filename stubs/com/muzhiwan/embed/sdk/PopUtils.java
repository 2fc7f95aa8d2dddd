/*
 * Adds a hidden tagged label over the content; showWindow and hideWindow find it by tag and do
 * nothing before xiaozemaliya runs.
 */
package com.muzhiwan.embed.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the market's floating-window SDK, which is not rebuilt: one small floating view over
 * the activity's content, tagged with this class's name.
 */
public class PopUtils {

    public static void xiaozemaliya(Activity activity) {
        TextView window = new TextView(activity);
        window.setTag(PopUtils.class.getName());
        window.setText("Market");
        window.setTextColor(Color.WHITE);
        window.setBackgroundColor(Color.rgb(0xC0, 0x30, 0x30));
        window.setVisibility(View.GONE);
        activity.addContentView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public static void showWindow(Activity activity) {
        setVisibility(activity, View.VISIBLE);
    }

    public static void hideWindow(Activity activity) {
        setVisibility(activity, View.GONE);
    }

    private static void setVisibility(Activity activity, int visibility) {
        View window = activity.getWindow().getDecorView().findViewWithTag(PopUtils.class.getName());
        if (window != null) {
            window.setVisibility(visibility);
        }
    }
}
