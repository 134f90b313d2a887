/*
 * Shared base for the account screen tests: each test gets a fresh stub server through the rule,
 * opens an account fragment inside FragmentActivity, types into fields and clicks buttons, and
 * waits for results that come back on Rx io threads. Server-side state is set up through the API
 * layer itself: register asks for an SMS code, reads it back from the server's log and registers,
 * and login fetches the login offset before logging in. Helpers that touch the UI must run on the
 * test thread, which drains the main looper.
 */
package com.syrazo.microvideo.ui.account;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrazo.microvideo.MVApplication;
import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.AccountLogin;
import com.syrazo.microvideo.api.StubServerRule;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.api.req.RegisterRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;
import com.syrazo.microvideo.ui.Screens;
import com.syrazo.microvideo.ui.base.FragmentActivity;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwi.framework.pisenapi.PsApi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account screens hosted in FragmentActivity against the stand-in server, reached through the JVM
 * proxy setting.
 */
public abstract class AccountTestBase {
    /**
     * Used for every registration and login, and matched literally in the SMS log pattern below.
     */
    static final String PHONE = "13912345678";

    /**
     * A new rule instance per test, so every test starts with a server holding no accounts.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    static MVApplication app() {
        return (MVApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Unlike Screens.open this does not idle afterwards; click and await drain the looper.
     */
    static FragmentActivity open(Class<? extends Fragment> fragment, Bundle args) {
        return Screens.screen(fragment, args).get();
    }

    /** Idles the main looper until done holds; the API calls run on Rx io threads. */
    static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 15 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        do {
            // Each pass drains posted main-thread work before the check, so results that io
            // threads have posted since the last pass are applied; the condition is always checked
            // at least once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            // Sleeps in real time so io threads can finish and post to the main looper.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        // Reached only if done never returned true; an exception from done ends the wait at once.
        fail("timed out");
    }

    static void awaitToast(String text) throws Exception {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // count once a newer one replaces it.
        await(() -> text.equals(toast()));
    }

    static void awaitToast(int resId) throws Exception {
        awaitToast(app().getString(resId));
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sets the text directly, which runs the field's text watchers but no key or focus handling.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once; the idle then applies synchronous follow-ups such as
     * toasts and fragment swaps, but results from io threads still need await.
     */
    static void click(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last code the server's SMS log shows for PHONE and type. */
    String smsCode(String type) throws Exception {
        // Scans the whole log and keeps the last match, so after two sends for the same type the
        // newer code wins; returns null if no code was logged.
        Matcher m = Pattern.compile("SMS to " + PHONE + " type " + type + ": code (\\d{6})").matcher(server.read("server.log"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Registers PHONE through the API layer. */
    void register(String password) throws Exception {
        // Requests a registration code first so the server logs it; reading the log before this
        // would return null or an older code.
        PsApi.getApi(AccountApi.class).getValCode(ValCodeRequest.newRegisterSmsReq(PHONE), PHONE);
        RegisterRequest request = new RegisterRequest();
        request.setPhoneNumber(PHONE);
        request.setPassWord(password);
        // Register codes are looked up under type 0; neither response is checked here.
        request.setCode(smsCode("0"));
        PsApi.getApi(AccountApi.class).register(request);
    }

    /** Logs PHONE in through the API layer, as the server sees it now. */
    static LoginInfo login(String password) throws Exception {
        // The offset from the server must be fetched just before logging in and passed to
        // AccountLogin.login.
        String offset = PsApi.getApi(AccountApi.class).loginOffset(new LoginOffsetRequest(PHONE), PHONE).getData().getOffset();
        return AccountLogin.login(PHONE, password, offset, false);
    }
}
