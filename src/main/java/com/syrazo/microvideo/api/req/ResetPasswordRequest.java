/*
 * Carries a password reset: a phone number, a certificate id, a new password and an old password,
 * plus an IsUpdate flag that stays false unless setUpdate is called. build fills the phone number,
 * the certificate id and both password fields in one step, while the setters change single fields
 * afterwards.
 */
package com.syrazo.microvideo.api.req;

import com.syrazo.microvideo.util.Md5Util;

import java.io.Serializable;

/**
 * Description： 重置密码请求参数
 */

public class ResetPasswordRequest implements Serializable {

    private String CertificateID;
    private String PassWord;
    private String OldPassword;
    private String PhoneNumber;
    private boolean IsUpdate = false;

    /**
     * Hashes pass once with one salt and stores the same "md5(salt + pass):salt" string as both
     * PassWord and OldPassword. The two fields are therefore identical straight after build.
     */
    public static ResetPasswordRequest build(String phone, String pass, String certifyCode) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setPhoneNumber(phone);
        request.setCertificateID(certifyCode);
        // 加盐 MD5 后传到后台，格式为 "md5(salt + 密码):salt"
        String salt = Md5Util.getSalt();
        String encrypt = Md5Util.md5(salt + pass) + ":" + salt;
        request.setPassWord(encrypt);
        request.setOldPassword(encrypt);
        return request;
    }


    public String getCertificateID() {
        return CertificateID;
    }

    public void setCertificateID(String CertificateID) {
        this.CertificateID = CertificateID;
    }


    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String OldPassword) {
        this.OldPassword = OldPassword;
    }

    public String getPassWord() {
        return PassWord;
    }

    /**
     * Stores the string exactly as given, with no hashing. Only build applies the salted hash, so
     * a caller setting this directly controls the exact text sent.
     */
    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean update) {
        IsUpdate = update;
    }
}
