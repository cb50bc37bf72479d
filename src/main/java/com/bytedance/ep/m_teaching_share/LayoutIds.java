/*
 * Re-exports two layout ids from this module's R class: the paper row and the share screen.
 */
package com.bytedance.ep.m_teaching_share;

/**
 * Layout ids of the share screen and its paper rows, exposed as constants.
 */
public final class LayoutIds {
    public static final int itemPaper = R.layout.item_paper;
    public static final int activity_teaching_content_share = R.layout.activity_teaching_content_share;
}
