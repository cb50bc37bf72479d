/*
 * The two media kinds an upload can carry: IMAGE or VIDEO.
 */
package com.bytedance.ep.i_upload

enum class UploadFileType {
    IMAGE, VIDEO
}
