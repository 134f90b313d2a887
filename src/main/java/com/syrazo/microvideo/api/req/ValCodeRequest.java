/*
 * Builds a request for an SMS code. The two static factories fix Type to "0" for registration or
 * "1" for a forgotten password. The constructor is package-private, so code outside this package
 * must go through the factories.
 */
package com.syrazo.microvideo.api.req;

/**
 * Description :登录时获取手机验证码的请求参数
 */

public class ValCodeRequest {

    /**
     * type:0：用于注册获取验证码，1：用于修改密码获取验证码
     */
    public static final String TYPE_REGISTER = "0";
    public static final String TYPE_FORGET_PWD = "1";

    private String PhoneNumber;
    private String Type;

    public static ValCodeRequest newRegisterSmsReq(String phoneNum) {
        return new ValCodeRequest(phoneNum, TYPE_REGISTER);
    }

    public static ValCodeRequest newForgetPwdSmsReq(String phoneNum) {
        return new ValCodeRequest(phoneNum, TYPE_FORGET_PWD);
    }

    ValCodeRequest(String phoneNumber, String type) {
        PhoneNumber = phoneNumber;
        Type = type;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getType() {
        return Type;
    }

    /**
     * Accepts any string, not only the two type constants, and applies no check.
     */
    public void setType(String type) {
        Type = type;
    }
}
