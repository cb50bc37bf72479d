/*
 * A function object that returns a new, empty MutableLiveData of String on every call.
 */
package com.edu.classroom.rtc.manager

import androidx.lifecycle.MutableLiveData

internal object BaseRtcManagerMaxVolumeUserLiveDataClosure2 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }

}
