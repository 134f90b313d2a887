package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.req.CaptchaVerifyingRequest;
import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.api.req.RegisterRequest;
import com.syrazo.microvideo.api.req.ResetPasswordRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.annotation.ApiBody;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiPost;
import kiwi.framework.pisenapi.exception.PSApiException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * AccountApi and AccountLogin (PsApi proxies over OkHttp) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static final String PHONE = "13912345678";

    @Rule
    public StubServerRule server = new StubServerRule();

    /** AccountApi's host and key with a wrong secret. */
    @ApiInterface(url = AccountApi.HOST + "/account/", appKey = AccountApi.APP_KEY, appSecret = "wrong", parser = MVResponseParser.class)
    interface WrongSecretApi {
        @ApiMethod(method = "GetValCode")
        @ApiPost("GetValCode")
        Response<String> getValCode(@ApiBody ValCodeRequest request);
    }

    interface Call {
        void run() throws Exception;
    }

    private static PSApiException refusal(Call call) throws Exception {
        try {
            call.run();
        } catch (PSApiException e) {
            return e;
        }
        fail("not refused");
        return null;
    }

    private static AccountApi account() {
        return PsApi.getApi(AccountApi.class);
    }

    /** The last code the server's log shows for PHONE and type. */
    private String smsCode(String type) throws Exception {
        Matcher m = Pattern.compile("SMS to " + PHONE + " type " + type + ": code (\\d{6})").matcher(server.read("server.log"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static LoginInfo login(String password) throws Exception {
        String offset = account().loginOffset(new LoginOffsetRequest(PHONE), PHONE).getData().getOffset();
        return AccountLogin.login(PHONE, password, offset, false);
    }

    private void register(String password) throws Exception {
        account().getValCode(ValCodeRequest.newRegisterSmsReq(PHONE), PHONE);
        RegisterRequest request = new RegisterRequest();
        request.setPhoneNumber(PHONE);
        request.setPassWord(password);
        request.setCode("000000");
        assertEquals(2001, refusal(() -> account().register(request)).getErrorCode());
        request.setCode(smsCode("0"));
        account().register(request);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        register("secret1");
        assertEquals("该手机号已注册", refusal(() -> account().getValCode(ValCodeRequest.newRegisterSmsReq(PHONE), PHONE)).getMessage());

        LoginInfo info = login("secret1");
        assertEquals(PHONE, info.getPhoneNumber());
        assertTrue(info.getCustomerId() > 0);
        assertEquals("密码错误", refusal(() -> login("secret2")).getMessage());
    }

    @Test
    public void forgotPasswordCodeCertificateReset() throws Exception {
        assertEquals(6001, refusal(() -> account().getValCode(ValCodeRequest.newForgetPwdSmsReq(PHONE), PHONE)).getErrorCode());
        register("secret1");
        account().getValCode(ValCodeRequest.newForgetPwdSmsReq(PHONE), PHONE);
        assertEquals(6002, refusal(() -> account().getValCode(ValCodeRequest.newForgetPwdSmsReq(PHONE), PHONE)).getErrorCode());

        String cert = account().captchaVerifying(new CaptchaVerifyingRequest(PHONE, smsCode("1"))).getData().getCertificateID();
        account().resetPassword(ResetPasswordRequest.build(PHONE, "secret3", cert));
        assertEquals(2004, refusal(() -> account().resetPassword(ResetPasswordRequest.build(PHONE, "secret4", cert))).getErrorCode());
        assertEquals(PHONE, login("secret3").getPhoneNumber());
    }

    @Test
    public void badSignRefused() throws Exception {
        ValCodeRequest request = ValCodeRequest.newRegisterSmsReq(PHONE);
        assertEquals(1001, refusal(() -> PsApi.getApi(WrongSecretApi.class).getValCode(request)).getErrorCode());
        assertNull(smsCode("0"));
    }
}
