/*
 * Decrypts each entry, keeping the original where decrypt returns null; a null list yields null.
 */
package com.ss.ugc.effectplatform

fun MessageDispatcher.decryptList(list: List<String>?): List<String>? {
    return list?.map {
        decrypt(it) ?: it
    }
}
