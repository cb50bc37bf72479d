/*
 * Maps possibly null text to a highlighted CharSequence, which may be null.
 */
package com.bytedance.ep.m_teaching_share.search

interface HighlightProvider {

  fun getHighlightCharSequence(text: String?): CharSequence?

}
