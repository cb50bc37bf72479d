/*
 * Binds one repo and key to a typed property whose getter reads from Keva on every access and
 * whose setter writes through to it. The runtime type of default chooses between the scalar
 * helpers and the byte array, string array and string set helpers. Equality and hashing use only
 * repo and key.
 */
package com.bytedance.ep.utils.keva

/**
 * 对使用Keva方式定义变量进行封装，直接使用该bean的属性作为业务传参对象即可；
 */
class KevaValue<V>(
    val repo: String,
    val key: String,
    val desc: String,
    val default: V
) {
    /**
     * The getter never returns the backing field; it reads storage on every access and falls back
     * to default.
     */
    var storeValue: V = default
        get() = obtainValue(default)
        set(value) {
            field = value
            storeValue(value)
        }

    @Suppress("UNCHECKED_CAST")
    private fun obtainValue(default: V): V {
        return when (default) {
            is Int, is Boolean, is Float, is Double, is Long, is String -> {
                obtainValueFromKeva(key, default, repo)
            }
            is ByteArray -> {
                obtainAllValueFromKeva(key, default, repo) as V
            }
            is Array<*> -> {
                obtainAllValueFromKeva(key, default as Array<String>, repo) as V
            }
            is Set<*> -> {
                obtainAllValueFromKeva(key, default as Set<String>, repo) as V
            }
            else -> default
        }
    }

    private fun storeValue(value: V?) {
        // Setting null writes nothing, so the stored entry stays as it was.
        if (value == null) {
            return
        }

        when (value) {
            is Int, is Boolean, is Float, is Double, is Long, is String -> {
                storeInKeva(value, key, repo)
            }
            is ByteArray -> {
                storeAllInKeva(value, key, repo)
            }
            is Array<*> -> {
                // Elements that are not strings are dropped before the write: arrayOf("a", 1) is
                // stored as ["a"].
                storeAllInKeva(value.filterIsInstance<String>().toTypedArray(), key, repo)
            }
            is Set<*> -> {
                storeAllInKeva(value.filterIsInstance<String>().toSet(), key, repo)
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is KevaValue<*>) {
            other.repo == repo && other.key == key
        } else {
            false
        }
    }

    /**
     * Uses the same two fields as equals, so equal instances share a hash code.
     */
    override fun hashCode(): Int {
        var result = repo.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }
}
