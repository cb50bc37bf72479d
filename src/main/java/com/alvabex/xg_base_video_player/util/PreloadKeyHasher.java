/*
 * Turns a URL into a key of fixed length. The URL's UTF-8 bytes are hashed with MD5, and each of
 * the 16 digest bytes becomes two lowercase hex digits, 32 characters in all. A null url throws
 * NullPointerException.
 */
package com.alvabex.xg_base_video_player.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key a URL's preloaded data is kept under: the MD5 of the URL, in hex.
 */
public class PreloadKeyHasher {
    public static String hash(String url) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff turns the signed byte into 0..255, so the byte -1 is written as "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
