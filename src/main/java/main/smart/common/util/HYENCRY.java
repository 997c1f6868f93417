package main.smart.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** How the top-up server's requests carry card and order numbers: Base64 of the UTF-8 text. */
public class HYENCRY {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
