/*
 * Holds the reply to a request for a verification code, made up of a message, a boolean Status and
 * a StatusCode string.
 */
package com.syrazo.microvideo.api.entity;

import java.io.Serializable;

/**
 * Description :获取验证码时返回的实体类
 */

public class ValCodeInfo implements Serializable {

    /**
     * Message : 发送短信成功
     * Status : true
     * StatusCode : OK
     */

    private String Message;
    /**
     * Status and StatusCode are independent fields. Nothing here ties a true Status to any
     * particular StatusCode, so each caller decides which one to check.
     */
    private boolean Status;
    private String StatusCode;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

}
