/*
 * Drives password retrieval against the stub server, both from the forgot-password screens and
 * from the profile. codeThenNewPassword finishes the shared part of both paths: the code page
 * rejects a wrong code, accepts the logged code of type 1 and gives way to the reset page in the
 * same activity, and setting the new password finishes the activity. The pages that follow each
 * other must stop updating views they have left, and a later login with the new password must
 * succeed. The input test opens each page directly with its arguments.
 */
package com.syrazo.microvideo.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.account.login.LoginFragment;
import com.syrazo.microvideo.ui.account.retrieve.captcha.CaptchaFragment;
import com.syrazo.microvideo.ui.account.retrieve.phone.PhoneNumberFragment;
import com.syrazo.microvideo.ui.account.usermanager.UserManagerFragment;
import com.syrazo.microvideo.ui.account.retrieve.reset.ResetPasswordFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.util.LoginCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest extends AccountTestBase {

    /** On the code page: a wrong code, then the right one, then the new password twice. */
    private void codeThenNewPassword(Activity activity, String password) throws Exception {
        // The code page replaces the previous page in the same activity, so this waits until its
        // input field exists.
        await(() -> activity.findViewById(R.id.input_captcha) != null);
        // The number appears with its middle four digits masked.
        assertEquals("验证码已发送至 139****5678", text(activity, R.id.phoneNumber));
        // Resend starts disabled while its countdown runs.
        assertFalse(activity.findViewById(R.id.resend).isEnabled());
        type(activity, R.id.input_captcha, "000000");
        click(activity, R.id.confirm);
        awaitToast(R.string.check_error_toast);
        TextView resend = activity.findViewById(R.id.resend);
        // Retrieval codes are logged under type 1, unlike registration's type 0.
        type(activity, R.id.input_captcha, smsCode("1"));
        click(activity, R.id.confirm);
        // The reset page is shown once the reset page's confirmation field exists.
        await(() -> activity.findViewById(R.id.password_confirm) != null);
        // The resend view is held after its page is replaced; two more seconds of countdown must
        // not change its text.
        String shown = resend.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the code page left is no longer updated", shown, resend.getText().toString());
        type(activity, R.id.password, password);
        type(activity, R.id.password_confirm, password);
        click(activity, R.id.confirm);
        awaitToast("密码修改成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        Activity activity = open(PhoneNumberFragment.class, null);
        type(activity, R.id.input_phone, PHONE);
        click(activity, R.id.confirm_button);
        // The number is not registered yet; after registering on the server, the same screen is
        // retried.
        awaitToast("该手机号未注册");
        register("secret1");
        click(activity, R.id.confirm_button);
        codeThenNewPassword(activity, "secret3");

        // A new login screen with the new password must succeed and fill LoginCache.
        activity = open(LoginFragment.class, null);
        type(activity, R.id.username, PHONE);
        type(activity, R.id.password, "secret3");
        click(activity, R.id.login);
        await(activity::isFinishing);
        assertEquals(PHONE, LoginCache.getLoginInfo().getPhoneNumber());
    }

    @Test
    public void changePasswordFromProfile() throws Exception {
        register("secret1");
        // The API login is pushed into the application so the profile opens logged in.
        app().updateLogin(login("secret1"));
        Activity profile = open(UserManagerFragment.class, null);
        click(profile, R.id.editPassword);
        Intent[] started = new Intent[1];
        // The next started activity is polled because it may start only after an async step; the
        // single-element array lets the lambda store it.
        await(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(CaptchaFragment.class, started[0].getSerializableExtra("fragment"));
        // The captured intent is built into a real FragmentActivity so the code page it names can
        // be driven.
        codeThenNewPassword(Robolectric.buildActivity(FragmentActivity.class, started[0]).setup().get(), "secret4");
        // The server must now accept secret4 for the account.
        assertEquals(PHONE, login("secret4").getPhoneNumber());
    }

    @Test
    public void inputChecks() throws Exception {
        Activity activity = open(PhoneNumberFragment.class, null);
        // Ten digits are one short, so the phone page rejects them locally.
        type(activity, R.id.input_phone, "1391234567");
        click(activity, R.id.confirm_button);
        assertEquals(app().getString(R.string.please_input_verification_phone_number), toast());

        activity = open(CaptchaFragment.class, CaptchaFragment.buildArgs(PHONE));
        type(activity, R.id.input_captcha, "12345a");
        click(activity, R.id.confirm);
        assertEquals(app().getString(R.string.please_input_verification_captcha), toast());

        activity = open(ResetPasswordFragment.class, ResetPasswordFragment.buildArgs(PHONE, "cert"));
        // The space makes the content check fail even though both fields match, so that check
        // comes before the match check.
        type(activity, R.id.password, "abc 123");
        type(activity, R.id.password_confirm, "abc 123");
        click(activity, R.id.confirm);
        assertEquals(app().getString(R.string.msg_register_password_input_error), toast());
        // Only the first field changes, so the pair no longer matches.
        type(activity, R.id.password, "secret1");
        click(activity, R.id.confirm);
        assertEquals(app().getString(R.string.msg_password_twice_input_error), toast());
    }
}
