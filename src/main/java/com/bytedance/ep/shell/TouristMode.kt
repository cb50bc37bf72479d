/*
 * Reads and writes a persisted tourist-mode flag in Keva under the key "tourist_mode", read as
 * false when it has not been stored.
 */
package com.bytedance.ep.shell

import com.bytedance.ep.utils.keva.obtainValueFromKeva
import com.bytedance.ep.utils.keva.storeInKeva

object TouristMode {

    @JvmStatic
    fun isTouristMode(): Boolean {
        return obtainValueFromKeva("tourist_mode", false)
    }

    fun setTouristMode(touristMode: Boolean) {
        storeInKeva(touristMode, "tourist_mode")
    }
}
