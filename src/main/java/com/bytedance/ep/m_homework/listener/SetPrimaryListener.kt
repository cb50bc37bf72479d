/*
 * Callback receiving the position of an item made primary.
 */
package com.bytedance.ep.m_homework.listener

interface SetPrimaryListener {
    fun onSetAsPrimary(position: Int)
}
