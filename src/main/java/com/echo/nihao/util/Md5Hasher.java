/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, turning any checked
 * failure into a RuntimeException.
 */
package com.echo.nihao.util;

import java.security.MessageDigest;

public class Md5Hasher {
    public static String md5Hex(String msg) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // A null message feeds no bytes, so it yields the digest of empty input. getBytes uses
            // the platform default charset.
            if (msg != null) {
                digest.update(msg.getBytes());
            }
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xF drops sign
                // bits, so byte -1 becomes "ff".
                hexString.append(Character.forDigit((b >> 4) & 0xF, 16));
                hexString.append(Character.forDigit((b & 0xF), 16));
            }
            return hexString.toString();

        } catch (Exception e) {
            throw new RuntimeException("Error on encoding password", e);
        }
    }
}
