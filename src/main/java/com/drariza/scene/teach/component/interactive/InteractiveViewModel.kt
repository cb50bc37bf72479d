/*
 * Wraps the IM service's room ban calls for the teacher's interactive panel. The banRoom and
 * liftRoom responses become booleans in two separate LiveData streams, which the fragment observes
 * to update the chat button. muteStatus passes on the service's ban status directly. A share
 * request forwards the current room info to the teach listener.
 */
package com.drariza.scene.teach.component.interactive

import androidx.lifecycle.MutableLiveData
import com.drariza.scene.base.extension.unMutable
import com.drariza.scene.base.viewmodel.SceneComponentViewModel
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.im.ImManager
import com.edu.classroom.im.api.ImBanFlags
import edu.drariza.chat.BanRoomResponse
import edu.drariza.chat.LiftRoomResponse
import edu.drariza.common.ErrNo
import io.reactivex.functions.Consumer

class InteractiveViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : SceneComponentViewModel(dependencyProvider, config) {

    /**
     * Fails at construction with a NullPointerException if the scene dependencies lack an
     * ImManager entry.
     */
    private val imService: ImManager = (dependencyProvider.sceneConfig
            .services[ImManager::class.java] as? ImManager)!!

    /**
     * imService must also implement ImBanFlags, or this cast throws ClassCastException while the
     * view model is being built.
     */
    val muteStatus = (imService as ImBanFlags).banStatus.unMutable()

    private val unmuteResult = MutableLiveData<Boolean>()
    val unmuteResultData = unmuteResult.unMutable()

    private val muteResult = MutableLiveData<Boolean>()
    val muteResultData = muteResult.unMutable()

    /**
     * The result is true only when err_no is SUCCESS. Any other error number or a thrown error
     * posts false, which the fragment reports with a toast. The subscription is kept in the
     * inherited disposables container.
     */
    fun muteRoom() {
        disposables.add(imService.banRoom()
                .subscribe(Consumer<BanRoomResponse> {
                    muteResult.value = it.err_no == ErrNo.SUCCESS
                    TeachLog.info("muteRoom , muteRoomResult= ${muteResult.value}")
                }, Consumer<Throwable> {
                    muteResult.value = false
                    TeachLog.error("muteRoom error = $it")
                }))
    }

    /**
     * Works like muteRoom, but calls liftRoom and posts to unmuteResult. The fragment marks chat
     * as unmuted only when the posted value is true.
     */
    fun unmuteRoom() {
        disposables.add(imService.liftRoom()
                .subscribe(Consumer<LiftRoomResponse> {
                    unmuteResult.value = it.err_no == ErrNo.SUCCESS
                    TeachLog.info("unMuteRoom unMuteRoomResult = ${unmuteResult.value}")
                }, Consumer<Throwable> {
                    unmuteResult.value = false
                    TeachLog.error("muteRoom error = $it")
                }))
    }

    fun shareRoomInfo() {
        // This reads the current LiveData value, so nothing is shared while room info is null or
        // no teach listener is set.
        val roomInfo = roomManager.getRoomInfo().value
        roomInfo?.let {
            TeachLog.info("shareRoom RoomInfo = $it")
            // The name is written in full because the plain RoomConfig here refers to the imported
            // com.edu.classroom.core type used by the constructor.
            com.drariza.scene.teach.config.RoomConfig.getTeachListener()?.onShareRoom(it)
        }
    }
}
