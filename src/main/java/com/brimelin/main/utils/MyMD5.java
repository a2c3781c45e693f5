package com.brimelin.main.utils;

import java.security.MessageDigest;

public class MyMD5 {

    private static final char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public MyMD5() {

    }

    public static String hexdigest(String paramString) {
        try {
            // getBytes uses the platform default charset, so non-ASCII text may hash differently
            // across devices. Null input gives null.
            return hexdigest(paramString.getBytes());
        } catch (Exception localException) {

        }
        return null;
    }

    /**
     * Returns 32 lower-case hex characters, two per digest byte, or null on any exception.
     */
    public static String hexdigest(byte[] paramArrayOfByte) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramArrayOfByte);
            byte[] arrayOfByte = localMessageDigest.digest();
            char[] arrayOfChar = new char[32];
            int charIndex = 0;
            for (int byteIndex = 0; byteIndex < 16; byteIndex++) {
                int k = arrayOfByte[byteIndex];
                // The byte is sign-extended, but the masks still pick the right nibbles: 0xAB is
                // -85, and -85 >>> 4 & 0xF is 0xA, so the output is "ab".
                arrayOfChar[(charIndex++)] = hexDigits[(k >>> 4 & 0xF)];
                arrayOfChar[(charIndex++)] = hexDigits[(k & 0xF)];
            }
            return new String(arrayOfChar);
        } catch (Exception e) {
        }
        return null;
    }

}
