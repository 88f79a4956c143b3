package com.zenlanor.cma.hidden;

import java.security.MessageDigest;

/**
 * MD5 digests as lowercase hex strings.
 */
public final class Md5Utils {

    /**
     * Hashes the UTF-8 bytes of s; null gives null.
     */
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
