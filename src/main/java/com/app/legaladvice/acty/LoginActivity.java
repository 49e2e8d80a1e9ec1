/*
 * Login screen: validates the phone and password fields, then sends a signed login request. On a
 * zero error_code it saves the account and token and closes. Validation stops at the first failing
 * field and toasts it, and the progress dialog stays up while the request runs.
 */
package com.app.legaladvice.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.com.mytest.framework.AbsActivity;
import cn.com.mytest.util.SPref;

import com.app.legaladvice.R;
import com.app.legaladvice.bean.AccountInfo;
import com.app.legaladvice.ext.ExtKt;
import com.app.legaladvice.http.HttpUtil;
import com.app.legaladvice.util.SignatureUntils;
import com.app.legaladvice.util.ToastUnil;
import com.app.legaladvice.util.Utils;
import com.google.gson.Gson;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 登录: stores the user as "userinfo" and its token for the other screens
 */
public class LoginActivity extends AbsActivity {
    private EditText phone;
    private EditText pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        pwd = findViewById(R.id.pwd);
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.go_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    /**
     * Checks run in order (empty phone, phone format, empty password), so only the first problem
     * is toasted and no request is sent.
     */
    private void login() {
        String account = phone.getText().toString().trim();
        // The pattern needs 11 digits starting with 1, so a 10-digit entry such as 1360000000 is
        // rejected.
        if (TextUtils.isEmpty(account)) {
            ToastUnil.show("手机号码不能为空！");
        } else if (!account.matches("^1[0-9][0-9]{9}$")) {
            ToastUnil.show("请输入正确的手机号！");
        } else if (TextUtils.isEmpty(pwd.getText().toString())) {
            ToastUnil.show("请输入密码");
        } else {
            // A TreeMap keeps the keys sorted, which the signature depends on; sign is added last,
            // after the digest of the other five entries has been computed.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("timestamp", System.currentTimeMillis());
            params.put("origin", Utils.getOrigin());
            params.put("version", Utils.getVersion());
            params.put("account", account);
            params.put("password", pwd.getText().toString());
            params.put("sign", SignatureUntils.signForInspiry(params));
            // Every entry, sign included, is sent as a string form field.
            HttpUtil.post("http://backend.example:81/api/user/login", SignatureUntils.requestParams(params), new HttpUtil.JsonHttpResponseUtil() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgress();
                }

                @Override
                public void onSuccess(JSONObject data) {
                    // Any nonzero error_code shows the server's error_msg and leaves the screen
                    // open.
                    if (data.optInt("error_code") == 0) {
                        AccountInfo info = new Gson().fromJson(data.optJSONObject("data").toString(), AccountInfo.class);
                        SPref.setObject(LoginActivity.this, AccountInfo.class, "userinfo", info);
                        // The token is stored apart from the account object; finish() runs only
                        // after both writes.
                        ExtKt.getPreferences().setToken(info.token);
                        finish();
                    } else {
                        ToastUnil.show(data.optString("error_msg"));
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgress();
                }
            });
        }
    }
}
