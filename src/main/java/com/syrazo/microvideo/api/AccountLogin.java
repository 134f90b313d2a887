package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.req.LoginRequest;
import com.syrazo.microvideo.util.Md5Util;

import java.io.IOException;

import kiwi.framework.pisenapi.PsApi;

import org.json.JSONException;

/**
 * The login call made after AccountApi.loginOffset: the password goes to the server as
 * md5(offset + password), the offset being the salt its stored "md5(salt + password):salt" has.
 */
public class AccountLogin {

    /**
     * Blocking. A refusal (unknown phone, wrong password) throws PSApiException with the server's
     * message. flag is passed false by the only caller and changes nothing here.
     */
    public static LoginInfo login(String phone, String password, String offset, boolean flag) throws IOException, JSONException {
        LoginRequest request = new LoginRequest(phone, Md5Util.md5(offset + password));
        return PsApi.getApi(AccountApi.class).login(request).getData();
    }
}
