/*
 * Exposes the ban bit mask as MutableLiveData, which any holder can set.
 */
package com.edu.classroom.im.api

import androidx.lifecycle.MutableLiveData

/**
 * The user's chat bans as bit flags (1 user banned, 2 room banned, 8 group banned); 0 means free.
 */
interface ImBanFlags {
    val banStatus: MutableLiveData<Int>
}
