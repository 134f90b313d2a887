/*
 * Holds a user's profile: numeric ids and flags, text fields, a nested grade record and a list of
 * hobby entries. Every field is plain get/set state with no validation, so any value passes
 * through, including null for the strings, the list and the grade. The class and both nested types
 * implement Serializable, so the whole object graph can go through Java serialization as long as
 * the List instance stored in Hobbys is itself serializable.
 */
package com.syrazo.microvideo.api.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description :用户信息， OAuth 认证、登录成功后返回的数据模型类
 */

public class LoginInfo implements Serializable {

    /**
     * Grade : {"Value":"","Type":1,"Level":""}，Value为图片地址
     * PhoneStatus : 1，手机号验证状态 1 为实名认证（预留，现在用不上）
     * CustomerId : 1
     * PhoneNumber :
     * Nickname :
     * HeadUrl : ""
     * Integral : 666
     * Hobbys : [{"Value":"","Key":1}]，Value 为图片地址
     * Gender : 0 不设置 1 男 2 女
     * LoginSource : 10
     * Push : 1 是否快捷登录
     * ServerTimestamp : 1493261988376
     */

    private GradeEntity Grade;
    private int PhoneStatus;
    private int CustomerId;
    private String PhoneNumber;
    private String Nickname;
    private String HeadUrl;
    private int Integral;
    private int Gender;
    private int LoginSource;
    private int Push;
    /**
     * Held as a long because sample values such as 1493261988376 are far above the int limit of
     * 2147483647.
     */
    private long ServerTimestamp;
    /**
     * setHobbys stores the caller's list itself, not a copy, and getHobbys returns that same
     * reference, so an edit made through either side shows up in both. The list may be null.
     */
    private List<HobbysEntity> Hobbys;

    public int getPhoneStatus() {
        return PhoneStatus;
    }

    public void setPhoneStatus(int PhoneStatus) {
        this.PhoneStatus = PhoneStatus;
    }

    public long getServerTimestamp() {
        return ServerTimestamp;
    }

    public void setServerTimestamp(long ServerTimestamp) {
        this.ServerTimestamp = ServerTimestamp;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public GradeEntity getGrade() {
        return Grade;
    }

    public void setGrade(GradeEntity Grade) {
        this.Grade = Grade;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public int getLoginSource() {
        return LoginSource;
    }

    public void setLoginSource(int LoginSource) {
        this.LoginSource = LoginSource;
    }

    public int getPush() {
        return Push;
    }

    public void setPush(int Push) {
        this.Push = Push;
    }

    public List<HobbysEntity> getHobbys() {
        return Hobbys;
    }

    public void setHobbys(List<HobbysEntity> Hobbys) {
        this.Hobbys = Hobbys;
    }

    /**
     * Nested grade record in which Type is an int while Value and Level are strings. It must stay
     * Serializable, or serializing a LoginInfo that holds one would fail.
     */
    public static class GradeEntity implements Serializable {
        /**
         * Value :
         * Type : 1
         * Level :
         */

        private String Value;
        private int Type;
        private String Level;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }
    }

    /**
     * One entry of the hobby list, with an int Key and a String Value. It must stay Serializable
     * for a LoginInfo carrying the list to serialize.
     */
    public static class HobbysEntity implements Serializable {
        /**
         * Value :
         * Key : 1
         */

        private String Value;
        private int Key;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }
    }
}
