/*
 * Supplies the origin and version values sent with signed requests.
 */
package com.app.legaladvice.util;

import android.content.pm.PackageManager;

import com.app.legaladvice.App;

public class Utils {
    /** 请求来源 */
    public static String getOrigin() {
        return "android";
    }

    /** 版本号 (versionName) */
    public static String getVersion() {
        try {
            // Reads versionName from this app's own package; the not-found case falls back to an
            // empty string.
            return App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
