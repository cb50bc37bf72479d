/*
 * Uploads one page image for a room and reports whether the server accepted it. verifyPage sends
 * the image with SpecifyImgUnknown on the IO dispatcher, logs the returned URI and error fields,
 * and returns true only when err_no is ErrNo.SUCCESS.
 */
package com.edu.classroom.page

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.page.api.PageSyncApi
import com.edu.classroom.page.api.UploadPhotoAPI

import edu.drariza.common.ErrNo
import edu.drariza.page.SpecifyImg
import edu.drariza.page.UploadImgRequest

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.ByteString

class UploadPhotoRepoImpl @Inject constructor(
        private val retrofit: ServiceLocator
) : PageSyncApi {

    /**
     * The service is taken from the ServiceLocator on the first verifyPage call and reused after
     * that.
     */
    private val uploadPhotoApi by lazy { retrofit.getService(UploadPhotoAPI::class.java) }
    override suspend fun verifyPage(roomId: String, images: ByteString, seqId: String): Boolean {
        // The caller is suspended until await finishes. A failed call is not turned into false
        // here, so whatever await throws passes on to the caller.
        val res = withContext(Dispatchers.IO) {
            uploadPhotoApi.uploadPhotoAsync(UploadImgRequest(roomId, images, seqId, SpecifyImg.SpecifyImgUnknown)).await()
        }
        PageLogger.INSTANCE.i(" res uri : ${res.img_uri}    error info:  ${res.err_tips}     ${res.err_no}   seqId : $seqId")
        // Any other err_no, including codes not known here, yields false.
        return res.err_no == ErrNo.SUCCESS
    }
}
