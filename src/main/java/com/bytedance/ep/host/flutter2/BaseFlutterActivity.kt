/*
 * Base Flutter host activity that mirrors its lifecycle into a LifecycleRegistry and a list of
 * ActivityLifecycleCallback listeners, styles the status bar, and redirects to a main tab activity
 * when the last page finishes. onCreate initializes Flutter, runs the create hook and the enter
 * transition, and requests the overlay feature before super.onCreate. It then registers home
 * plugins with the engine and registry that onRegisterPlugins stored. getIntent lazily swaps the
 * launch intent for a router-wrapped copy, and onContentChanged flattens one level of the content
 * hierarchy.
 */
package com.bytedance.ep.host.flutter2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import com.bytedance.common.utility.collection.ListenerContainer
import com.bytedance.ep.ebase.channel.NetworkPresenter
import com.bytedance.ep.host.home.HomeFlutterPlugins
import com.bytedance.ep.host.home.MainActivity
import com.bytedance.ep.teacher.android.R
import com.bytedance.ep.uikit.base.ActivityTransitions
import com.bytedance.ep.uikit.base.ActivityUtils
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.flutter.vessel.route.v2.DynamicFlutterActivity
import com.bytedance.ies.uikit.base.ActivityHooks
import com.bytedance.ies.uikit.base.ActivityLifecycleCallback
import com.bytedance.router.RouterIntentHelper

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterMain

@SuppressLint(
    "CI_ByteDanceKotlinRules_Not_Allow_findViewById_Invoked_In_UI", "Registered"
)
open class BaseFlutterActivity : DynamicFlutterActivity() {
    companion object {
        /**
         * Shared by every instance; each onCreate sets it to MainActivity, and finish reads it to
         * pick the redirect target.
         */
        private var sMainTabActivityClass: Class<*>? = null

        fun setRedirectActivityClass(cls: Class<*>) {
            sMainTabActivityClass = cls
        }
    }

    /**
     * Both stay null until onRegisterPlugins runs; onCreate skips home plugin registration while
     * the registry is null.
     */
    private var mPluginRegistry: PluginRegistry? = null
    private var mFlutterEngine: FlutterEngine? = null

    open fun getStatusBarColor(): Int {
        return resources.getColor(R.color.bg_status_bar)
    }

    open fun getPrimaryStatusBarColor(): Int {
        // 状态栏彩色适配
        return resources.getColor(com.bytedance.ep.utils.R.color.colorPrimaryStatusBar)
    }

    private val lifecycleCallbacks: ListenerContainer<ActivityLifecycleCallback> = ListenerContainer()

