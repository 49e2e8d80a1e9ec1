/*
 * Lets a user edit the profile shown on this screen: avatar, name, sex and birthday. onCreate
 * binds the views and fills them from an AccountInfo passed in the intent, while the stored
 * "userinfo" account is kept in info. Picking a photo comes back through onActivityResult, which
 * uploads it at once and shows the returned avatar URL. The save button posts name, sex and
 * birthday and closes the screen on success. Both requests sign a sorted parameter map and handle
 * errors the same way, where code 1007 clears the stored account and opens LoginActivity.
 */
package com.app.legaladvice.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.mytest.util.SPref;

import com.app.legaladvice.App;
import com.app.legaladvice.R;
import com.app.legaladvice.bean.AccountInfo;
import com.app.legaladvice.chat.chat.BaseActivity;
import com.app.legaladvice.ext.ExtKt;
import com.app.legaladvice.http.HttpUtil;
import com.app.legaladvice.util.SignatureUntils;
import com.app.legaladvice.util.ToastUnil;
import com.app.legaladvice.util.Utils;
import com.app.legaladvice.widget.CircleImageView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

public class LawyerEditPersonInfoActivity extends BaseActivity {
    /**
     * Request code passed to the image selector; onActivityResult only acts on results that carry
     * this same value.
     */
    private static final int REQUEST_CODE = 0x00000011;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.img_mine_head)
    CircleImageView imgMineHead;
    @BindView(R.id.rl_img_select)
    RelativeLayout rlImgSelect;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.choose_sex)
    RelativeLayout chooseSex;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.choose_birth)
    RelativeLayout chooseBirth;
    @BindView(R.id.save)
    TextView save;
    /**
     * Paths returned by the image selector; it is handed back to the selector as the preselection,
     * and its first entry is the file that gets uploaded.
     */
    public ArrayList<String> imagesList = new ArrayList<>();
    /**
     * Account from the intent extra "accountInfo", used only to prefill the views; when it is null
     * the views keep their layout defaults.
     */
    private AccountInfo accountInfo;
    /**
     * Replaced on every birthday click, so each dialog gets a fresh upper bound of the current
     * time.
     */
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person);
        ButterKnife.bind(this);
        // initData writes into the bound views, so it must run after ButterKnife.bind.
        initData();
    }

    private void initData() {
        // The sex picker is built here, before any click, because the choose_sex handler calls
        // show() on sexOptions directly.
        getSexData();
        accountInfo= (AccountInfo) getIntent().getSerializableExtra("accountInfo");
        // The stored account is read separately from the intent one; the 1007 branches of both
        // requests read its role_symbol.
        info = (AccountInfo) SPref.getObject(this, AccountInfo.class, "userinfo");
        if (accountInfo != null) {
            Glide.with(this).load(accountInfo.avatar).into(imgMineHead);
            name.setText(accountInfo.name);
            // Sex code 1 shows the male label and any other value shows the female label, which
            // matches editUserInfo sending 2 for anything but the male label.
            if (accountInfo.sex==1){
                sex.setText("男");
            }else {
                sex.setText("女");
            }
            birth.setText(accountInfo.birthday);
        }
    }

    /**
     * Holds the URL returned by the last successful upload; it is only used to redraw the header
     * image.
     */
    private String avatar;//图片url

    /**
     * Uploads the first selected image as the new avatar. It needs imagesList to hold at least one
     * path, so it is only started from onActivityResult after a selection.
     */
    private void avatarUpload() {

        // A TreeMap keeps the keys in sorted order, and the sign is computed from the map before
        // the "sign" key itself is inserted, so it covers timestamp, origin, version and token.
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("origin", Utils.getOrigin());
        params.put("version", Utils.getVersion());
        params.put("token", ExtKt.getPreferences().getToken());
        params.put("sign", SignatureUntils.signForInspiry(params));
        RequestParams requestParams = SignatureUntils.requestParams(params);

        try {
            // The file is added after the signed params are converted, so it is sent alongside
            // them but is not part of the signature input.
            requestParams.put("file", new File(imagesList.get(0)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //请求地址
        String url = "http://api.example:81/api/user/avatarUpload";
        HttpUtil.post(url, requestParams, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress indicator shown here is closed in onFinish, which runs after both
                // success and failure.
                showProgress();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // optInt returns 0 when error_code is absent, so a response without that key takes
                // the success branch.
                int error_code = response.optInt("error_code");
                if (error_code == 0) {
                    JSONObject res = response.optJSONObject("data");
                    avatar = res.optString("avatar");
                    Glide.with(getApplicationContext()).load(avatar).into(imgMineHead);
                } else if (error_code == 1007) {
                    // The stored account is cleared before LoginActivity starts;
                    // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                    // application context rather than from an activity.
                    SPref.setObject(App.getApp(), AccountInfo.class, "userinfo", null);
                    Intent intent = new Intent();
                    intent.putExtra("logout", true);
                    if (info.role_symbol.equals("big_screen") || info.role_symbol.equals("telephone")) {
                        intent.setClass(App.get().getBaseContext(), LoginActivity.class);
                    } else {
                        intent.setClass(App.get().getBaseContext(), LoginActivity.class);
                    }
                    intent.putExtra("isFirst", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getApp().startActivity(intent);
                    ToastUnil.show("登录信息已过期需要重新登录");
                } else {
                    ToastUnil.show(response.optString("error_msg"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }
        });
    }

    /**
     * Stored account loaded in initData; its role_symbol is read when a request reports 1007.
     */
    private AccountInfo info;

    /**
     * Sends the edited profile and closes the screen when the server accepts it. An empty name
     * stops before any request is made, though a name of only spaces passes this check.
     */
    private void editUserInfo() {
        if (name.getText().toString().equals("")){
            ToastUnil.show("名字不能为空");
            return;
        }
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("origin", Utils.getOrigin());
        params.put("version", Utils.getVersion());
        params.put("name", name.getText().toString());
        // The label is mapped back to the server code: the male label gives 1 and anything else 2,
        // so picking row 1 in the sex picker sends 2.
        params.put("sex", sex.getText().toString().equals("男")?1:2);
        // The birthday is sent as displayed, so it is either the value from accountInfo or a
        // yyyy-MM-dd string from setBirthDate.
        params.put("birthday", birth.getText().toString());
        //用户token
        AccountInfo accountInfo = (AccountInfo) SPref.getObject(this, AccountInfo.class, "userinfo");
        params.put("token", accountInfo.token);
        params.put("sign", SignatureUntils.signForInspiry(params));
        RequestParams requestParams = SignatureUntils.requestParams(params);
        String url = "http://api.example:81/api/user/editUserInfo";
        HttpUtil.post(url, requestParams, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress();
            }

            @Override
            public void onSuccess(JSONObject response) {
                int error_code = response.optInt("error_code");
                if (error_code == 0) {
                    // On success the screen closes through onBackPressed, the same path as the
                    // back button.
                    onBackPressed();
                } else if (error_code == 1007) {
                    SPref.setObject(App.getApp(), AccountInfo.class, "userinfo", null);
                    Intent intent = new Intent();
                    intent.putExtra("logout", true);
                    if (info.role_symbol.equals("big_screen") || info.role_symbol.equals("telephone")) {
                        intent.setClass(App.get().getBaseContext(), LoginActivity.class);
                    } else {
                        intent.setClass(App.get().getBaseContext(), LoginActivity.class);
                    }
                    intent.putExtra("isFirst", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getApp().startActivity(intent);
                    ToastUnil.show("登录信息已过期需要重新登录");
                } else {
                    ToastUnil.show(response.optString("error_msg"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }
        });
    }

    /**
     * One handler serves every clickable id; tv_agreement and tv_ys have no fields here and are
     * wired only for clicks.
     */
    @OnClick({R.id.rl_back, R.id.rl_img_select, R.id.choose_sex, R.id.choose_birth, R.id.save,R.id.tv_agreement,R.id.tv_ys})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_img_select:
                // Opens the selector for a single image with the camera allowed; its result
                // arrives in onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .setViewImage(true)
                        .setMaxSelectCount(1)
                        .setSelected(imagesList)//把已选的图片传入默认选中。
                        .start(this, REQUEST_CODE);
                break;
            case R.id.choose_sex:
                sexOptions.show();
                break;
            case R.id.choose_birth:
                setBirthDate();
                break;
            case R.id.save:
                editUserInfo();
                break;
            case R.id.tv_agreement:
                // Both document links open WebViewActivity with a URL, flag 0 and a title; the
                // intent declared in this case is reused by the next one because the cases share
                // the switch scope.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", "http://api.example:81/api/index/serviceAgreement");
                intent.putExtra("flag", 0);
                intent.putExtra("title_name", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_ys:
                 intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", "http://api.example:81/api/index/privacyAgreement");
                intent.putExtra("flag", 0);
                intent.putExtra("title_name", "隐私政策");
                startActivity(intent);
                break;
        }
    }

    private OptionsPickerView sexOptions;
    private ArrayList<String> sexData = new ArrayList<>();

    /**
     * Builds a one-column picker over sexData; the confirm callback gets the chosen row in
     * options1, so row 0 shows the first label and row 1 the second.
     */
    private void initSexOptionsPicker() {//条件选择器初始化,单个条件选择器
        sexOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            sex.setText(sexData.get(options1));
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                }).setItemVisibleCount(3).build();
        sexOptions.setPicker(sexData);
        // Row 0 is the initial selection.
        sexOptions.setSelectOptions(0);
    }

    /**
     * Fills the two labels in the order the picker shows them and only then builds the picker, so
     * sexData is filled before setPicker reads it.
     */
    private void getSexData() {
        sexData.clear();
        sexData.add("男");
        sexData.add("女");
        initSexOptionsPicker();
    }

    /**
     * Shows a year-month-day dialog bounded from 1921-01-01 00:00 up to the current minute.
     */
    private void setBirthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//当前时间
        String now = sdf.format(new Date());
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The handler keeps the first 10 characters, the date part: for example 1990-05-20
                // 00:00 becomes 1990-05-20.
                String date = time.substring(0, 10);
                birth.setText(date);
            }
        }, "1921-01-01 00:00", now);
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
        timeSelector.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the user cancels, skips the upload; otherwise the selection
        // replaces imagesList and is uploaded straight away, without waiting for the save button.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> selected = data.getStringArrayListExtra("select_result");
                if (data.getBooleanExtra("is_camera_image", false)) {
                    //使用相机拍照后返回，只选一张，拍的照片替换原来已选择的数据
                    imagesList = selected;
                } else {
                    //直接在相册中选择图片返回，可以直接替换原来已选择数据集合。
                    imagesList = selected;
                }
                avatarUpload();
            }
        }
    }
}
