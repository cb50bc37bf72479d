/*
 * Back-press callback contract whose implementer returns a Boolean to the dispatcher.
 */
package com.bytedance.ep.m_homework.listener

interface BackPressListener {
    fun onBackPressed(): Boolean
}
