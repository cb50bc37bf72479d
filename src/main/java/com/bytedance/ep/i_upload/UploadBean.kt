/*
 * Serializable holder for one optional upload media item, null by default.
 */
package com.bytedance.ep.i_upload

import java.io.Serializable

class UploadBean(
        val media: UploadMedia? = null,
) : Serializable
