/*
 * Copies any Iterable, in iteration order, into a new mutable ArrayList.
 */
package com.bytedance.ep.utils

import java.util.ArrayList

fun <E> Iterable<E>.toArrayList(): ArrayList<E> {
    val arrayList = ArrayList<E>()
    arrayList.addAll(this)
    return arrayList
}
