/*
 * Drives the login screen against the stub server: first a missing account, then a wrong password,
 * then a successful login that must finish the screen, fill LoginCache and publish the login to
 * subscribers. A second test walks the local checks in the order the screen applies them (user
 * name, password, network) and the link to password retrieval.
 */
package com.syrazo.microvideo.ui.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.ui.account.login.LoginFragment;
import com.syrazo.microvideo.ui.account.retrieve.phone.PhoneNumberFragment;
import com.syrazo.microvideo.util.LoginCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AccountTestBase {

    @Test
    public void wrongPasswordThenLogIn() throws Exception {
        // Subscribing before opening the screen captures the login the application publishes
        // later.
        AtomicReference<LoginInfo> provided = new AtomicReference<>();
        app().getLoginObservable().subscribe(provided::set);
        Activity activity = open(LoginFragment.class, null);
        type(activity, R.id.username, PHONE);
        type(activity, R.id.password, "secret2");
        assertTrue(activity.findViewById(R.id.login).isEnabled());
        click(activity, R.id.login);
        // The account does not exist yet; registering on the server afterwards lets the same
        // screen try again.
        awaitToast("账号不存在");
        register("secret1");
        click(activity, R.id.login);
        // The typed password is still secret2 against the registered secret1.
        awaitToast("密码错误");
        assertFalse(activity.isFinishing());
        // A failed login must leave the screen open and LoginCache empty.
        assertNull(LoginCache.getLoginInfo());

        type(activity, R.id.password, "secret1");
        click(activity, R.id.login);
        // A successful login finishes the screen; the success toast is checked once it has
        // finished.
        await(activity::isFinishing);
        assertEquals(app().getString(R.string.login_success), toast());
        await(() -> provided.get() != null);
        assertEquals(PHONE, provided.get().getPhoneNumber());
        assertEquals(PHONE, LoginCache.getLoginInfo().getPhoneNumber());
    }

    @Test
    public void inputChecks() throws Exception {
        Activity activity = open(LoginFragment.class, null);
        // With only a password typed, the empty user name is reported first.
        type(activity, R.id.password, "secret1");
        click(activity, R.id.login);
        assertEquals(app().getString(R.string.please_input_user), toast());
        type(activity, R.id.username, PHONE);
        type(activity, R.id.password, "");
        click(activity, R.id.login);
        assertEquals(app().getString(R.string.please_input_password), toast());
        type(activity, R.id.password, "secret1");
        // Removing the active network makes the network check fail only after both fields pass.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.id.login);
        assertEquals(app().getString(R.string.network_is_not_available), toast());

        click(activity, R.id.forgetPassword);
        // The forget-password link starts FragmentActivity with the PhoneNumberFragment class in
        // its fragment extra.
        assertEquals(PhoneNumberFragment.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("fragment"));
    }
}
