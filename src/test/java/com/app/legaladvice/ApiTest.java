package com.app.legaladvice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the screens under Robolectric against the API stand-in on port 81 (see hosts). */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    protected static ApiServer api;

    @BeforeClass
    public static void startApi() throws IOException {
        api = new ApiServer().start(81);
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Idles the paused main looper, where loopj posts its answers, until done (at most 10 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap; idling lets butterknife's debouncer take the next one. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
