/*
 * Small extension helpers for Android views, sparse arrays, JSON, bundles and Java serialization,
 * each standing alone and sharing no state. The JSON helpers are layered: forEachAny feeds toList,
 * mapAny and mapAnyNotNull, while forEach on JSONObject feeds toMap, and toMap and toList call
 * each other to walk nested objects. Iteration helpers use guarded do-while loops that read the
 * size once, so an empty container never runs the action. Serialization pairs serialize, which
 * writes Base64 text, with deserialize, which reads it back.
 */
package com.bytedance.ep.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.collection.LongSparseArray
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun intValue(value: Boolean): Int {
    return if (value) 1 else 0
}

fun stringValue(value: Boolean): String {
    return if (value) "1" else "0"
}

fun View.setViewHeight(height: Int) {
    val layoutParam = layoutParams.apply {
        this.height = height
    }
    // Assigning the params back goes through View.setLayoutParams, which requests a new layout;
    // changing the field alone would not trigger one.
    layoutParams = layoutParam
}

fun View.setViewWidth(width: Int) {
    val layoutParam = layoutParams.apply {
        this.width = width
    }
    layoutParams = layoutParam
}

fun View.setViewLeftMargin(leftMargin: Int) {
    // The safe cast makes this a no-op when the params are not MarginLayoutParams, for example
    // when the view has none, so no layout is requested.
    val layoutParam = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParam?.apply {
        this.leftMargin = leftMargin
    }?.let {
        layoutParams = it
    }
}

fun View.setViewRightMargin(rightMargin: Int) {
    val layoutParam = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParam?.apply {
        this.rightMargin = rightMargin
    }?.let {
        layoutParams = it
    }
}

fun View.setViewBottomMargin(bottomMargin: Int) {
    val layoutParam = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParam?.apply {
        this.bottomMargin = bottomMargin
    }?.let {
        layoutParams = it
    }
}

fun View.setViewTopMargin(topMargin: Int) {
    val layoutParam = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParam?.apply {
        this.topMargin = topMargin
    }?.let {
        layoutParams = it
    }
}

fun SparseIntArray.forEachWithKey(action: (key: Int, value: Int) -> Unit) {
    val size = size()
    if (size > 0) {
        var i = 0
        do {
            val key = keyAt(i)
            // Reading by key returns the same value as valueAt(i), because each key comes from
            // keyAt(i).
            val value = get(key)
            action(key, value)
        } while (++i < size)
    }
}

@Suppress("NAME_SHADOWING")
inline fun SparseIntArray.forEach(action: (value: Int) -> Unit) {
    val size = size()
    if (size > 0) {
        var i = 0
        do {
            val value = get(keyAt(i))
            action(value)
        } while (++i < size)
    }
}

/**
 * Perform the given [action] on each element, providing the key with the element.
 * @param action function that takes the key of an element and the element itself
 * and performs the desired action on the element.
 */
inline fun <T> SparseArray<T?>.forEachWithKey(action: (key: Int, value: T) -> Unit) {
    val size = size()
    if (size > 0) {
        var i = 0
        do {
            val key = keyAt(i)
            val value = get(key)
            // Slots holding null are skipped, so the action sees only non-null values, and T is
            // non-null in the action's signature.
            value?.also {
                action(key, value)
            }
        } while (++i < size)
    }
}

/**
 * Perform the given [action] on each element.
 * @param action function that takes the element and performs the desired action on the element.
 */
inline fun <T> SparseArray<T?>.forEach(action: (value: T) -> Unit) {
    val size = size()
    if (size > 0) {
        var i = 0
        do {
            val value = get(keyAt(i))
            value?.also {
                action(value)
            }
        } while (++i < size)
    }
}

inline fun <T> LongSparseArray<T?>.forEach(action: (value: T) -> Unit) {
    val size = size()
    if (size > 0) {
        var i = 0
        do {
            val value = get(keyAt(i))
            value?.also {
                action(value)
            }
        } while (++i < size)
    }
}

