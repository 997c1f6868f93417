// Stand-in for HeaderUtil (com.hengyu.util), not served by Maven Central: the values of the han, htm,
// hyo and hsn request headers. htm is the time in milliseconds, han the app id, hyo the MD5 of
// han + htm, hsn the MD5 of the sorted "name=value" pairs joined by '&' followed by htm.
package com.hengyu.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class HeaderUtil {

    private static final String APP = "com.hysoft.smartbushz";

    private HeaderUtil() {
    }

    public static String getHtm() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getHan() {
        return APP;
    }

    public static String getHyo(String htm) {
        return md5(APP + htm);
    }

    public static String getHsn(Map<String, String> params, String htm) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(sb.append(htm).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
