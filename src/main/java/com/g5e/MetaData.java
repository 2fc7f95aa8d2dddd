/*
 * Looks up one manifest meta-data value for the calling app's package and returns it as a string,
 * whatever type the manifest stored.
 */
package com.g5e;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class MetaData {

    /**
     * Reads the application's manifest meta-data. Returns null when there is no bundle or key.
     */
    static String getString(Context context, String name) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        Object value = info.metaData == null ? null : info.metaData.get(name);
        // A non-string value is converted with toString: an integer 7 comes back as "7", not as an
        // error.
        return value == null ? null : value.toString();
    }
}
