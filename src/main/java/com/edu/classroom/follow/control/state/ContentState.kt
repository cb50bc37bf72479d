package com.edu.classroom.follow.control.state

/**
 * Constructor values are plain parameters, not properties, so nothing reads them back from the
 * state.
 */
class ContentState(
    //是否包含多个句子
    hasMultiSentence: Boolean,
    //起始播放的时间
    playTime: Long,
    //结束播放的时间
    endTime: Long,
    //播放句子时，当前句子的下标
    curIndex: Int,
    //跟读整段逐句跟读的内容
    content: String
) : FollowState2()
