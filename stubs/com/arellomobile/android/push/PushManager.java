package com.arellomobile.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stand-in for the push service's client. Its server can't be had, so the registration and the
 * tags are kept on the device, in the SharedPreferences named "pushwoosh".
 */
public class PushManager {

    private static final String PREFERENCES = "pushwoosh";

    private final String appId;
    private final String senderId;

    public PushManager(Context context, String appId, String senderId) {
        this.appId = appId;
        this.senderId = senderId;
    }

    public void onStartup(Context context) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalStateException("No push application id");
        }
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("appId", appId)
                .putString("senderId", senderId)
                .apply();
    }

    /**
     * The callback is never called here. Pushwoosh's sendTags reports the send's success or error
     * through it.
     */
    public static void sendTags(Context context, Map<String, Object> tags, Object callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            editor.putString(tag.getKey(), String.valueOf(tag.getValue()));
        }
        editor.apply();
    }
}
