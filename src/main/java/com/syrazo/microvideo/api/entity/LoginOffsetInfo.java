/*
 * Models a reply to a login check, with success and error flags, two message strings, an error
 * code and an offset. It can move between Android components either as a Parcel or through Java
 * serialization. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (ErrCode, IsSuccess, Message, IsError, Offset, ErrMsg), because Parcel data carries no field
 * names. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.syrazo.microvideo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description : 登录验证后返回的服务端时间
 */

public class LoginOffsetInfo implements Parcelable, Serializable {

    /**
     * ErrCode : null
     * IsSuccess : false
     * Message :
     * IsError : true
     * Offset : 1494874650605
     * ErrMsg : Invalid token: Token has expired and can no longer be refreshed.
     */

    private String ErrCode;
    private boolean IsSuccess;
    private String Message;
    private boolean IsError;
    /**
     * Kept as a String even though the sample value 1494874650605 is numeric, so callers must
     * parse it themselves and cope with null or non-numeric text.
     */
    private String Offset;
    private String ErrMsg;

    public String getErrCode() {
        return ErrCode;
    }

    public void setErrCode(String ErrCode) {
        this.ErrCode = ErrCode;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean Success) {
        IsSuccess = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isError() {
        return IsError;
    }

    public void setError(boolean Error) {
        IsError = Error;
    }

    public String getOffset() {
        return Offset;
    }

    public void setOffset(String Offset) {
        this.Offset = Offset;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    @Override
    public String toString() {
        return "LoginOffsetInfo{" +
                "ErrCode='" + ErrCode + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Message='" + Message + '\'' +
                ", IsError=" + IsError +
                ", Offset='" + Offset + '\'' +
                ", ErrMsg='" + ErrMsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ErrCode);
        // Each flag is written as a single byte, 1 for true and 0 for false. The Parcel
        // constructor reads any non-zero byte back as true.
        dest.writeByte(this.IsSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.Message);
        dest.writeByte(this.IsError ? (byte) 1 : (byte) 0);
        dest.writeString(this.Offset);
        dest.writeString(this.ErrMsg);
    }

    /**
     * Leaves every field at its default, meaning null strings and false flags; CREATOR builds
     * instances through the Parcel constructor instead.
     */
    public LoginOffsetInfo() {
    }

    protected LoginOffsetInfo(Parcel in) {
        this.ErrCode = in.readString();
        this.IsSuccess = in.readByte() != 0;
        this.Message = in.readString();
        this.IsError = in.readByte() != 0;
        this.Offset = in.readString();
        this.ErrMsg = in.readString();
    }

    public static final Creator<LoginOffsetInfo> CREATOR = new Creator<LoginOffsetInfo>() {
        @Override
        public LoginOffsetInfo createFromParcel(Parcel source) {
            return new LoginOffsetInfo(source);
        }

        @Override
        public LoginOffsetInfo[] newArray(int size) {
            return new LoginOffsetInfo[size];
        }
    };
}
