/*
 * Builds the fields for a registration call: a source type, a code, a phone number and a password
 * that is stored only in salted hashed form. RegisterSource defaults to 40, SOURCE_TYPE_QJT,
 * unless setRegisterSource picks another value. The setter accepts any int, not just the four
 * constants.
 */
package com.syrazo.microvideo.api.req;

import com.syrazo.microvideo.util.Md5Util;

public class RegisterRequest {
    /**
     * 注册来源 SOURCE_TYPE_WEIXIN=会员微信账号类型; SOURCE_TYPE_SINA=会员新浪账号类型;
     * SOURCE_TYPE_QQ=会员qq账号类型; SOURCE_TYPE_QJT=会员本应用账号类型;
     */
    public static final int SOURCE_TYPE_WEIXIN = 10;
    public static final int SOURCE_TYPE_SINA = 20;
    public static final int SOURCE_TYPE_QQ = 30;
    public static final int SOURCE_TYPE_QJT = 40;

    private int RegisterSource = SOURCE_TYPE_QJT;
    private String Code;
    private String PhoneNumber;
    private String PassWord;

    public int getRegisterSource() {
        return RegisterSource;
    }

    public void setRegisterSource(int registerSource) {
        RegisterSource = registerSource;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPassWord() {
        return PassWord;
    }

    /**
     * A salt is fetched from Md5Util.getSalt on every call and only the hashed string is kept. As
     * a result, getPassWord and toString expose the "hash:salt" form, not the text passed in.
     */
    public void setPassWord(String passWord) {
        // 加盐 MD5 后传到后台，格式为 "md5(salt + 密码):salt"
        String salt = Md5Util.getSalt();
        PassWord = Md5Util.md5(salt + passWord) + ":" + salt;
    }

    @Override
    public String toString() {
        return "RegisterRequest{" +
                "RegisterSource=" + RegisterSource +
                ", Code='" + Code + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", PassWord='" + PassWord + '\'' +
                '}';
    }
}
