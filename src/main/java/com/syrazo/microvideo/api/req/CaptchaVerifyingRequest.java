/*
 * Pairs a phone number with a verification code; both are set by the constructor and can be
 * changed through setters. Neither value is checked or trimmed, so null or empty strings pass
 * through unchanged.
 */
package com.syrazo.microvideo.api.req;

/**
 * Description : 验证码验证接口请求参数
 */

public class CaptchaVerifyingRequest {
    // 手机号
    private String PhoneNumber;
    // 验证码
    private String PhoneCode;

    public CaptchaVerifyingRequest(String PhoneNumber, String PhoneCode) {
        this.PhoneNumber = PhoneNumber;
        this.PhoneCode = PhoneCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

}
