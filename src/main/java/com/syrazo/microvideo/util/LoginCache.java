package com.syrazo.microvideo.util;

import com.syrazo.microvideo.api.entity.LoginInfo;

import kiwi.framework.cache.Cache;
import kiwi.framework.dollar.$;

/**
 * The login and the liked videos, kept in kiwi's file cache so they outlive the process.
 * MVApplication's updateLogin writes the login; everything else reads it here.
 */
public class LoginCache {

    private static final String KEY_LOGIN = "login";

    /**
     * The current login, or null when logged out.
     */
    public static LoginInfo getLoginInfo() {
        Object info = $.cache(KEY_LOGIN).getObject(KEY_LOGIN);
        return info instanceof LoginInfo ? (LoginInfo) info : null;
    }

    /**
     * Null stores the logged-out state.
     */
    public static void setLoginInfo(LoginInfo info) {
        $.cache(KEY_LOGIN).put(KEY_LOGIN, info);
    }

    /**
     * Liked videos: key = video id, value true.
     */
    public static Cache getLikeCache() {
        return $.cache("like");
    }
}
