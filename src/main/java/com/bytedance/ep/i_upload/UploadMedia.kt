/*
 * Marker type; every upload media implementation must be Serializable.
 */
package com.bytedance.ep.i_upload

import java.io.Serializable

interface UploadMedia : Serializable
