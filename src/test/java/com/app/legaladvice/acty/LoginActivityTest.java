/*
 * Robolectric tests for the login screen, run against the local API server. One test checks that a
 * successful login stores the account and token. The other walks the field checks in order and
 * then the register link.
 */
package com.app.legaladvice.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.legaladvice.ApiTest;
import com.app.legaladvice.R;
import com.app.legaladvice.bean.AccountInfo;
import com.app.legaladvice.ext.ExtKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ApiTest {
    @Test
    public void logsInAndStoresUserAndToken() throws Exception {
        // The stored token matches both the one the server issued and the one in the token
        // preferences.
        AccountInfo info = logIn("13600000001");
        assertEquals("张三", info.name);
        assertEquals(api.users.get("13600000001").get("token"), info.token);
        assertEquals(info.token, ExtKt.getPreferences().getToken());
    }

    @Test
    public void launcherChecksFieldsAndOpensRegister() throws Exception {
        // Confirms that the manifest's launcher entry is LoginActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.app.legaladvice");
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(LoginActivity.class.getName(), name);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        EditText pwd = activity.findViewById(R.id.pwd);
        // Each click fixes one field, so the next check in order is reached: empty phone, then
        // format, then password.
        click(activity.findViewById(R.id.login));
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the eleven-digit pattern.
        phone.setText("1360000000");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("13600000002");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // With valid fields the request is sent, and the server's error message for a wrong
        // password is toasted.
        pwd.setText("wrong-password");
        click(activity.findViewById(R.id.login));
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The register link opens RegisterActivity.
        click(activity.findViewById(R.id.go_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
