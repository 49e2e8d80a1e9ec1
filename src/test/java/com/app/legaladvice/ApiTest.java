package com.app.legaladvice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import api.ApiServer;

import cn.com.mytest.util.SPref;

import com.app.legaladvice.acty.LoginActivity;
import com.app.legaladvice.bean.AccountInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** A user known to the API, logged in through the launcher as the app does; what it stored. */
    protected static AccountInfo logIn(String account) throws InterruptedException {
        api.users.put(account, new HashMap<>(Map.of("user_id", api.users.size() + 1, "account", account,
                "password", "abcd1234", "name", "张三", "sex", 1, "birthday", "1990-01-01", "role_symbol", "lawyer", "avatar", "")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(account);
        ((EditText) login.findViewById(R.id.pwd)).setText("abcd1234");
        click(login.findViewById(R.id.login));
        await(login::isFinishing);
        return (AccountInfo) SPref.getObject(login, AccountInfo.class, "userinfo");
    }
}
