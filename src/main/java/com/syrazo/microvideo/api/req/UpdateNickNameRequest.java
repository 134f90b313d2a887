/*
 * Holds the customer id and new nickname for a nickname change. Both are set only by the
 * constructors and there are no setters, so an instance cannot be changed once built.
 */
package com.syrazo.microvideo.api.req;

import com.syrazo.microvideo.api.entity.LoginInfo;

import java.io.Serializable;

public class UpdateNickNameRequest implements Serializable {
    private int CustomerId;
    private String NickName;

    /**
     * Reads the id from the login info, so a null info throws NullPointerException. The other
     * constructor takes the id directly.
     */
    public UpdateNickNameRequest(LoginInfo info, String nickName) {
        CustomerId = info.getCustomerId();
        NickName = nickName;
    }

    public UpdateNickNameRequest(int CustomerId, String nickName) {
        this.CustomerId = CustomerId;
        this.NickName = nickName;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getNickName() {
        return NickName;
    }

    @Override
    public String toString() {
        return "UpdateNickNameRequest{" +
                "CustomerId=" + CustomerId +
                ", NickName='" + NickName + '\'' +
                '}';
    }
}
