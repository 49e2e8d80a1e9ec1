/*
 * Reads and writes the login token and the consulted-user id list in the private "legaladvice"
 * preferences file, reached through the static App instance.
 */
package com.app.legaladvice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.legaladvice.App;

public class SharedPreferencesUtil {
    /**
     * Works only after App.onCreate has set that instance.
     */
    private SharedPreferences preferences() {
        return App.getApp().getSharedPreferences("legaladvice", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // An absent token reads as the empty string, not null.
        return preferences().getString("token", "");
    }

    public void setToken(String token) {
        preferences().edit().putString("token", token).apply();
    }

    /** 咨询过的用户ID */
    public void setTargetIds(String targetIds) {
        preferences().edit().putString("target_ids", targetIds).apply();
    }
}
