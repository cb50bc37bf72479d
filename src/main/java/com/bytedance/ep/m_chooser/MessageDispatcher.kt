package com.bytedance.ep.m_chooser

/**
 * How many media the chooser reads ahead at start: a first part of the count given, then the rest.
 */
object MessageDispatcher {
    @JvmStatic
    fun getLoadCount(count: Int): Int = count
}
