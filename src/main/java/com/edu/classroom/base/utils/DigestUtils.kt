/*
 * Turns a string into a lowercase hex MD5 digest.
 */
package com.edu.classroom.base.utils

import java.security.MessageDigest

/**
 * Hex MD5 of a string, used as the cache file name of a downloaded resource.
 */
object DigestUtils {
    @JvmStatic
    fun getStringMd5(text: String?): String {
        // Null or empty input gives "" and is not hashed; any other text yields 32 hex characters,
        // since %02x pads every byte to two.
        if (text.isNullOrEmpty()) return ""
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
