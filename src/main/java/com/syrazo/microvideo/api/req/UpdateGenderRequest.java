/*
 * Holds a customer id and a gender code for a gender change. The codes follow the 0/1/2 scheme
 * described on LoginInfo.
 */
package com.syrazo.microvideo.api.req;

import com.syrazo.microvideo.api.entity.LoginInfo;

import java.io.Serializable;

public class UpdateGenderRequest implements Serializable {
    private int CustomerId;
    private int Gender;

    public UpdateGenderRequest() {
    }

    /**
     * Copies only the customer id from the login info, so Gender stays 0 until setGender is
     * called. A null info throws NullPointerException.
     */
    public UpdateGenderRequest(LoginInfo info) {
        CustomerId = info.getCustomerId();
    }


    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }
}
