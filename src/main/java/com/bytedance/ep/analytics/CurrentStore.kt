/*
 * Holds one process-wide string, initially empty, that callers overwrite.
 */
package com.bytedance.ep.analytics

public object CurrentStore {

    private var value: String =""

    public fun getValue(): String {
        return value
    }

    public fun setValue(value: String) {
        this.value = value
    }
}
