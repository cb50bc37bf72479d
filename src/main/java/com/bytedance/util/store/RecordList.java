/*
 * Holds one process-wide, mutable list of strings, shared through a public static field.
 */
package com.bytedance.util.store;

import java.util.ArrayList;
import java.util.List;

public class RecordList {
    public static final List<String> entries = new ArrayList<>();
}
