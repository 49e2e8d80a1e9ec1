/*
 * Registration screen that collects a phone number, an SMS verification code, a password entered
 * twice, a real name, sex, birth date and a role, and posts them as a signed request. onCreate
 * binds the views and then runs initData, which builds the sex picker, the countdown timer and two
 * live password checks. onClick dispatches every tap: the code button calls getVerCode, which
 * starts the countdown only after the server accepts, and the register button runs checkPasswords
 * first and calls register only on 0. Both requests put their fields in a sorted map and sign it
 * with SignatureUntils, and onDestroy cancels the countdown.
 */
package com.app.legaladvice.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.mytest.framework.AbsActivity;

import com.app.legaladvice.R;
import com.app.legaladvice.http.HttpUtil;
import com.app.legaladvice.util.SignatureUntils;
import com.app.legaladvice.util.TimeCountUtilNew;
import com.app.legaladvice.util.ToastUnil;
import com.app.legaladvice.util.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

public class RegisterActivity extends AbsActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.go_login)
    TextView goLogin;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanzheng;
    @BindView(R.id.et_login_msg)
    EditText etLoginMsg;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.tv_password_error1)
    TextView tvPasswordError1;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;
    @BindView(R.id.tv_password_error2)
    TextView tvPasswordError2;
    @BindView(R.id.realname)
    EditText realname;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.iv_eye2)
    ImageView ivEye2;
    @BindView(R.id.gr)
    RadioButton gr;
    @BindView(R.id.ls)
    RadioButton ls;
    @BindView(R.id.xlzxs)
    RadioButton xlzxs;
    /**
     * Built once in initSexOptionsPicker from sexData and only shown from onClick, so sexData must
     * be filled before it is built.
     */
    private OptionsPickerView sexOptions;
    /**
     * Holds the two picker labels; the picker's chosen index reads from it, and register maps the
     * first label to 1 and any other text to 2.
     */
    private ArrayList<String> sexData = new ArrayList<>();
    /**
     * Replaced with a new selector every time the birth field is tapped.
     */
    private TimeSelector timeSelector;
    /**
     * false means the first password field is masked; each tap on ivEye flips it and swaps the
     * icon and input type together.
     */
    private boolean eyeState = false;
    private boolean eyeState2 = false;
    /**
     * Created in initData with a 60 000 ms total and a 1 000 ms tick bound to tvYanzheng; started
     * only when a code request succeeds.
     */
    private TimeCountUtilNew timeCountUtil;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView, because the ids are looked up in that layout,
        // and before initData, which uses the bound views.
        ButterKnife.bind(this);
        initData();
    }
    /**
     * Returns 0 when pass1 is 8 to 16 characters long and equals pass2, -1 when the length is out
     * of range, and -2 when the lengths are fine but the texts differ. Length is tested first, so
     * "abc" and "xyz" give -1, not -2, while "abcdefgh" and "abcdefgx" give -2.
     */
    private int checkPasswords(String pass1, String pass2) {
        if (pass1.length() >= 8 && pass1.length() <= 16) {
            if (pass1.equals(pass2)) {
                return 0;
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }

    /**
     * getSexData runs first because it also builds the picker that reads the list; the watchers
     * are added last, once the bound views exist.
     */
    private void initData() {
        getSexData();
        timeCountUtil = new TimeCountUtilNew(this, 60 * 1000, 1000, tvYanzheng);
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the error, so clearing the input removes the warning; a
                // 7-character entry shows it and an 8-character one hides it.
                if (!s.toString().equals("")) {
                    if (s.length() >= 8 && s.length() <= 16) {
                        tvPasswordError1.setVisibility(View.GONE);
                    } else {
                        tvPasswordError1.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvPasswordError1.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    // Compares against the first field's current text each time this field
                    // changes, and an empty confirmation hides the error.
                    if (s.toString().equals(pwd.getText().toString())) {
                        tvPasswordError2.setVisibility(View.GONE);
                    } else {
                        tvPasswordError2.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvPasswordError2.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerCode(String phoneNumber) {
        // The pattern needs exactly 11 digits starting with 1: "13800000000" passes, while
        // "2380000000" or a 10-digit number fails.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUnil.show("手机号码不能为空！");
        } else if (!phoneNumber.matches("^1[0-9][0-9]{9}$")) {
            ToastUnil.show("请输入正确的手机号！");
        } else {
            // The TreeMap keeps keys sorted, so the signature is computed over the parameters in
            // key order.
            SortedMap<String, Object> params = new TreeMap<String, Object>();
            // One timestamp is read and reused, so the value in the query string matches the value
            // that was signed.
            long time = System.currentTimeMillis();
            params.put("timestamp", time);
            params.put("origin", Utils.getOrigin());
            params.put("version", Utils.getVersion());
            params.put("account", phoneNumber);
            // The query string repeats the four signed values and appends the signature.
            String url = "http://backend.example:81/api/user/getVerCode" + "?account=" + phoneNumber + "&timestamp=" + time + "&origin=" + Utils.getOrigin() + "&version=" + Utils.getVersion() +
                    "&sign=" + SignatureUntils.signForInspiry(params);
            HttpUtil.get(url, new HttpUtil.JsonHttpResponseUtil() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress indicator opens here and closes in onFinish, whatever the
                    // result.
                    showProgress();
                }

                @Override
                public void onSuccess(JSONObject data) {
                    // error_code 0 means the code was sent, so the resend countdown starts; any
                    // other code shows the server's error_msg and leaves the button untouched.
                    if (data.optInt("error_code") == 0) {
                        timeCountUtil.start();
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

    /**
     * 注册
     */
    private void register() {
        // The checks run in this order, and the first failure shows its toast and stops; password
        // length and match were already checked in onClick.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUnil.show("手机号码不能为空！");
        } else if (!phone.getText().toString().trim().matches("^1[0-9][0-9]{9}$")) {
            ToastUnil.show("请输入正确的手机号！");
        } else if (TextUtils.isEmpty(etLoginMsg.getText().toString().trim())) {
            ToastUnil.show("请输入验证码");
        } else if (TextUtils.isEmpty(realname.getText().toString().trim())) {
            ToastUnil.show("请输入真实姓名");
        } else if (TextUtils.isEmpty(sex.getText().toString().trim())) {
            ToastUnil.show("请选择性别");
        } else if (TextUtils.isEmpty(birth.getText().toString().trim())) {
            ToastUnil.show("请选择出生年月");
        } else {
            // A fresh sorted map so the signature covers exactly this request's fields in key
            // order.
            SortedMap<String, Object> params = new TreeMap<String, Object>();
            params.put("timestamp", System.currentTimeMillis());
            params.put("origin", Utils.getOrigin());
            params.put("version", Utils.getVersion());
            params.put("account", phone.getText().toString());
            // Each checked button overwrites role_symbol, so a later check wins; if none is
            // checked, the key is not sent at all.
            if (gr.isChecked()) {
                params.put("role_symbol", "person");
            }
            if (ls.isChecked()) {
                params.put("role_symbol", "lawyer");
            }
            if (xlzxs.isChecked()) {
                params.put("role_symbol", "psychologist");
            }
            params.put("ver_code", etLoginMsg.getText().toString());
            params.put("password", pwd.getText().toString());
            params.put("password_confirm", pwdAgain.getText().toString());
            params.put("name", realname.getText().toString());
            // Only the exact text "男" maps to 1; any other value, including the picker's second
            // label, maps to 2.
            params.put("sex", sex.getText().toString().equals("男") ? 1 : 2);
            params.put("birthday", birth.getText().toString());
            // The signature is computed over every other field and then added under "sign" before
            // the map is converted by requestParams.
            params.put("sign", SignatureUntils.signForInspiry(params));
            HttpUtil.post("http://backend.example:81/api/user/register", SignatureUntils.requestParams(params), new HttpUtil.JsonHttpResponseUtil() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgress();
                }

                @Override
                public void onSuccess(JSONObject data) {
                    if (data.optInt("error_code") == 0) {
                        ToastUnil.show("注册成功");
                        // On success the screen closes through the normal back behaviour.
                        onBackPressed();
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

    /**
     * ButterKnife routes taps on all eight listed ids here; any other id falls to the empty
     * default.
     */
    @OnClick({R.id.rl_back, R.id.go_login, R.id.iv_eye, R.id.iv_eye2, R.id.birth, R.id.sex, R.id.register, R.id.tv_yanzheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.go_login:
                // Finishing after starting the login screen keeps this screen off the back stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.iv_eye:
                eyeState = !eyeState;
                if (eyeState) {
                    // Opening shows the open-eye icon and switches to a visible-password type; if
                    // loading fails, Glide falls back to the closed icon.
                    Glide.with(RegisterActivity.this)
                            .load(R.drawable.icon_eye_open)
                            .error(R.drawable.icon_eye_close)
                            .into(ivEye);
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(RegisterActivity.this)
                            .load(R.drawable.icon_eye_close)
                            .error(R.drawable.icon_eye_close)
                            .into(ivEye);
                    // Restores masked input when the state flips back to false.
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_eye2:
                eyeState2 = !eyeState2;
                if (eyeState2) {
                    Glide.with(RegisterActivity.this)
                            .load(R.drawable.icon_eye_open)
                            .error(R.drawable.icon_eye_close)
                            .into(ivEye2);
                    // Same toggle as above, applied to the confirmation field with its own state
                    // flag.
                    pwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(RegisterActivity.this)
                            .load(R.drawable.icon_eye_close)
                            .error(R.drawable.icon_eye_close)
                            .into(ivEye2);
                    pwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_yanzheng:
                // The phone text is passed untrimmed; getVerCode does its own empty and format
                // checks.
                getVerCode(phone.getText().toString());
                break;
            case R.id.sex:
                sexOptions.show();
                break;
            case R.id.birth:
                setBirthDate();
                break;
            case R.id.register:
                // Trimmed passwords are checked before any other field; a 7-character password
                // gives -1, shows the first error and returns without calling register.
                int check = checkPasswords(pwd.getText().toString().trim(), pwdAgain.getText().toString().trim());
                if (check == -1) {
                    if (tvPasswordError1 != null) {
                        tvPasswordError1.setVisibility(View.VISIBLE);
                    }
                    return;
                } else if (check == -2) {
                    if (tvPasswordError2 != null) {
                        tvPasswordError2.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    register();
                }
                break;
            default:
        }
    }

    private void initSexOptionsPicker() {
        // The confirm callback gets the selected row index as options1 and writes that label from
        // sexData into the sex field.
        sexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                sex.setText(sexData.get(options1));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        }).setItemVisibleCount(3).build();
        sexOptions.setPicker(sexData);
        // Only positions the wheel on the first entry; the field text is set only when a choice is
        // confirmed.
        sexOptions.setSelectOptions(0);
    }

    private void getSexData() {
        sexData.add("男");
        sexData.add("女");
        initSexOptionsPicker();
    }

    private void setBirthDate() {
        // The current date and time, in the same "yyyy-MM-dd HH:mm" form as the lower bound,
        // becomes the latest selectable moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date());
        timeSelector = new TimeSelector(
                this,
                new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // Keeps the first ten characters, the date part: "1990-05-12 08:30"
                        // becomes "1990-05-12".
                        String date = time.substring(0, 10);
                        birth.setText(date);
                    }
                },
                "1921-01-01 00:00", date);
        // Year, month and day mode, so only those wheels are offered.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();
    }

    /**
     * 发送验证码
     */
    private void sendMsgWithCheck(String phoneNo) {
        // Applies the same empty check and 11-digit pattern as getVerCode, then posts the number
        // under "mobile".
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUnil.show("手机号码不能为空！");
        } else if (!phoneNo.matches("^1[0-9][0-9]{9}$")) {
            ToastUnil.show("请输入正确的手机号！");
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", phoneNo);
            HttpUtil.post("", params, new HttpUtil.JsonHttpResponseUtil() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    // This response is read through "code" and "msg": 200 starts the countdown,
                    // and anything else shows msg.
                    int code = json.optInt("code");
                    if (code == 200) {
                        timeCountUtil.start();
                    } else {
                        ToastUnil.show(json.optString("msg"));
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // The timer exists once initData has run; cancelling stops the countdown begun after a
        // successful code request.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }
}
