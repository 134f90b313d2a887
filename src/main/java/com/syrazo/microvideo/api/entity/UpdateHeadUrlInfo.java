/*
 * Holds a single HeadUrl string with a getter, a setter and a toString that prints it. Because it
 * is Serializable, it can pass through Java serialization.
 */
package com.syrazo.microvideo.api.entity;

import java.io.Serializable;

public class UpdateHeadUrlInfo implements Serializable {
    private String HeadUrl;

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    @Override
    public String toString() {
        return "UpdateHeadUrlInfo{" +
                "HeadUrl='" + HeadUrl + '\'' +
                '}';
    }
}
