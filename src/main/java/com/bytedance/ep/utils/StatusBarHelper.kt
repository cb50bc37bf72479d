/*
 * Hides or shows the status bar of a BaseActivity and sets its colour. It uses the notch handling
 * when DeviceInfoUtil.hasNotch reports a notch and window-flag handling otherwise. The "normal"
 * paths set rootView's top margin to the status bar height when showing and to zero when hiding.
 * The "slide" paths zero that margin on hide but leave it unchanged on show. Every path edits the
 * same activity window, tint manager and rootView layout params, so the most recent call decides
 * the state. getNotchHeight stands apart and only measures.
 */
package com.bytedance.ep.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bytedance.common.utility.Logger
import com.bytedance.ies.uikit.base.BaseActivity
import com.bytedance.ies.uikit.statusbar.StatusBarTintManager
import com.bytedance.ies.uikit.statusbar.StatusBarUtils

class StatusBarHelper(
  private val activity: BaseActivity,
  private val rootView: View?
) {
  /**
   * Set only by setStatusColorInNotch, and only on Lollipop or later; it stays 0 until then.
   */
  var currentStatusBarColor: Int = 0
    private set
  /**
   * Holds the decor view's systemUiVisibility as captured just before setStatusTranslucentInNotch
   * overwrites it.
   */
  private var defaultSystemFlag: Int = 0
  private val TAG: String = StatusBarHelper::class.java.simpleName
  private val FLAG_NOTCH_SUPPORT_HUAWEI = 0x00010000
  /**
   * 状态栏控制关键类
   */
  var mTintManager = activity.tintManager

  /**
   * isHide：是否隐藏
   */
  fun modifyStatusBar(isHide: Boolean) {
    // A notch device never gets FLAG_FULLSCREEN through this path; it is hidden by making the bar
    // transparent and drawing content beneath it.
    if (DeviceInfoUtil.hasNotch(activity)) {
      handleNotchStatusBar(isHide)
    } else {
      handleNormalStatusBar(isHide)
    }
  }

  /**
   * Same choice as modifyStatusBar, but the slide variants keep rootView's current top margin when
   * showing.
   */
  fun modifySlideStatusBar(isHide: Boolean) {
    if (DeviceInfoUtil.hasNotch(activity)) {
      handleNotchSlideStatusBar(isHide)
    } else {
      handleSlideStatusBar(isHide)
    }
  }

  private fun handleNotchSlideStatusBar(isHide: Boolean) {
    if (isHide) {
      hideNotchSlideStatusBar()
    } else {
      showSlideStatusBarInNotch()
    }
  }

  private fun handleNotchStatusBar(isHide: Boolean) {
    if (isHide) {
      hideNotchStatusBar()
    } else {
      showStatusBarInNotch()
    }
  }


  fun handleNormalStatusBar(isHide: Boolean) {
    if (isHide) {
      cleanStatusBar()
    } else {
      // The fullscreen flag is cleared first so the bar reappears, then tint is re-enabled, then
      // rootView is pushed down by the bar height.
      activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
      mTintManager?.setStatusBarTintEnabled(true)
      changeStatusBarTopMargin(false)
    }
  }

  fun handleSlideStatusBar(isHide: Boolean) {
    if (isHide) {
      cleanSlideStatusBar()
    } else {
      activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
      mTintManager?.setStatusBarTintEnabled(true)
      changeSlideBarTopMargin(false)
    }
  }

  fun modifyStatusBarColor(color: Int) {
    mTintManager?.setStatusBarTintColor(color)
    // Only pure black also switches the decor to layout-fullscreen/stable and, on Lollipop+,
    // paints the window's own bar; any other colour changes the tint alone.
    if (color == Color.BLACK) {
      activity.window.decorView.systemUiVisibility =
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity.window.statusBarColor = color
      }
    }
  }

  /**
   * 清除状态栏
   */
  private fun cleanSlideStatusBar() {
    mTintManager?.setStatusBarTintEnabled(false)
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    changeSlideBarTopMargin(true)
  }

  /**
   * 清除状态栏
   */
  private fun cleanStatusBar() {
    mTintManager?.setStatusBarTintEnabled(false)
    activity.window.setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    changeStatusBarTopMargin(true)
  }


  fun changeSlideBarTopMargin(clear: Boolean) {
    // as? yields null when rootView is null or its params are not MarginLayoutParams, and the
    // margin change is then skipped.
    val params = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
    // With clear false nothing is modified and the params are reassigned unchanged.
    if (clear) {
      params?.topMargin = 0
    }
    // Reassigning layoutParams makes the view request a new layout, which is what applies the new
    // margin.
    rootView?.layoutParams = params
  }

  /**
   *  基于 rootView.layoutRequest(), 不适合动态频繁调用
   */
  fun changeStatusBarTopMargin(clear: Boolean) {
    val params = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
    if (clear) {
      params?.topMargin = 0
    } else {
      // Example: with a status bar height of 72, topMargin becomes 72 and content starts just
      // below the bar.
      params?.topMargin = StatusBarUtils.getStatusBarHeight(rootView?.context)
    }
    rootView?.layoutParams = params
  }

  /**
   * 隐藏刘海屏
   */
  private fun hideNotchStatusBar() {
    // Unlike cleanStatusBar, FLAG_FULLSCREEN is not set; the bar stays but turns transparent, with
    // content drawn under it at margin zero.
    setStatusTranslucentInNotch()
    mTintManager?.setStatusBarTintEnabled(false)
    changeStatusBarTopMargin(true)
  }

  /**
   * 隐藏刘海屏
   */
  private fun hideNotchSlideStatusBar() {
    setStatusTranslucentInNotch()
    mTintManager?.setStatusBarTintEnabled(false)
    changeSlideBarTopMargin(true)
  }

  /**
   * 获取刘海高度
   */
  fun getNotchHeight(context: Context): Int {
    var notchHeight = 0
    // Lowercasing makes the brand match case-insensitive; an unmatched brand yields 0.
    val deviceBrand = DeviceInfoUtil.getDeviceBrand().lowercase()
    when {
      TextUtils.equals(deviceBrand, "huawei") || TextUtils.equals(deviceBrand, "honor") -> {
        val ret = getNotchSizeInHuaWei(context)
        // Takes the second element of the returned array; if the reflective call failed the array
        // is still {0, 0}, so the result is 0.
        notchHeight = ret[1]
      }
      TextUtils.equals(deviceBrand, "oppo") -> {
        notchHeight = 80
      }
      TextUtils.equals(deviceBrand, "vivo") -> {
        notchHeight = StatusBarUtils.getStatusBarHeight(context)
      }
      TextUtils.equals(deviceBrand, "xiaomi") -> {
        notchHeight = getNotchSizeInXiaoMI(context)
      }
      else -> {
        notchHeight = 0
      }
    }
    return notchHeight
  }

  /**
   * Loads the class by name through reflection, so where it is absent loadClass throws and {0, 0}
   * is returned. The inner catch logs an Exception, and the outer catch swallows other Throwables.
   */
  private fun getNotchSizeInHuaWei(context: Context): IntArray {
    var ret = intArrayOf(0, 0)
    try {
      try {
        val cl = context.classLoader
        val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("getNotchSize")
        ret = get.invoke(HwNotchSizeUtil) as IntArray
      } catch (e: Exception) {
        e.printStackTrace()
        Logger.e(TAG, "hw clear notch screen flag api error")
      }

    } catch (e: Throwable) {
    }
    return ret
  }

  /**
   * 状态栏透明化
   */
  private fun setStatusTranslucentInNotch() {
    // Translucent flags are cleared because they override statusBarColor, and
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect; before
    // Lollipop, KitKat can only make the bar translucent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //全透明实现
      activity.window.clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
              or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
      )

      defaultSystemFlag = activity.window.decorView.systemUiVisibility
      activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
      activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      activity.window.statusBarColor = Color.TRANSPARENT
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
  }

  fun setStatusColorInNotch(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      currentStatusBarColor = color
      activity.window.clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
              or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
      )
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Example: WHITE gives a light status bar with dark icons; 0 or BLACK give layout
        // fullscreen and stable; any other colour keeps the current visibility flags.
        when (color) {
          Color.WHITE -> activity.window.decorView.systemUiVisibility =
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          0, Color.BLACK -> activity.window.decorView.systemUiVisibility =
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
      }
      activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      activity.window.statusBarColor = color
    }
  }

  /**
   * 显示刘海屏刘海
   */
  private fun showStatusBarInNotch() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The assignment replaces all visibility flags, including those set by
      // setStatusTranslucentInNotch, so the bar becomes white with dark icons.
      activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
      activity.window.statusBarColor = Color.WHITE
    }
    mTintManager?.setStatusBarTintEnabled(true)
    changeStatusBarTopMargin(false)
  }

  /**
   * 显示刘海屏斜滑
   */
  private fun showSlideStatusBarInNotch() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
      activity.window.statusBarColor = Color.WHITE
    }
    mTintManager?.setStatusBarTintEnabled(true)
    changeSlideBarTopMargin(false)
  }

  private fun getNotchSizeInXiaoMI(ctx: Context): Int {
    var result = 0
    // Looks up a system dimen named notch_height; getIdentifier returns 0 when it is absent, and
    // the status bar height is used instead.
    val resourceId = ctx.resources.getIdentifier("notch_height", "dimen", "android")
    result = if (resourceId > 0) {
      ctx.resources.getDimensionPixelSize(resourceId)
    } else {
      StatusBarUtils.getStatusBarHeight(ctx)
    }
    return result
  }
}
