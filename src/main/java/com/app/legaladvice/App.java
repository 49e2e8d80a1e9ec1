/*
 * Keeps the running Application in a static field so utility classes can reach a Context; that
 * field is null until onCreate runs.
 */
package com.app.legaladvice;

import android.app.Application;

public class App extends Application {
    private static App app;

    public static App getApp() {
        return app;
    }

    public static App get() {
        return getApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
