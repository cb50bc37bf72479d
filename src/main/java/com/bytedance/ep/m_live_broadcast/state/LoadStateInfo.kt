/*
 * Pairs a LoadStatus with an optional, possibly null message; both fields are read-only.
 */
package com.bytedance.ep.m_live_broadcast.state

import com.bytedance.ep.m_live_broadcast.constant.LoadStatus

class LoadStateInfo constructor(
    val status: LoadStatus,
    val message: String?
)
