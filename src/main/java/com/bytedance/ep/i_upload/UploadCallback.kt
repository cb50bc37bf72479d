package com.bytedance.ep.i_upload

/**
 * Only onUploadComplete, onBytesSent and onUploadFail must be implemented; the other methods
 * default to no-ops.
 */
interface UploadCallback {

    /**
     * Named companion object, so Java callers can reach UploadCallback.Sentinel.
     */
    companion object Sentinel

    /**
     * Called once the upload has succeeded.
     * @param response the uploader's JSON result: vid and cover uri for a video, uris for images
     */
    fun onUploadComplete(response : String)

    /**
     * 上传进度
     * @param progress 上传进度 0-100
     */
    fun onProgress(progress : Int) {}

    /**
     * 字节流传输进度
     */
    fun onBytesSent(progress: Long)

    /**
     * 上传成功
     * @param code 上传成功的code
     * @param url 上传成功的业务存储的url 可在后端直接使用
     */
    fun onUploadSuccess(code : Int,url : String?) {}

    /**
     * 上传失败
     * @param code 错误code
     * @param msg 错误信息
     */
    fun onUploadFail(code : Int,msg : String?,e : Exception? = null)
}
