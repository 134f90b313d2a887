// Stand-in for the Sina Weibo share SDK (not served by any registry): the members this app calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
