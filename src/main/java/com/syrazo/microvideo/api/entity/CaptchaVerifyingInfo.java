/*
 * Carries one certificate ID string with a getter, a setter and a toString that prints it inside
 * braces, and applies no check to the value.
 */
package com.syrazo.microvideo.api.entity;

public class CaptchaVerifyingInfo {

    private String CertificateID;

    public String getCertificateID() {
        return CertificateID;
    }

    public void setCertificateID(String CertificateID) {
        this.CertificateID = CertificateID;
    }

    @Override
    public String toString() {
        return "CaptchaVerifyingInfo{" +
                "CertificateID='" + CertificateID + '\'' +
                '}';
    }
}
