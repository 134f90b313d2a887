/*
 * Builds a signed request parameter map. The six protocol fields, with the body serialized to
 * JSON, go into a key-sorted map. They are joined as key=value pairs with '&' in key order and
 * signed with HMAC-SHA1 keyed by the app secret. The Base64 signature is then added under "Sign".
 * Entries with an empty value are left out of the signed string but stay in the returned map. All
 * methods are static and share no state.
 */
package kiwi.framework.pisenapi.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kiwi.framework.dollar.$;

public class ProtocolEncrypty {

    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    /**
     * TreeMap keeps the keys in ascending String order: AppKey, Body, Format, Method, SessionKey,
     * Version. The signature covers that order, and Sign then sorts between SessionKey and
     * Version.
     */
    public static TreeMap<String, String> getEncryptyBody(String appKey, String appSecret, String sessionKey, Object body,
                                                          String method, String version) {
        TreeMap<String, String> tmpParams = new TreeMap();
        tmpParams.put("AppKey", appKey);
        tmpParams.put("Body", $.json().toJson(body));
        tmpParams.put("Format", "json");
        tmpParams.put("Method", method);
        tmpParams.put("SessionKey", sessionKey);
        tmpParams.put("Version", version);

        TreeMap<String, String> sortedParams = sortMapByKey(tmpParams);
        String sign = ProtocolEncrypty.encryptByHmacSha1(sortedParams, appSecret);
        sortedParams.put("Sign", sign);

        return sortedParams;
    }

    /**
     * Returns null for a null or empty map; otherwise the entries are sorted with String.compareTo
     * and copied into a new TreeMap, which keeps that ascending key order.
     */
    private static TreeMap<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());

        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> t0, Map.Entry<String, String> t1) {
                return t0.getKey().compareTo(t1.getKey());
            }
        });

        TreeMap<String, String> sortMap = new TreeMap<>();
        for (int i = 0; i < entries.size(); i++) {
            sortMap.put(entries.get(i).getKey(), entries.get(i).getValue());
        }

        return sortMap;
    }

    /**
     * Joins the pairs, e.g. {AppKey=a, Format=json} gives "AppKey=a&Format=json", and returns the
     * Base64 HMAC of that string. A null or empty map gives "". On an encoding or crypto error,
     * the stack trace is printed and the unsigned joined string is returned.
     */
    private static String encryptByHmacSha1(Map<String, String> params, String appSecret) {
        StringBuilder sb = new StringBuilder();
        String result = "";

        if (params != null && params.entrySet().size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {

                // A null or empty SessionKey or Version is skipped here, so it is not signed.
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }

                // Sign is never part of its own input, even when the map already holds one.
                if ("Sign".equals(entry.getKey())) {
                    continue;
                }

                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }

            String s = sb.toString();
            // Drops the '&' appended after the last pair.
            result = s.substring(0, s.length() - 1);
            try {
                // Base64.DEFAULT output can contain line breaks and ends with a newline.
                String encrypt = Base64.encodeToString(encryptByHmacSha1(result, appSecret), Base64.DEFAULT);

                // 去除回车和空格
                result = replaceBlank(encrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the raw 20-byte HMAC-SHA1 of source, keyed by the UTF-8 bytes of appSecret; a new
     * Mac is created on every call.
     */
    public static byte[] encryptByHmacSha1(String source, String appSecret) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException {
        byte[] bytes = appSecret.getBytes(ENCODING);

        SecretKeySpec pbe = new SecretKeySpec(bytes, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(pbe);
        return mac.doFinal(source.getBytes(ENCODING));
    }

    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch also matches empty strings, which are replaced with nothing, so the
            // net effect is that every whitespace character is removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
