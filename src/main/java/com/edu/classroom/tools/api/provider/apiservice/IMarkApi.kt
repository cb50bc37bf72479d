/*
 * Declares the HTTP endpoints for listing marks, adding a mark, deleting a mark and uploading mark
 * images. Each method posts its request object as the body and returns an RxJava Single that emits
 * the matching response.
 */
package com.edu.classroom.tools.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import edu.drariza.mark.AddMarkRequest
import edu.drariza.mark.AddMarkResponse
import edu.drariza.mark.DeleteMarkRequest
import edu.drariza.mark.DeleteMarkResponse
import edu.drariza.mark.MarkListRequest
import edu.drariza.mark.MarkListResponse
import edu.drariza.mark.UploadMarkImgRequest
import edu.drariza.mark.UploadMarkImgResponse
import io.reactivex.Single

interface IMarkApi {

    companion object {
        /**
         * Gets the implementation from the network service of the required classroom config, so
         * that config must already be set up. Each call asks getService again.
         */
        fun create(): IMarkApi = ClassroomConfig.requireConfig()
            .networkService.getService(IMarkApi::class.java)
    }

    /**
     * 获取markList
     */
    @POST("/classroom/mark/v1/mark_list/")
    fun fetchMarkList(@Body request: MarkListRequest): Single<MarkListResponse>

    /**
     * 创建mark
     */
    @POST("/classroom/mark/v1/add_mark/")
    fun addMark(@Body request: AddMarkRequest): Single<AddMarkResponse>


    /**
     * Deletes a mark by posting the delete request as the body.
     */
    @POST("/classroom/mark/v1/delete_mark/")
    fun deleteMark(@Body request: DeleteMarkRequest): Single<DeleteMarkResponse>

    /**
     * 上传板书图片
     */
    @POST("/classroom/mark/v1/upload_mark_img/")
    fun uploadMarkImg(@Body request: UploadMarkImgRequest): Single<UploadMarkImgResponse>
}
