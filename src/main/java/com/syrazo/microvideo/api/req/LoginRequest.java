/*
 * Holds a phone number and a password given at construction. Both fields are package-private and
 * have no getters.
 */
package com.syrazo.microvideo.api.req;

/**
 * Description :验证码校验成功后调用的登录接口
 */

public class LoginRequest {

    String PhoneNumber;
    String PassWord;

    public LoginRequest(String phoneNumber, String passWord) {
        PhoneNumber = phoneNumber;
        PassWord = passWord;
    }
}
