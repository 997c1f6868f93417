package main.smart.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Hex, money and date helpers of the card top-up. */
public class Utils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String DateToStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Fen as yuan with two decimals: 1234 gives "12.34". */
    public static String FenToYuan(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        return bytesToHexString(src, 0, src.length - 1);
    }

    /** The bytes from start to end (both included) as lower-case hex. */
    public static String bytesToHexString(byte[] src, int start, int end) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i <= end && i < src.length; i++) {
            sb.append(String.format("%02x", src[i] & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** The first len hex digits with their bytes in reverse order: "a1b2c3" gives "c3b2a1". */
    public static String hexStringReverseOrder(String hex, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = len - 2; i >= 0; i -= 2) {
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** The text whose GBK bytes the hex gives. */
    public static String hexStringToString(String hex) {
        try {
            return new String(hexString2Bytes(hex), "GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The GBK bytes of the text as upper-case hex. */
    public static String stringToHexString(String s) {
        try {
            byte[] bytes = s.getBytes("GBK");
            return bytesToHexString(bytes).toUpperCase(Locale.US);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** "a=1&b=2" as a map; values are URL-decoded. */
    public static Map<String, String> queryStringParser(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
