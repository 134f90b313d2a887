package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.CaptchaVerifyingInfo;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.entity.LoginOffsetInfo;
import com.syrazo.microvideo.api.entity.UpdateHeadUrlInfo;
import com.syrazo.microvideo.api.entity.UpdateNickNameInfo;
import com.syrazo.microvideo.api.req.CaptchaVerifyingRequest;
import com.syrazo.microvideo.api.req.LoginOffsetRequest;
import com.syrazo.microvideo.api.req.LoginRequest;
import com.syrazo.microvideo.api.req.RegisterRequest;
import com.syrazo.microvideo.api.req.ResetPasswordRequest;
import com.syrazo.microvideo.api.req.UpdateGenderRequest;
import com.syrazo.microvideo.api.req.UpdateHeadUrlRequest;
import com.syrazo.microvideo.api.req.UpdateNickNameRequest;
import com.syrazo.microvideo.api.req.ValCodeRequest;

import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.annotation.ApiBody;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiPost;
import kiwi.framework.pisenapi.annotation.ApiSession;

/**
 * Accounts: SMS codes, register, login, password reset and the profile. Refusals arrive as
 * PSApiException; 6001 (phone registered / not registered) and 6002 (code requested too soon)
 * carry a message for the user.
 */
@ApiInterface(url = AccountApi.HOST + "/account/", appKey = AccountApi.APP_KEY, appSecret = AccountApi.APP_SECRET, parser = MVResponseParser.class)
public interface AccountApi {

    /**
     * The API host and this app's key and secret, for MVApi too.
     */
    String HOST = "http://api.microvideo.example";
    String APP_KEY = "mv-android";
    String APP_SECRET = "7c2e9a4f1d8b3e60a5f2c9d7b4e1a8f3";

    /**
     * Sends an SMS code; Type "0" for a new phone, "1" for a registered one.
     */
    @ApiMethod(method = "GetValCode")
    @ApiPost("GetValCode")
    Response<String> getValCode(@ApiBody ValCodeRequest request, @ApiSession String phone);

    @ApiMethod(method = "Register")
    @ApiPost("Register")
    Response<String> register(@ApiBody RegisterRequest request);

    /**
     * The offset AccountLogin hashes the password with.
     */
    @ApiMethod(method = "LoginOffset")
    @ApiPost("LoginOffset")
    Response<LoginOffsetInfo> loginOffset(@ApiBody LoginOffsetRequest request, @ApiSession String phone);

    @ApiMethod(method = "Login")
    @ApiPost("Login")
    Response<LoginInfo> login(@ApiBody LoginRequest request);

    /**
     * Checks a type "1" code and returns a one-time CertificateID for resetPassword.
     */
    @ApiMethod(method = "CaptchaVerifying")
    @ApiPost("CaptchaVerifying")
    Response<CaptchaVerifyingInfo> captchaVerifying(@ApiBody CaptchaVerifyingRequest request);

    @ApiMethod(method = "ResetPassword")
    @ApiPost("ResetPassword")
    Response<Object> resetPassword(@ApiBody ResetPasswordRequest request);

    @ApiMethod(method = "UpdateNickName")
    @ApiPost("UpdateNickName")
    Response<UpdateNickNameInfo> updateNickname(@ApiBody UpdateNickNameRequest request);

    @ApiMethod(method = "UpdateGender")
    @ApiPost("UpdateGender")
    Response<Object> updateGender(@ApiBody UpdateGenderRequest request);

    @ApiMethod(method = "UpdateHeadUrl")
    @ApiPost("UpdateHeadUrl")
    Response<UpdateHeadUrlInfo> updateHeadUrl(@ApiBody UpdateHeadUrlRequest request);
}
