package com.edu.classroom.courseware.api

/**
 * 拍照上传的作用
 */
enum class TakePhotoType {

    /**
     * 课件区域的拍照上传
     */
    TAKE_PHOTO_TO_COURSE,

    /**
     * 拍照签到
     */
    TAKE_PHOTO_TO_CHECK_IN,
}
