package com.bytedance.ep.m_teaching_share;

/**
 * Layout id of a paper row, exposed as a constant.
 */
public final class LayoutIds {
    public static final int itemPaper = R.layout.item_paper;
}
