/*
 * Holds a single NickName string with a getter, a setter and a toString that prints it. Because it
 * is Serializable, it can pass through Java serialization.
 */
package com.syrazo.microvideo.api.entity;

import java.io.Serializable;

public class UpdateNickNameInfo implements Serializable {
    private String NickName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    @Override
    public String toString() {
        return "UpdateNickNameInfo{" +
                "NickName='" + NickName + '\'' +
                '}';
    }
}
