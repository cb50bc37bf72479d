/*
 * Game service contract for adding launch parameters to a map, preloading games by id with an
 * optional Boolean callback, and checking device support.
 */
package edu.jalbelia.classroom.classgame.wrap.api

import android.content.Context
import androidx.annotation.Keep

@Keep
interface IGameService {

    /**
     * 添加游戏业务参数
     */
    fun appendLaunchParams(
        params: HashMap<String, Any>,
        gameName: String,
        practiceId: String?,
        source: String?,
        isMainProcess: Boolean
    )

    fun preloadGames(gameIds: Array<String>, callback: ((Boolean) -> Unit)?)
    fun isSupport(context: Context): Boolean
}
