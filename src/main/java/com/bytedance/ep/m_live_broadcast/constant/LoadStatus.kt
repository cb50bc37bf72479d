/*
 * The three states a load can be in: running, succeeded or failed.
 */
package com.bytedance.ep.m_live_broadcast.constant

enum class LoadStatus {
    LOADING, SUCCESS, FAIL
}
