package com.edu.classroom.room.module

/**
 * 上课状态
 */
sealed class CloseState(val code: Int) {
    /**
     * Each code is fixed per state; only Close carries extra data, and every Close shares code 5.
     */
    object Normal : CloseState(0) // 正常进行中
    object ForceClose : CloseState(1) // 直接关闭
    object Fallback : CloseState(2) // 降级页面
    object KickOut : CloseState(3) // 被踢
    object Illegal : CloseState(4) // 异常
    /**
     * The room's phases before it closes, with the codes of the FSM's room status.
     */
    object Initial : CloseState(0)
    object Inactive : CloseState(1)
    object BeforeTeaching : CloseState(2)
    object DuringTeaching : CloseState(3)
    object AfterTeaching : CloseState(4)
    /**
     * Code alone cannot tell close reasons apart; read reason and info instead.
     */
    data class Close(
        val reason: CloseType,
        val info: CloseInfo?
    ) : CloseState(5) // 上课结束
}
