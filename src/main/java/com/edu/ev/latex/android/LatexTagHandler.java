/*
 * Declares two tag hooks that take an attribute map. One acts on an Editable at an end offset, and
 * the other answers with a boxed Boolean.
 */
package com.edu.ev.latex.android;

import android.text.Editable;

import java.util.HashMap;

public interface LatexTagHandler {
    void handleTag(String tag, Editable output, int endOffset,
                   HashMap<String, String> attributes);

    /**
     * The return type is a boxed Boolean, so an implementation may return null; unboxing it
     * unchecked would throw.
     */
    Boolean isTagClosed(String tag, HashMap<String, String> attributes);
}
