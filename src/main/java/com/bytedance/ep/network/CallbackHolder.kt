/*
 * Holds one optional TaskCallback, which can only be assigned from inside this object.
 */
package com.bytedance.ep.network

object CallbackHolder {

    var listener: TaskCallback? = null
        private set
}
