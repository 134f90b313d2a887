package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.CaptchaVerifyingRequest;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.api.req.FeedbackRequest;
import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;
import com.syrazo.microvideo.api.req.RegisterRequest;
import com.syrazo.microvideo.api.req.ResetPasswordRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiPost;
import kiwi.framework.pisenapi.exception.PSApiException;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The API layer (PsApi proxies over OkHttp) against the back-end stand-in, reached through the
 * JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndApiTest {
    private static final String PHONE = "13912345678";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private String oldHost, oldPort;

    /** MVApi's host and key with a wrong secret. */
    @ApiInterface(url = MVApi.HOST + "/mv/", appKey = MVApi.APP_KEY, appSecret = "wrong", parser = MVResponseParser.class)
    interface WrongSecretApi {
        @ApiMethod(method = "GetChannelList")
        @ApiPost("GetChannelList")
        Response<List<ChannelInfo>> getChannelList();
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer(new File("stubs/server/data"), tmp.newFolder());
        int port = server.start(0);
        oldHost = System.setProperty("http.proxyHost", "127.0.0.1");
        oldPort = System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        server.stop();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    private static AccountApi account() {
        return PsApi.getApi(AccountApi.class);
    }

    /** The last code the server's log shows for phone and type. */
    private String smsCode(String type) throws Exception {
        String log = new String(Files.readAllBytes(new File(server.getStateDir(), "server.log").toPath()), "UTF-8");
        Matcher m = Pattern.compile("SMS to " + PHONE + " type " + type + ": code (\\d{6})").matcher(log);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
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
        PSApiException again = refusal(() -> account().getValCode(ValCodeRequest.newForgetPwdSmsReq(PHONE), PHONE));
        assertEquals(6002, again.getErrorCode());

        String cert = account().captchaVerifying(new CaptchaVerifyingRequest(PHONE, smsCode("1"))).getData().getCertificateID();
        account().resetPassword(ResetPasswordRequest.build(PHONE, "secret3", cert));
        assertEquals(2004, refusal(() -> account().resetPassword(ResetPasswordRequest.build(PHONE, "secret4", cert))).getErrorCode());
        assertEquals(PHONE, login("secret3").getPhoneNumber());
    }

    @Test
    public void badSignRefused() throws Exception {
        assertEquals(1001, refusal(() -> PsApi.getApi(WrongSecretApi.class).getChannelList()).getErrorCode());
        assertEquals(6, PsApi.getApi(MVApi.class).getChannelList().getData().size());
    }

    @Test
    public void videoBatchesPerDeviceAndTagPages() throws Exception {
        MVListRequest request = new MVListRequest();
        request.setDeviceId("device-1");
        List<MVInfo> first = PsApi.getApi(MVApi.class).getMVList(request).getData();
        assertEquals(20, first.size());
        assertTrue(first.get(0).getVideoAddress().endsWith(".mp4"));
        assertEquals(4, PsApi.getApi(MVApi.class).getMVList(request).getData().size());
        assertEquals(0, PsApi.getApi(MVApi.class).getMVList(request).getData().size());

        MVTagListRequest tags = new MVTagListRequest();
        tags.setTagIds(new int[]{2});
        tags.setPageSize(4);
        tags.setPageIndex(2);
        List<MVInfo> page = PsApi.getApi(MVApi.class).getMVTagList(tags).getData();
        assertEquals(2, page.size());
        assertTrue(page.get(0).getTags().contains("搞笑"));
    }

    @Test
    public void feedbackSaved() throws Exception {
        assertTrue(PsApi.getApi(MVApi.class).feedback(new FeedbackRequest("a@b.example", "播放很流畅")).isSuccess());
        String saved = new String(Files.readAllBytes(new File(server.getStateDir(), "feedback.txt").toPath()), "UTF-8");
        assertTrue(saved.contains("播放很流畅"));
    }
}
