/*
 * Returns the MD5 digest of a string or of a byte array as 32 lowercase hex characters, or null if
 * hashing fails.
 */
package com.brimelin.main.utils;

import java.security.MessageDigest;

public class MyMD5 {

    private static final char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public MyMD5() {

    }

    public static String hexdigest(String text) {
        try {
            // Uses the platform default charset, so non-ASCII text hashes by that charset's bytes;
            // a null text throws inside the try, and the method returns null.
            return hexdigest(text.getBytes());
        } catch (Exception e) {

        }
        return null;
    }

    public static String hexdigest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            char[] hexChars = new char[32];
            int charIndex = 0;
            for (int byteIndex = 0; byteIndex < 16; byteIndex++) {
                // b is sign-extended, so the unsigned shift and the & 0xF mask keep one nibble
                // each: byte 0xAB (-85) yields 'a' and then 'b'.
                int b = digest[byteIndex];
                hexChars[(charIndex++)] = hexDigits[(b >>> 4 & 0xF)];
                hexChars[(charIndex++)] = hexDigits[(b & 0xF)];
            }
            return new String(hexChars);
        } catch (Exception e) {
        }
        return null;
    }

}
