/*
 * A base fragment that builds view models through SceneViewModelFactory, runs a fixed view-setup
 * order and sends cross-fragment requests as Fragment Result events. Each request method packs its
 * arguments into a Bundle under fixed keys and passes it to publishEvent. publishEvent sets a
 * result on this fragment's parent FragmentManager. subscribeEvent registers a listener for a key
 * on that same manager, so a publisher and a subscriber only meet when they share a parent
 * manager.
 */
package com.drariza.scene.base.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.drariza.scene.base.BaseLogger
import com.drariza.scene.base.viewmodel.SceneViewModelFactory
import com.edu.classroom.base.event.EventListener
import com.edu.classroom.ui.framework.BaseClassroomFragment

/**
 * 课堂各branch中使用的所有Fragment实现的基Fragment类
 */
open class SceneBaseFragment(@LayoutRes layout: Int): BaseClassroomFragment(layout) {
    companion object {
        /**
         * This field is shared by every instance, and reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appLog: EventListener
    }

    /**
     * 创建跟当前acitvity生命周期绑定的viewmodel，用于在 [getActivity] 上缓存的viewmodel
     */
    fun <T : ViewModel> createActivityLifecycleViewModel(modelClass: Class<T>): T {
        // A factory is built on every call, but ViewModelProviders returns the instance already
        // cached for modelClass, so the factory is only used the first time.
        val factory = SceneViewModelFactory(dependencyProvider, config)
        // requireActivity throws if the fragment is not attached to an activity.
        return ViewModelProviders.of(requireActivity(), factory).get(modelClass)
    }

    /**
     * 创建跟当前fragment生命周期绑定的viewmodel
     */
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        val factory = SceneViewModelFactory(dependencyProvider, config)
        return ViewModelProviders.of(this, factory).get(modelClass)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BaseLogger.INSTANCE.d("destroy view: ${this}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lateInitView runs before observeStates so that views exist when observers deliver their
        // first values.
        lateInitView()
        observeStates()
        BaseLogger.INSTANCE.d("create view: ${this}")
    }

    /**
     * 通过Fragment Result按事件名分发事件，方便各fragment间解耦
     */
    fun publishEvent(eventKey: String, bundle: Bundle) {
        BaseLogger.INSTANCE.d("$this publish fm: ${fragmentManager}, cfm: ${childFragmentManager}")
        // If a listener for eventKey is registered and started, it gets the result at once.
        // Otherwise the result is stored, and a later publish for the same key replaces it.
        setFragmentResult(eventKey, bundle)
    }

    /**
     * 请求课堂进入全屏状态，[componentIds]表示进入全屏状态时显示的component
     */
    fun requestEnterFullscreen(componentIds: Set<Int>) {
        publishEvent("event_classroom_enter_fullscreen", Bundle().apply {
            // The set becomes an IntArray in iteration order, and an empty set gives an empty
            // array.
            putIntArray("bundle_classroom_enter_fullscreen", componentIds.toIntArray())
        })
    }

    /**
     * 请求课堂退出全屏状态，跟 [requestEnterFullscreen] 对应
     */
    fun requestExitFullscreen() {
        publishEvent("event_classroom_exit_fullscreen", Bundle())
    }

    /**
     * 请求退出教室
     */
    fun requestExitRoom(immediately: Boolean) {
        val data = Bundle().apply {
            // Receivers read the exit mode from this key.
            putBoolean("bundle_exit_room_immediately", immediately)
        }
        publishEvent("event_exit_room", data)
    }

    /**
     * 请求结束教室
     */
    fun requestFinishRoom() {
        publishEvent("event_finish_room", Bundle())
    }

    /**
     * 请求安装指定业务组件
     */
    fun requestInstallComponent(componentId: Int) {
        val data = Bundle().apply {
            // The id is sent as a one-element array, e.g. component 4 becomes [4].
            putIntArray("bundle_classroom_install_component", intArrayOf(componentId))
        }
        publishEvent("event_classroom_install_component", data)
    }

    /**
     * 请求切换block，[srcBlockId]表示当前的block，[dstBlockId]是目标block，
     * [dstComponents]用于指定目标block所包含的组件id集合
     */
    fun requestSwitchBlock(srcBlockId: Int, dstBlockId: Int, dstComponents: Set<Int>? = null) {
        val data = Bundle().apply {
            putInt("bundle_classroom_switch_src_id", srcBlockId)
            putInt("bundle_classroom_switch_dst_id", dstBlockId)
            // When dstComponents is null the key is left out, so a receiver can tell "not given"
            // apart from an empty set.
            dstComponents?.apply {
                putIntArray("bundle_classroom_switch_dst_components", dstComponents.toIntArray())
            }
        }
        publishEvent("event_classroom_switch_block", data)
    }

    /**
     * 请求把 [srcBlockId] 对应block的view切换到 [dstBlockId] 对应block
     */
    fun requestSwitchBlockView(srcBlockId: Int, dstBlockId: Int) {
        val data = Bundle().apply {
            putInt("bundle_classroom_switch_src_id", srcBlockId)
            putInt("bundle_classroom_switch_dst_id", dstBlockId)
        }
        publishEvent("event_classroom_switch_block_view", data)
    }

    /**
     * 前后摄像头切换事件分发
     */
    fun requestSwitchCamera() {
        publishEvent("event_switch_camera", Bundle())
    }

    /**
    * 调试面板开关事件分发
    */
    fun requestSwitchDebugPanel() {
        publishEvent("event_switch_debug_panel", Bundle())
    }

    /**
     * 请求卸载指定业务组件
     */
    fun requestUninstallComponent(componentId: Int) {
        val data = Bundle().apply {
            // This mirrors install: a one-element array under the uninstall key.
            putIntArray("bundle_classroom_uninstall_component", intArrayOf(componentId))
        }
        publishEvent("event_classroom_uninstall_component", data)
    }


    fun subscribeEvent(eventKey: String, listener: (Bundle) -> Unit) {
        BaseLogger.INSTANCE.d("$this subscribe fm: ${fragmentManager}, cfm: ${childFragmentManager}")
        // This fragment is the listener's lifecycle owner, so delivery waits until it is started
        // and stops when it is destroyed. Registering the same key again replaces the earlier
        // listener on that manager, and requestKey is not passed on.
        setFragmentResultListener(eventKey) { requestKey, bundle ->
            listener.invoke(bundle)
        }
    }

    /**
     * 子类初始化View用的方法，会在 [onViewCreated] 时调用
     */
    open fun lateInitView() {}

    /**
     * 统一回调fragment对应的viewmodel里面LiveData状态的函数，会在 [lateInitView] 之后调用
     */
    open fun observeStates() {}
}
