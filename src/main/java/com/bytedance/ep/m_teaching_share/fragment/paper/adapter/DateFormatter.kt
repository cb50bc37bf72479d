/*
 * Turns a timestamp into display text; PaperViewHolder passes it milliseconds.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.adapter

interface DateFormatter {
    fun onFormatDate(timestamp: Long): String
}
