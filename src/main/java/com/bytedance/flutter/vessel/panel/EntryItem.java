package com.bytedance.flutter.vessel.panel;

/**
 * An entry the host adds to the debug panel.
 */
public class EntryItem {
}
