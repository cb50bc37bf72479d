package com.edu.classroom.follow.control.state

import edu.drariza.follow.UserFollowRecord
import edu.drariza.page.FollowContentType

/**
 * 跟读的内容：包括段落跟读或句子跟读
 */
data class ReadContent(
    /**
     * 跟读内容的id
     */
    var contentId: String,

    /**
     * 跟读内容的类型
     */
    var contentType: FollowContentType,

    /**
     * 跟读的内容
     */
    var text: String,

    /**
     * 跟读对应的录音记录
     */
    var recordList: List<UserFollowRecord>
)
