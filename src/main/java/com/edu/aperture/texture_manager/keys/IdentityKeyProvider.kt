/*
 * Keys every stream by uid alone, ignoring the tag entirely.
 */
package com.edu.aperture.texture_manager.keys

import com.edu.classroom.playback.IPlaybackVideoProvider
import javax.inject.Inject

class IdentityKeyProvider @Inject constructor() : VideoTagNamer {

    override fun resolveTagName(uid: String, tag: IPlaybackVideoProvider.VideoTag?):String{
        return uid
    }

}
