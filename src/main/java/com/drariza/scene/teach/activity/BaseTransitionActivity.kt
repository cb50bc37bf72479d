/*
 * Base activity that makes the window edge-to-edge when immersive mode is on and applies an
 * animation type read from the launch intent. onCreate stores that type in transAnimType via
 * applyTransition, and finish reuses it so closing mirrors opening. The default
 * overridePendingTransition is disabled, and getResources pins the font scale to 1.0.
 */
package com.drariza.scene.teach.activity

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.drariza.scene.base.utils.TransitionUtils
import com.drariza.scene.teach.TeachColorResIds
import com.edu.classroom.base.utils.ImeUtils
import com.edu.classroom.ui.framework.BaseClassroomActivity
import com.ss.android.common.applog.AppLog

abstract class BaseTransitionActivity : BaseClassroomActivity() {

    /**
     * Animation type from the intent; 0 until one is supplied, and reused by finish.
     */
    private var transAnimType = 0
    private val transTypeExtraKey = "activity_trans_type"

    protected fun isFinishTransitionOverride() = false

    protected fun shouldRestartTaskRoot() = false

    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lays content under transparent status and navigation bars, and on API 28+ into
        // short-edge cutouts; flags are OR'ed in so existing ones survive.
        if (ImeUtils.isImmersiveEnabled()) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        AppLog.o1(this)

        // Runs after the window setup; setLightStatusBar OR's into the same visibility bits,
        // keeping the layout flags set above.
        applyTransition()
        setLightStatusBar(true)
    }

    fun applyTransition() {
        intent?.apply {
            // The presence of custom_trans_animation alone selects 3; otherwise
            // activity_trans_type is read with the current value as fallback, e.g. no extras gives
            // 0, activity_trans_type=2 gives 2. A null intent leaves the value unchanged.
            transAnimType = if (hasExtra("custom_trans_animation")) {
                3
            } else {
                getIntExtra(
                    transTypeExtraKey,
                    transAnimType
                )
            }
        }
        TransitionUtils.overrideExitTransition(this, transAnimType)
    }

    // set status text light or dark:light,true;dark,false
    protected fun setLightStatusBar(isLight: Boolean) {
        // API 23+ toggles only the light-status-bar bit; on API 21–22, lacking that flag, isLight
        // is ignored and a fixed status bar color is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            if (decorView != null) {
                var vis = decorView.systemUiVisibility
                vis = if (isLight) {
                    vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv();
                }
                decorView.systemUiVisibility = vis
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, TeachColorResIds.status_bar_color)
        }
    }

    protected fun setFullScreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Left empty, so calls to this method on the activity have no effect.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // 不执行默认的activity切换动画
    }

    override fun finish() {
        // 退出时切到竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.finish()

        if (isFinishTransitionOverride()) {
            TransitionUtils.overrideEnterTransition(this, 1)
        } else {
            // Reuses the type stored at creation so closing matches launch.
            TransitionUtils.overrideEnterTransition(this, transAnimType)
        }

        if (shouldRestartTaskRoot()) {
            val launchIntent = if (isTaskRoot)
                com.ss.android.common.util.e.e(this, packageName)
            else
                null
            if (launchIntent != null) {
                try {
                    startActivity(launchIntent)
                } catch (e: Exception) {
                    com.bytedance.article.common.monitor.stack.b.d(e, "startActivity from taskRoot")
                }
            }
        }
    }

    override fun getResources(): Resources? {
        val res = super.getResources()
        if (res != null) {
            try {
                // Rewrites the configuration only when the scale differs, e.g. 1.3 becomes 1.0,
                // mutating the Resources' own configuration; on any exception the resources are
                // still returned.
                if (res.configuration.fontScale != 1.0f) {
                    val configuration = res.configuration
                    configuration.fontScale = 1.0f
                    res.updateConfiguration(configuration, res.displayMetrics)
                }
            } catch (e: Exception) {
                com.bytedance.article.common.monitor.stack.b.d(e, "BaseActivity getResources")
            }
        }
        return res
    }

    override fun onBackPressed() {
        // Only IllegalStateException is caught and logged; others propagate.
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            com.bytedance.article.common.monitor.stack.b.d(e, "onBackPressed caught")
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        com.bytedance.apm.y.j.b.a.a(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
