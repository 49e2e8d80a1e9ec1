/*
 * Robolectric tests for lawyer registration against the local API server. They cover requesting a
 * code, the countdown, live password checks, toasts in field order, password visibility toggles,
 * the sex and date dialogs, and navigation. Each test gets a fresh activity from open().
 */
package com.app.legaladvice.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.app.legaladvice.ApiTest;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ApiTest {
    private RegisterActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Fills every field with valid values and ticks ls; the caller supplies the phone and code.
     */
    private void fill(String phone, String code) {
        activity.phone.setText(phone);
        activity.etLoginMsg.setText(code);
        activity.pwd.setText("abcd1234");
        activity.pwdAgain.setText("abcd1234");
        activity.realname.setText("王律师");
        activity.sex.setText("女");
        activity.birth.setText("1990-05-06");
        activity.ls.setChecked(true);
    }

    @Test
    public void getsCodeThenRegisters() throws Exception {
        activity.phone.setText("13900000001");
        // A valid phone requests a code; the countdown then disables the button and shows the
        // seconds left.
        click(activity.tvYanzheng);
        await(() -> !activity.tvYanzheng.isClickable());
        assertTrue(activity.tvYanzheng.getText().toString().matches("[0-9]+s"));

        fill("13900000001", "wrong");
        click(activity.register);
        // A wrong code is rejected by the server and toasted, and the screen stays open.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server records each code it sends, keyed by phone.
        activity.etLoginMsg.setText(api.codes.get("13900000001"));
        click(activity.register);
        await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // With ls ticked, the server keeps the second sex choice as 2 and the lawyer role.
        Map<String, Object> user = api.users.get("13900000001");
        assertEquals("王律师", user.get("name"));
        assertEquals(2, user.get("sex"));
        assertEquals("1990-05-06", user.get("birthday"));
        assertEquals("lawyer", user.get("role_symbol"));
        assertEquals("abcd1234", user.get("password"));
    }

    @Test
    public void countdownEndsWithCodeButtonBack() throws Exception {
        activity.phone.setText("13900000002");
        click(activity.tvYanzheng);
        await(() -> !activity.tvYanzheng.isClickable());
        // Sixty-one seconds of looper time runs the countdown to its end, restoring the label and
        // taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(activity.tvYanzheng.isClickable());
        assertEquals("获取验证码", activity.tvYanzheng.getText().toString());
    }

    @Test
    public void passwordErrorsShowLiveAndOnSubmit() {
        // Password errors update as the text changes: a short password shows the first error, a
        // mismatched repeat shows the second, and an empty repeat hides it.
        activity.pwd.setText("abc");
        assertEquals(View.VISIBLE, activity.tvPasswordError1.getVisibility());
        activity.pwd.setText("abcd1234");
        assertEquals(View.GONE, activity.tvPasswordError1.getVisibility());
        activity.pwdAgain.setText("abcd12345");
        assertEquals(View.VISIBLE, activity.tvPasswordError2.getVisibility());
        activity.pwdAgain.setText("");
        assertEquals(View.GONE, activity.tvPasswordError2.getVisibility());

        // On submit the empty repeat counts as a mismatch, and a 17-character password shows the
        // first error.
        click(activity.register);
        assertEquals(View.VISIBLE, activity.tvPasswordError2.getVisibility());
        activity.pwd.setText("abcdefgh12345678x");
        click(activity.register);
        assertEquals(View.VISIBLE, activity.tvPasswordError1.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast()); // register() did not run: it toasts the empty phone
    }

    @Test
    public void emptyFieldsAndBadPhoneAreToasted() {
        click(activity.tvYanzheng);
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        // A number not starting with 1 fails the format check, and no countdown starts.
        activity.phone.setText("23900000003");
        click(activity.tvYanzheng);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.tvYanzheng.isClickable());

        // Round i blanks field i and every field after it, so the toast names field i; this proves
        // the checks run in the order code, name, sex, birth.
        String[] messages = {"请输入验证码", "请输入真实姓名", "请选择性别", "请选择出生年月"};
        View[] fields = {activity.etLoginMsg, activity.realname, activity.sex, activity.birth};
        for (int i = 0; i < fields.length; i++) {
            fill("13900000003", "123456");
            for (int j = i; j < fields.length; j++) {
                ((android.widget.TextView) fields[j]).setText("");
            }
            click(activity.register);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // No round reached the server.
        assertFalse(api.users.containsKey("13900000003"));
    }

    /**
     * Samples the centre pixel to tell the two eye icons apart; 0 means no image.
     */
    private static int color(ImageView view) {
        if (view.getDrawable() == null) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void eyesShowAndHidePasswords() throws Exception {
        int open = 0xFF2E7D32; // icon_eye_open; the layout shows icon_eye_close
        int closed = color(activity.ivEye);
        // Each eye toggles its own field between visible and hidden password input and swaps its
        // icon.
        click(activity.ivEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.pwd.getInputType());
        await(() -> color(activity.ivEye) == open);
        click(activity.ivEye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.pwd.getInputType());
        await(() -> color(activity.ivEye) == closed);
        click(activity.ivEye2);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.pwdAgain.getInputType());
        await(() -> color(activity.ivEye2) == open);
    }

    @Test
    public void picksSexAndBirthDate() {
        // The sex dialog lists its two items in a fixed order.
        click(activity.sex);
        AlertDialog sexDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("男", sexDialog.getListView().getItemAtPosition(0));
        assertEquals("女", sexDialog.getListView().getItemAtPosition(1));
        shadowOf(sexDialog).clickOnItem(1);
        assertEquals("女", activity.sex.getText().toString());

        click(activity.birth);
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's minimum is the start of a fixed year, and its maximum is within two minutes
        // of now.
        assertEquals(new java.util.GregorianCalendar(1921, 0, 1).getTimeInMillis(), dateDialog.getDatePicker().getMinDate());
        assertTrue(dateDialog.getDatePicker().getMaxDate() > System.currentTimeMillis() - 120_000);
        // Month index 4 and day 6 come out zero-padded as 05 and 06.
        dateDialog.updateDate(1990, 4, 6);
        click(dateDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-06", activity.birth.getText().toString());
    }

    @Test
    public void backAndGoToLogin() {
        // Back finishes the screen; a new screen then checks that the login link starts
        // LoginActivity and also finishes.
        click(activity.rlBack);
        assertTrue(activity.isFinishing());
        open();
        click(activity.goLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
