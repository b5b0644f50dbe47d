/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as Base64 with no line
 * wraps. encryptToBase64 turns the text into UTF-8 bytes and passes them to encryptBytes. On every
 * call, encryptBytes builds a fresh key and IV from the shared static strings aesKey and aesIv.
 * Assigning those fields before encrypting changes the key and IV used for every later call.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String aesKey;
    public static String aesIv;

    /**
     * Pads aesIv with '0' characters, or cuts it, to exactly 16 chars, so ASCII text yields the
     * 16-byte IV that CBC needs; for example, "abc" becomes "abc" followed by thirteen '0's.
     */
    public static IvParameterSpec buildIv() {
        if (aesIv == null) {
            aesIv = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(aesIv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] strBytes = null;

        try {
            strBytes = sb.toString().getBytes("utf-8");

        } catch (UnsupportedEncodingException e) {

        }
        return new IvParameterSpec(strBytes);
    }

    public static SecretKeySpec buildKey() {
        if (aesKey == null) {
            aesKey = "YOUR_APP_SECRET";
        }
        if (aesIv == null) {
            aesIv = "YOUR_AES_IV";
        }
        // Uses the same pad-or-cut rule at 32 chars, which gives a 32-byte (256-bit) key when
        // aesKey is ASCII.
        StringBuffer sb = new StringBuffer(32);
        sb.append(aesKey);
        while (sb.length() < 32) {
            sb.append("0");
        }
        if (sb.length() > 32) {
            sb.setLength(32);
        }
        byte[] strBytes = null;

        try {
            strBytes = sb.toString().getBytes("utf-8");

        } catch (UnsupportedEncodingException e) {

        }
        return new SecretKeySpec(strBytes, "AES");
    }

    public static String encryptToBase64(String text) {
        byte[] bytes = null;
        try {
            bytes = (text.getBytes("utf-8"));
        } catch (Exception e) {
        }
        return Base64.encodeToString(encryptBytes(bytes), Base64.NO_WRAP);
    }

    public static byte[] encryptBytes(byte[] bytes) {
        try {
            SecretKeySpec skeySpec = buildKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, buildIv());
            return cipher.doFinal(bytes);
        } catch (Exception e1) {
            // Any failure in key setup or encryption returns null instead of throwing, so callers
            // of encryptBytes get no exception to catch.
            return null;
        }
    }

}
