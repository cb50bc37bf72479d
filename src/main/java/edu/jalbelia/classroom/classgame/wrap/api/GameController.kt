package edu.jalbelia.classroom.classgame.wrap.api

import androidx.annotation.Keep

/**
 * 游戏控制器：由 [IGameControllerFactory.createController] 按 [GameConst.Type] 创建，
 * 单个共享或按用户分发。No caller uses a member of it yet, so it declares none.
 */
@Keep
interface GameController
