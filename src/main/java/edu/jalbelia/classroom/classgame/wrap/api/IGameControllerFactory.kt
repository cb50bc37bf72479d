package edu.jalbelia.classroom.classgame.wrap.api

import android.content.Context
import androidx.annotation.Keep

/**
 * 游戏控制器工厂接口
 */
@Keep
interface IGameControllerFactory {
    /**
     * 判断终端设备是否支持游戏
     */
    fun isSupported(context: Context): Boolean

    /**
     * 游戏初始化
     */
    fun init()

    /**
     * 创建游戏控制器
     */
    fun createController(type: GameConst.Type): GameController

    /**
     * 游戏资源释放
     */
    fun release()
}