    /**
     * Feeds the event to the lifecycle when it is a LifecycleRegistry, then to every non-null
     * listener. ON_CREATE and ON_START reach only the registry, because listeners have no callback
     * for them. After ON_DESTROY is delivered the listener list is emptied, so listeners never
     * outlive the activity.
     */
    private fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        val lifecycle = lifecycle
        if (lifecycle is LifecycleRegistry) {
            lifecycle.handleLifecycleEvent(event)
        }
        for (listener in lifecycleCallbacks) {
            if (listener != null) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        listener.onResume()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        listener.onPause()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        listener.onStop()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        listener.onDestroy()
                    }
                    else -> {
                    }
                }
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleCallbacks.clear()
        }
    }

    /**
     * Passed to applyEnterTransition and applyExitTransition; the value is 0 unless a subclass
     * overrides it.
     */
    open fun getPageType(): Int {
        return 0
    }

    override fun showScreenShotWhenPaused(): Boolean {
        return true
    }

    fun getFlutterEngine(): FlutterEngine? {
        return mFlutterEngine
    }

    open fun setupStatusBar() {
        val window = window
        val decorView = window.decorView
        // Lets content draw behind the status bar while keeping stable insets. The bar itself is
        // made transparent on API 21 and above, or translucent through a window flag below that.
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // When adjustStatusBar returns false on API 21 or later, the bar falls back to
        // getStatusBarColor; below 21 the translucent flag stays with no color fallback.
        if (!ActivityUtils.adjustStatusBar(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getStatusBarColor()
        }
    }

    override fun finish() {
        super.finish()
        ActivityTransitions.applyExitTransition(this, getPageType())

        // Redirects only when this is the sole tracked activity, it is the task root, a redirect
        // class is set, and this is not already that class. Example: with only this page in the
        // stack, finishing it starts MainActivity so the task is not left empty.
        val mainTabActivityClass = sMainTabActivityClass
        if (ActivityStackManager.getActivityStack().size == 1
            && this.isTaskRoot
            && mainTabActivityClass != null
            && this::class.java != mainTabActivityClass
        ) {
            startActivity(Intent(this, mainTabActivityClass))
        }
    }

    /**
     * Empty body: overridePendingTransition calls on this activity have no effect.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
    }

    /**
     * Wraps an unwrapped launch intent once and stores it with setIntent, so later calls start
     * from the wrapped copy; a null intent is returned unchanged.
     */
    override fun getIntent(): Intent? {
        val src = super.getIntent()
        if (src != null && !RouterIntentHelper.isWrapped(src)) {
            val dst = RouterIntentHelper.wrap(src)
            setIntent(dst)
            return dst
        }
        return src
    }

    open val isStatusBarTintEnabled = false

    /**
     * Invoked from both setContentView overloads only when isStatusBarTintEnabled is true, which
     * is false unless a subclass overrides it.
     */
    open fun applyStatusBarTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 21以上 只修改颜色即可
            window.statusBarColor = getPrimaryStatusBarColor()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            com.bytedance.ui.statusbar.tint.StatusBarTintUtils.setStatusBarColor(this, getPrimaryStatusBarColor())
        }
        // 低于 19 的版本不做处理
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Moves the single content child up so that the action bar root's parent becomes the content frame
        val actionBarRoot = findViewById<View>(androidx.appcompat.R.id.action_bar_root)
        val parent = actionBarRoot?.parent
        if (parent is FrameLayout) {
            // Proceeds only when the content frame holds exactly one child; with zero or several
            // children the hierarchy is left untouched.
            val contentParent = parent.findViewById<View>(android.R.id.content)
            if (contentParent is FrameLayout) {
                if (contentParent.getChildCount() == 1) {
                    val contentView = contentParent.getChildAt(0)
                    // The child must be detached before addView, because a view that has a parent
                    // cannot be added elsewhere. Clearing the old frame's id leaves the outer
                    // frame as the only android.R.id.content.
                    contentParent.removeAllViews()
                    contentParent.id = View.NO_ID

                    parent.addView(contentView)
                    parent.id = android.R.id.content
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Failures of Flutter initialization are printed and swallowed, so creation continues.
        runCatching {
            FlutterMain.startInitialization(applicationContext)
        }.onFailure {
            it.printStackTrace()
        }
        val detector: ActivityHooks.CreateCallback? =
            ActivityHooks.getCreateCallback()
        detector?.onActivityCreate(this)
        ActivityTransitions.applyEnterTransition(this, getPageType())
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        super.onCreate(savedInstanceState)
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE)
        setupStatusBar()
        setRedirectActivityClass(MainActivity::class.java)
        // Home plugins are registered only if onRegisterPlugins has already stored a registry by
        // this point.
        val registry = mPluginRegistry
        if (registry != null) {
            HomeFlutterPlugins.registerAllPlugins(
                getFlutterEngine(), registry
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause() {
        super.onPause()
        val detector: ActivityHooks.ResumePauseCallback? = ActivityHooks.getResumePauseCallback()
        detector?.onActivityPaused(this)
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onPostResume() {
        super.onPostResume()
        ActivityUtils.adjustStatusBar(this)
    }

    /**
     * Generated plugins are registered only with a non-null engine, but the engine and registry
     * are stored either way, and the network presenter is registered on every call.
     */
    override fun onRegisterPlugins(
        flutterEngine: FlutterEngine?, registry: PluginRegistry?
    ) {
        if (flutterEngine != null) {
            GeneratedPluginRegistrant.registerWith(flutterEngine, registry)
        }
        mFlutterEngine = flutterEngine
        mPluginRegistry = registry
        NetworkPresenter.registerPresenter()
    }

    override fun onResume() {
        super.onResume()
        val detector: ActivityHooks.ResumePauseCallback? =
            ActivityHooks.getResumePauseCallback()
        detector?.onActivityResumed(this)
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Adds a fixed boolean flag to every saved state bundle after the superclass has written
        // its own state.
        outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true)
    }

    override fun onStart() {
        super.onStart()
        // onStart reports foreground and onStop reports background to the background callback,
        // when one is set.
        ActivityHooks.getBackgroundCallback()?.onBackgroundChanged(false)
        dispatchLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()
        ActivityHooks.getBackgroundCallback()?.onBackgroundChanged(true)
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (isStatusBarTintEnabled) {
            applyStatusBarTint()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (isStatusBarTintEnabled) {
            applyStatusBarTint()
        }
    }
}
