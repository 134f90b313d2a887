/*
 * Wraps one phone number set by the constructor. The field has package access, so classes in this
 * package can also change it directly, bypassing the setter.
 */
package com.syrazo.microvideo.api.req;

/**
 * Description : 验证用户时间戳的请求参数
 */

public class LoginOffsetRequest {

    String PhoneNumber;

    public LoginOffsetRequest(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

}
