package com.syrazo.microvideo.api;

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
import static org.junit.Assert.fail;

/**
 * The signed envelope: a request signed with a wrong secret is refused by the back-end stand-in
 * (the job tests go through AccountApi with the right one).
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

    /** The last code the server's log shows for PHONE and type. */
    private String smsCode(String type) throws Exception {
        Matcher m = Pattern.compile("SMS to " + PHONE + " type " + type + ": code (\\d{6})").matcher(server.read("server.log"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    @Test
    public void badSignRefused() throws Exception {
        ValCodeRequest request = ValCodeRequest.newRegisterSmsReq(PHONE);
        assertEquals(1001, refusal(() -> PsApi.getApi(WrongSecretApi.class).getValCode(request)).getErrorCode());
        assertNull(smsCode("0"));
    }
}
