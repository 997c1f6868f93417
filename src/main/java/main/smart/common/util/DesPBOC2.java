package main.smart.common.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES and 3DES of the PBOC cards, on hex strings: 3DES (ECB, no padding; a 16-byte key is K1K2, used as K1K2K1),
 * the single-DES MAC of a load (SMacHexStr) and the 3DES MAC of a secure command (CPUCardMac). MAC data is padded
 * with 80 and then 00 to a multiple of 8 bytes.
 */
public class DesPBOC2 {

    private static byte[] des(int mode, String alg, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, alg));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] key24(String keyHex) {
        byte[] k = Utils.hexString2Bytes(keyHex);
        if (k.length == 24) {
            return k;
        }
        byte[] out = new byte[24];
        System.arraycopy(k, 0, out, 0, 16);
        System.arraycopy(k, 0, out, 16, 8);
        return out;
    }

    private static String hex(byte[] b) {
        return Utils.bytesToHexString(b).toUpperCase(Locale.US);
    }

    public static String Encry3DESStrHex(String dataHex, String keyHex) {
        return hex(des(Cipher.ENCRYPT_MODE, "DESede", key24(keyHex), Utils.hexString2Bytes(dataHex)));
    }

    public static String Decry3DESStrHex(String dataHex, String keyHex) {
        return hex(des(Cipher.DECRYPT_MODE, "DESede", key24(keyHex), Utils.hexString2Bytes(dataHex)));
    }

    private static byte[] pad(String dataHex) {
        byte[] d = Utils.hexString2Bytes(dataHex);
        byte[] out = new byte[(d.length / 8 + 1) * 8];
        System.arraycopy(d, 0, out, 0, d.length);
        out[d.length] = (byte) 0x80;
        return out;
    }

    /** CBC over the padded data with single DES under the first 8 bytes of the key; the last block. */
    private static byte[] cbc(byte[] iv, byte[] data, byte[] key8) {
        byte[] block = iv.clone();
        for (int i = 0; i < data.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= data[i + j];
            }
            block = des(Cipher.ENCRYPT_MODE, "DES", key8, block);
        }
        return block;
    }

    /** Single-DES MAC (8-byte key, zero initial vector), 16 hex digits. */
    public static String SMacHexStr(String dataHex, String keyHex) {
        byte[] key = java.util.Arrays.copyOf(Utils.hexString2Bytes(keyHex), 8);
        return hex(cbc(new byte[8], pad(dataHex), key));
    }

    /** 3DES MAC with the card's random number as initial vector (padded with 00), 8 hex digits. */
    public static String CPUCardMac(String random, String dataHex, String keyHex) {
        byte[] key = key24(keyHex);
        byte[] iv = java.util.Arrays.copyOf(Utils.hexString2Bytes(random), 8);
        byte[] data = pad(dataHex);
        byte[] k1 = java.util.Arrays.copyOf(key, 8);
        byte[] head = java.util.Arrays.copyOf(data, data.length - 8);
        byte[] last = cbc(iv, head, k1);
        for (int j = 0; j < 8; j++) {
            last[j] ^= data[data.length - 8 + j];
        }
        return hex(des(Cipher.ENCRYPT_MODE, "DESede", key, last)).substring(0, 8);
    }

    /** The number as two hex digits. */
    public static String intToHex(int value) {
        return String.format("%02X", value & 0xFF);
    }
}
