/*
 * Keys streams by uid followed by the tag name; a null tag appends the text "null".
 */
package com.edu.aperture.texture_manager.keys

import com.edu.classroom.playback.IPlaybackVideoProvider
import javax.inject.Inject

class TagSuffixKeyProvider @Inject constructor() : VideoTagNamer {

    override fun resolveTagName(uid: String, tag: IPlaybackVideoProvider.VideoTag?): String {
        return "${uid}${tag?.name}"
    }

}