inline fun <T> LongSparseArray<T?>.forEachReversed(action: (value: T) -> Unit) {
    // Iterates from the highest index down to 0. A size of 0 gives -1, and the method returns
    // before reading anything.
    var i = size() - 1
    if (i < 0) return
    do {
        val value = get(keyAt(i))
        value?.also {
            action(value)
        }
    } while (--i >= 0)
}

@Suppress("NAME_SHADOWING")
inline fun View.animateSafely(): ViewPropertyAnimator {
    // View.animate() reuses one animator per view, so a listener or start delay left from an
    // earlier animation would otherwise carry over into this one.
    return animate().apply {
        setListener(null)
        startDelay = 0
    }
}

/**
 * Perform the given [action] on each element.
 * @param action function that takes the element and performs the desired action on the element.
 */
inline fun JSONArray.forEach(action: (JSONObject) -> Unit) {
    val length = length()
    if (length > 0) {
        var i = 0
        do {
            val jsonObject = try {
                // optJSONObject returns null for elements that are not objects, so those elements
                // are skipped. Incrementing inside the try still advances the index if the call
                // throws.
                optJSONObject(i++)
            } catch (e: Exception) {
                null
            }
            jsonObject?.also {
                action(it)
            }
        } while (i < length)
    }
}

/**
 * Perform the given [action] on each element.
 * @param action function that takes the element and performs the desired action on the element.
 */
inline fun JSONArray.forEachAny(action: (Any) -> Unit) {
    val length = length()
    if (length > 0) {
        var i = 0
        do {
            val any = try {
                opt(i++)
            } catch (e: Exception) {
                null
            }
            any?.also {
                action(it)
            }
        } while (i < length)
    }
}

inline fun <R> JSONArray.mapNotNull(transform: (JSONObject) -> R?): MutableList<R> {
    val list = ArrayList<R>()
    val length = length()
    if (length > 0) {
        var i = 0
        do {
            val jsonObject = try {
                // Elements that are not objects, and null results from transform, are both
                // dropped. For example, [{a:1}, 3, {b:2}] with a transform that returns null for b
                // gives a list of size 1.
                optJSONObject(i++)
            } catch (e: Exception) {
                null
            }
            jsonObject?.also {
                val result = transform(it)
                result?.also {
                    list.add(result)
                }
            }
        } while (i < length)
    }
    return list
}

inline fun <R> JSONArray.map(transform: (JSONObject) -> R): MutableList<R> {
    val list = ArrayList<R>()
    val length = length()
    if (length > 0) {
        var i = 0
        do {
            // Only JSONObject elements are transformed. With [{}, "x", {}] the result has 2
            // entries, not 3.
            val jsonObject = try {
                optJSONObject(i++)
            } catch (e: Exception) {
                null
            }
            jsonObject?.also {
                val result = transform(it)
                list.add(result)
            }
        } while (i < length)
    }
    return list
}

fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    onEach { (key, value) ->
        when (value) {
            is String -> bundle.putString(key, value)
            is Char -> bundle.putChar(key, value)
            is Byte -> bundle.putByte(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> {
                // A null value matches no branch and is skipped without adding its key, so
                // {"a":1,"b":null} gives a bundle holding only "a". An unsupported non-null value
                // throws.
                value?.also {
                    throw IllegalArgumentException("transfer entry[$key:$value] to bundle failed.")
                }
            }
        }
    }
    return bundle
}

inline fun JSONObject.forEach(action: (String, Any?) -> Unit) {
    val keys = keys()
    for (key in keys) {
        // opt returns JSONObject.NULL for explicit JSON nulls, so the action receives that
        // sentinel rather than Kotlin null.
        val opt = opt(key)
        action(key, opt)
    }
}

