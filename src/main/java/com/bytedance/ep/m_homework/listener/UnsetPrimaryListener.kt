/*
 * Callback receiving the position of an item no longer primary.
 */
package com.bytedance.ep.m_homework.listener

interface UnsetPrimaryListener {
    fun onUnsetPrimary(position: Int)
}
