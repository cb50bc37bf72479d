/*
 * Top-level helpers that read, write, clear and watch Keva values by key and repo name. Every
 * helper first resolves its repo through obtainKeva, which returns one cached handle for the
 * default repo and calls Keva.getRepo for any other name. Scalar reads and writes choose the typed
 * Keva call from the runtime type of the default or the value. The byte array, string array and
 * string set overloads pick their variant from the static type of the argument, and switch to the
 * disk-only Keva calls when justDisk is true.
 */
package com.bytedance.ep.utils.keva

import com.bytedance.keva.Keva

fun obtainKeva(repo: String): Keva {
    // The default name reuses defaultKeva, while every other name calls Keva.getRepo with mode 0
    // on each lookup.
    return if (repo == DEFAULT_KEVA_REPO_NAME) defaultKeva else Keva.getRepo(repo, 0)
}

/**
 * Created once, when this file's top-level properties are initialised, and shared by every lookup
 * of the default repo.
 */
private val defaultKeva = Keva.getRepo(DEFAULT_KEVA_REPO_NAME, 0)

fun clearKevaRepo(repo: String) {
    obtainKeva(repo).clear()
}

/**
 * The branch follows the runtime type of def, and T is inferred from it: def = 0L takes getLong
 * and returns a Long. A null def or an unsupported type, such as a List, skips Keva and comes back
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> obtainValueFromKeva(key: String, def: T, repo: String = DEFAULT_KEVA_REPO_NAME): T {
    return obtainKeva(repo).run {
        when (def) {
            is Int -> {
                getInt(key, def) as T
            }
            is Long -> {
                getLong(key, def) as T
            }
            is Float -> {
                getFloat(key, def) as T
            }
            is Double -> {
                getDouble(key, def) as T
            }
            is Boolean -> {
                getBoolean(key, def) as T
            }
            is String -> {
                getString(key, def) as T
            }
            else -> def
        }
    }
}

fun storeInKeva(value: Any?, key: String, repo: String = DEFAULT_KEVA_REPO_NAME) {
    obtainKeva(repo).run {
        when (value) {
            is Int -> {
                storeInt(key, value)
            }
            is Long -> {
                storeLong(key, value)
            }
            is Float -> {
                storeFloat(key, value)
            }
            is Double -> {
                storeDouble(key, value)
            }
            is Boolean -> {
                storeBoolean(key, value)
            }
            is String -> {
                storeString(key, value)
            }
            else -> {
                // Any other type is saved as its toString() text; a null value becomes the text
                // "null", because Kotlin's toString on a null reference returns that.
                storeString(key, value.toString())
            }
        }
    }
}

/**
 * default is handed to Keva as the fallback and is an empty array unless the caller passes one;
 * justDisk picks getBytesJustDisk over getBytes.
 */
fun obtainAllValueFromKeva(key: String, default: ByteArray = byteArrayOf(), repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false): ByteArray = obtainKeva(repo).run {
    if (justDisk) {
        getBytesJustDisk(key, default)
    } else {
        getBytes(key, default)
    }
}

/**
 * Follows the same pattern for string arrays; Kotlin picks this overload because default is
 * declared as Array<String>.
 */
@Suppress("UNUSED")
fun obtainAllValueFromKeva(key: String, default: Array<String> = arrayOf(), repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false): Array<String> = obtainKeva(repo).run {
    if (justDisk) {
        getStringArrayJustDisk(key, default)
    } else {
        getStringArray(key, default)
    }
}

@Suppress("UNUSED")
fun obtainAllValueFromKeva(key: String, default: Set<String> = emptySet(), repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false): Set<String> = obtainKeva(repo).run {
    if (justDisk) {
        getStringSetJustDisk(key, default)
    } else {
        getStringSet(key, default)
    }
}

/**
 * A nullable value is passed to Keva as it is; justDisk chooses storeBytesJustDisk over
 * storeBytes.
 */
fun storeAllInKeva(value: ByteArray?, key: String, repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false) = obtainKeva(repo).run {
    if (justDisk) {
        storeBytesJustDisk(key, value)
    } else {
        storeBytes(key, value)
    }
}

fun storeAllInKeva(value: Array<String>?, key: String, repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false) = obtainKeva(repo).run {
    if (justDisk) {
        storeStringArrayJustDisk(key, value)
    } else {
        storeStringArray(key, value)
    }
}

@Suppress("UNUSED")
fun storeAllInKeva(value: Set<String>?, key: String, repo: String = DEFAULT_KEVA_REPO_NAME, justDisk: Boolean = false) = obtainKeva(repo).run {
    if (justDisk) {
        storeStringSetJustDisk(key, value)
    } else {
        storeStringSet(key, value)
    }
}

/**
 * Each entry goes through storeInKeva, so values that are not scalars are stored as their
 * toString() text.
 */
@Suppress("UNUSED")
fun Map<String, Any>.storeAllInKeva(repo: String = DEFAULT_KEVA_REPO_NAME) = forEach { (key, value) ->
    storeInKeva(value, key, repo)
}

/**
 * The listener is attached to the handle from obtainKeva; to remove it, pass the same repo name
 * and listener to unRegisterKevaListener.
 */
fun registerKevaListener(repo: String = DEFAULT_KEVA_REPO_NAME, listener: Keva.OnChangeListener) = obtainKeva(repo).registerChangeListener(listener)

fun unRegisterKevaListener(repo: String = DEFAULT_KEVA_REPO_NAME, listener: Keva.OnChangeListener) = obtainKeva(repo).unRegisterChangeListener(listener)
