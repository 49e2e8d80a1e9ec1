/*
 * Shows a short toast using the App context, so it works from code that has no activity.
 */
package com.app.legaladvice.util;

import android.widget.Toast;

import com.app.legaladvice.App;

public class ToastUnil {
    public static void show(String text) {
        Toast.makeText(App.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
