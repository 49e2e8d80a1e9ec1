/*
 * Robolectric tests for the lawyer profile editor, run against the local API server. Each test
 * logs a fresh phone number in through LoginActivity and opens the editor with the stored account.
 * It then drives fields, dialogs, the image selector and activity results, and checks both the
 * screen and the server's user map. Distinct phone numbers keep each test's server record
 * separate, and expired logins are made by deleting the user's token on the server.
 */
package com.app.legaladvice.acty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mytest.util.SPref;

import com.app.legaladvice.ApiTest;
import com.app.legaladvice.R;
import com.app.legaladvice.bean.AccountInfo;
import com.donkingliang.imageselector.ImageSelectorActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LawyerEditPersonInfoActivityTest extends ApiTest {
    /**
     * Kept so a test can move the editor through pause, stop, restart and destroy.
     */
    private ActivityController<LawyerEditPersonInfoActivity> screen;

    private LawyerEditPersonInfoActivity open(AccountInfo info) {
        // The editor reads the account from the "accountInfo" extra, which carries the
        // Serializable AccountInfo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawyerEditPersonInfoActivity.class).putExtra("accountInfo", info);
        screen = Robolectric.buildActivity(LawyerEditPersonInfoActivity.class, intent).setup();
        return screen.get();
    }

    /**
     * Builds the result intent the image selector returns: one absolute path in "select_result",
     * plus whether the image came from the camera.
     */
    private static Intent chosen(String path, boolean camera) {
        String file = new File(path).getAbsolutePath();
        return new Intent().putExtra("is_camera_image", camera).putStringArrayListExtra("select_result", new ArrayList<>(List.of(file)));
    }

    @Test
    public void showsAccount() throws Exception {
        AccountInfo info = logIn("13500000001");
        // A local file path as avatar lets the image load without the network; sex 2 is expected
        // to show as the second choice.
        info.avatar = new File("src/main/res/drawable/icon_eye_open.png").getAbsolutePath();
        info.sex = 2;
        LawyerEditPersonInfoActivity activity = open(info);
        assertEquals("张三", activity.name.getText().toString());
        assertEquals("女", activity.sex.getText().toString());
        assertEquals("1990-01-01", activity.birth.getText().toString());
        // The avatar loads asynchronously, so the looper is idled until a drawable appears.
        await(() -> activity.imgMineHead.getDrawable() != null);
    }

    @Test
    public void savesChangedInfo() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000002"));
        activity.name.setText("李四");
        activity.sex.setText("女");
        activity.birth.setText("1985-03-04");
        // Save finishes the editor once the server accepts; the server map then holds the new
        // values, with the second sex choice stored as 2.
        click(activity.save);
        await(activity::isFinishing);
        Map<String, Object> user = api.users.get("13500000002");
        assertEquals("李四", user.get("name"));
        assertEquals(2, user.get("sex"));
        assertEquals("1985-03-04", user.get("birthday"));
    }

    @Test
    public void emptyNameAndExpiredLogin() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000003"));
        // An empty name is rejected locally with a toast, before any request.
        activity.name.setText("");
        click(activity.save);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());

        // Without a token on the server, the next save fails as an expired login.
        api.users.get("13500000003").remove("token");
        activity.name.setText("李四");
        click(activity.save);
        await(() -> "登录信息已过期需要重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The expiry path keeps the editor open, clears the stored account, and starts
        // LoginActivity as a new task with logout true and isFirst false.
        assertFalse(activity.isFinishing());
        assertNull(SPref.getObject(activity, AccountInfo.class, "userinfo"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertFalse(login.getBooleanExtra("isFirst", true));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void uploadsChosenAvatarAndKeepsEdits() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000004"));
        activity.name.setText("李四");
        // The selector lists images from public Pictures, so a copy placed there gives it an
        // entry.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/icon_eye_open.png"), new File(pictures, "me.png").toPath());
        click(activity.rlImgSelect);
        // Stopping the editor mimics leaving it for the selector, so the result is later delivered
        // through a restart as it would be on a device.
        screen.pause().stop();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        // The selector's list is the first child of its content view; item 0 is the copied image.
        ListView images = (ListView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(images).performItemClick(0);
        assertTrue(selector.isFinishing());
        // Nothing is shown until the result comes back.
        assertNull(activity.imgMineHead.getDrawable());

        // The selector's own result code and intent are passed back, then the editor returns to
        // the foreground.
        shadowOf(activity).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        screen.restart().start().resume();
        await(() -> activity.imgMineHead.getDrawable() != null);
        // Edits made before leaving survive the round trip.
        assertEquals("李四", activity.name.getText().toString());
        Map<String, Object> user = api.users.get("13500000004");
        // The server replaces the avatar with the address of the uploaded copy on its own host.
        assertTrue(((String) user.get("avatar")).startsWith("http://api.example:81/"));

        // a camera photo then replaces the chosen image
        user.put("avatar", "");
        // Clearing the avatar first lets the wait detect the second upload; camera true marks the
        // result as a photo.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, chosen("src/main/res/drawable/icon_eye_close.png", true));
        await(() -> !"".equals(user.get("avatar")));
        // The uploaded file downloads byte for byte equal to the chosen picture.
        try (InputStream in = new URL((String) user.get("avatar")).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/drawable/icon_eye_close.png")), in.readAllBytes());
        }
    }

    @Test
    public void avatarAnswerAfterLeavingTheScreen() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000008"));
        click(activity.rlImgSelect);
        // The result arrives and the editor is destroyed before the upload answers; the image must
        // still be set without failing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, chosen("src/main/res/drawable/icon_eye_open.png", false));
        screen.pause().stop().destroy();
        await(() -> activity.imgMineHead.getDrawable() != null);
    }

    @Test
    public void expiredLoginOfTelephoneRoleGoesToLogin() throws Exception {
        AccountInfo info = logIn("13500000007");
        // The stored account gets the telephone role, which this test covers when the login
        // expires.
        info.role_symbol = "telephone";
        SPref.setObject(RuntimeEnvironment.getApplication(), AccountInfo.class, "userinfo", info);
        LawyerEditPersonInfoActivity activity = open(info);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        api.users.get("13500000007").remove("token");
        click(activity.rlImgSelect);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, chosen("src/main/res/drawable/icon_eye_open.png", false));
        // Here LoginActivity is started through the application, so the application's queue of
        // started activities is watched.
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // Both the upload path and the save path must send this role to login when the token is
        // gone.
        SPref.setObject(activity, AccountInfo.class, "userinfo", info); // the expiry removed it
        click(activity.save);
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picksSexAndBirthDate() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000005"));
        click(activity.chooseSex);
        // Item 1 is the second sex choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("女", activity.sex.getText().toString());
        click(activity.chooseBirth);
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based: index 11 appears as 12 in the text, with a two-digit
        // month and day.
        dateDialog.updateDate(1988, 11, 31);
        click(dateDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1988-12-31", activity.birth.getText().toString());
    }

    @Test
    public void opensAgreementAndPrivacyPages() throws Exception {
        LawyerEditPersonInfoActivity activity = open(logIn("13500000006"));
        // Each pair is the expected page title and the final path segment of its address.
        String[][] pages = {{"用户协议", "serviceAgreement"}, {"隐私政策", "privacyAgreement"}};
        int[] ids = {R.id.tv_agreement, R.id.tv_ys};
        for (int i = 0; i < ids.length; i++) {
            click(activity.findViewById(ids[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Both links pass flag 0.
            assertEquals(0, intent.getIntExtra("flag", -1));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("http://api.example:81/api/index/" + pages[i][1],
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            // The page's back area finishes it, so the loop continues from the editor.
            click(web.findViewById(R.id.rl_back));
            assertTrue(web.isFinishing());
        }
    }
}