fun JSONObject.toMap(): MutableMap<String, Any?> {
    val map = HashMap<String, Any?>()
    forEach { key, any ->
        if (any is JSONObject) {
            // Recurses into nested objects. JSONObject.NULL and other values are stored unchanged.
            map[key] = any.toMap()
        } else if (any is JSONArray) {
            map[key] = any.toList()
        } else {
            map[key] = any
        }
    }
    return map
}

fun JSONArray.toList(): MutableList<Any> {
    val list = ArrayList<Any>()
    // Nested objects become maps, and every other element, including a nested JSONArray, is added
    // as it is.
    forEachAny {
        if (it is JSONObject) {
            list.add(it.toMap())
        } else {
            list.add(it)
        }
    }
    return list
}

fun <T> MutableList<T>.filterSelf(predicate: (T) -> Boolean) = this.apply {
    val each = iterator()
    while (each.hasNext()) {
        val next = each.next()
        if (!predicate(next)) {
            // Removing through the iterator avoids a ConcurrentModificationException. The list is
            // changed in place and returned.
            each.remove()
        }
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <R> JSONArray.mapAny(transform: (Any) -> R): MutableList<R> {
    val list = ArrayList<R>()
    forEachAny {
        val result = transform(it)
        list.add(result)
    }
    return list
}

@Suppress("UNCHECKED_CAST")
inline fun <R> JSONArray.mapAnyNotNull(transform: (Any) -> R?): MutableList<R> {
    val list = ArrayList<R>()
    forEachAny {
        val result = transform(it)
        result?.also {
            list.add(it)
        }
    }
    return list
}

inline fun ViewGroup.forEachIndexed(action: (index: Int, child: View) -> Unit) {
    val childCount = childCount
    var index = 0
    if (childCount > 0) {
        var i = 0
        do {
            // Index counts only the non-null children passed to the action, so it can fall behind
            // the child position if getChildAt returns null.
            val child = getChildAt(i++)
            child?.also {
                action(index++, child)
            }
        } while (i < childCount)
    }
}

inline fun ViewGroup.forEach(action: (child: View) -> Unit) {
    val childCount = childCount
    if (childCount > 0) {
        var i = 0
        do {
            val child = getChildAt(i++)
            child?.also {
                action(child)
            }
        } while (i < childCount)
    }
}

/**
 * 执行 block，出现异常时返回 null
 */
inline fun <T, R> T.returnTry(block: (T.() -> R)): R? {
    // Only Exception is caught; an Error still propagates. The block runs with the receiver as
    // this.
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

/**
 * 序列化对象为字符串
 */
@Throws(IOException::class)
fun <T : Serializable> T.serialize(): String {
    val base64OutputStream = ByteArrayOutputStream().use {
        var objectOutputStream: ObjectOutputStream? = null
        // If the ObjectOutputStream cannot be created, the exception is swallowed and writeObject
        // is skipped. The result then encodes only the bytes already in the buffer. Exceptions
        // from writeObject still propagate.
        returnTry {
            objectOutputStream = ObjectOutputStream(it)
        }
        // Closing the object stream flushes its buffered data into the byte stream before
        // toByteArray reads it.
        objectOutputStream?.use { outputStream ->
            outputStream.writeObject(this)
        }
        it
    }
    return Base64.encodeToString(base64OutputStream.toByteArray(), Base64.DEFAULT)
}

/**
 * 反序列化字符串为对象
 */
inline fun <reified T> String.deserialize(): T? {
    // Base64.decode runs outside the try, so input that is not valid Base64 throws
    // IllegalArgumentException instead of returning null.
    return Base64.decode(this, Base64.DEFAULT).inputStream().use { inputStream ->
        try {
            ObjectInputStream(inputStream).use { objectInputStream ->
                objectInputStream.readObject() as T?
            }
        } catch (e: Exception) {
            null
        }
    }
}

fun Context.findActivity(): Activity? {
    var context = this
    // Unwraps nested ContextWrapper layers until it reaches an Activity. It returns null once it
    // reaches a base context that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
