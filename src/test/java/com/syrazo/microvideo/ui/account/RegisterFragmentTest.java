/*
 * Drives the registration screen: requesting an SMS code starts a 60-second countdown on the
 * button and blocks new requests through an application flag, a wrong code is rejected by the
 * server, and the logged code registers the account. After the screen is destroyed, the countdown
 * still frees the flag but no longer writes to the old button. The second test checks that
 * register stops at the first failed local check, one message per case.
 */
package com.syrazo.microvideo.ui.account;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.Screens;
import com.syrazo.microvideo.ui.account.register.RegisterFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest extends AccountTestBase {

    @Test
    public void getCodeCountDownAndRegister() throws Exception {
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<FragmentActivity> screen = Screens.screen(RegisterFragment.class, null);
        Activity activity = screen.get();
        // Requesting a code is disabled until a phone number is typed.
        assertFalse(activity.findViewById(R.id.captcha_get).isEnabled());
        type(activity, R.id.phone, PHONE);
        click(activity, R.id.captcha_get);
        // The send runs on an io thread, so the countdown label appears only after the result is
        // posted.
        await(() -> text(activity, R.id.captcha_get).equals("重新发送(60)"));
        assertFalse(activity.findViewById(R.id.captcha_get).isEnabled());
        assertFalse(app().isAllowNextGetCaptcha());
        // One second of looper time moves the label from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(59)", text(activity, R.id.captcha_get));

        type(activity, R.id.password, "secret1");
        type(activity, R.id.password_confirm, "secret1");
        type(activity, R.id.captcha_input, "000000");
        click(activity, R.id.register);
        // The server rejects 000000, and the screen shows its message.
        awaitToast("验证码错误或已过期");
        // The real code is read from the server log under register type 0.
        type(activity, R.id.captcha_input, smsCode("0"));
        assertTrue(activity.findViewById(R.id.register).isEnabled());
        click(activity, R.id.register);
        awaitToast(R.string.register_success);
        assertTrue(activity.isFinishing());
        // Logging in through the API with secret1 proves the account exists on the server.
        assertEquals(PHONE, login("secret1").getPhoneNumber());

        TextView captchaGet = activity.findViewById(R.id.captcha_get);
        // The label is read after destroy; the remaining 59 seconds take the countdown from 59 to
        // 0.
        screen.pause().stop().destroy();
        String shown = captchaGet.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // The application flag is released when the countdown ends even though the screen is gone.
        assertTrue(app().isAllowNextGetCaptcha());
        assertEquals("the closed screen is no longer updated", shown, captchaGet.getText().toString());
    }

    /** register() stops at the first failed check with its message; getCaptcha checks the number. */
    @Test
    public void inputChecks() throws Exception {
        Activity activity = open(RegisterFragment.class, null);
        // Each row passes one more check than the row before; columns are phone, code, password
        // and confirmation. For example, row 2 has a number starting with 2, and row 4 has a
        // five-digit code.
        String[][] cases = {
                {"", "", "", ""},
                {"23912345678", "", "", ""},
                {PHONE, "", "", ""},
                {PHONE, "12345", "", ""},
                {PHONE, "123456", "", ""},
                {PHONE, "123456", "secret1", "secret2"},
                {PHONE, "123456", "abc12", "abc12"},
                {PHONE, "123456", "abc\u4e2d123", "abc\u4e2d123"},
        };
        // Each message index matches a case row, so the two arrays must be kept in the same order
        // and length.
        int[] messages = {R.string.msg_phone_input_empty, R.string.msg_phone_input_error,
                R.string.msg_valcode_input_empty, R.string.msg_valcode_input_error, R.string.msg_password_input_empty,
                R.string.msg_password_twice_input_error, R.string.msg_register_password_length_error,
                R.string.msg_register_password_input_error};
        for (int i = 0; i < cases.length; i++) {
            type(activity, R.id.phone, cases[i][0]);
            type(activity, R.id.captcha_input, cases[i][1]);
            type(activity, R.id.password, cases[i][2]);
            type(activity, R.id.password_confirm, cases[i][3]);
            click(activity, R.id.register);
            // The checks run before any request, so the toast is there right after the click
            // without awaiting.
            assertEquals(app().getString(messages[i]), toast());
        }
        type(activity, R.id.phone, "1391234567a");
        // A number with a letter is rejected before any request, and the application flag stays
        // allowed.
        click(activity, R.id.captcha_get);
        assertEquals(app().getString(R.string.msg_phone_input_error), toast());
        assertTrue(app().isAllowNextGetCaptcha());
    }
}
