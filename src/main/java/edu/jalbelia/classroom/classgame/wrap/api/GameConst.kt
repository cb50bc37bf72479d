package edu.jalbelia.classroom.classgame.wrap.api

/**
 * 定义 game_sdk 中公共游戏显示类型
 */
object GameConst {

    /**
     * Chooses between one shared controller and controllers handed out per user.
     */
    enum class Type {
        /**
         * 问答课游戏会需要 controller ，并且是单个 Controller 的需求
         */
        TYPE_CONTROLLER_SINGLE,

        /**
         * 树屋会需要 controller ，并且是多个 Controller 的需求，按照 User 进行 Controller 的分发
         */
        TYPE_CONTROLLER_MULTI
    }
}
