/*
 * Shows a full-screen, swipeable gallery of the images and videos carried in a GalleryParams
 * extra, and can hand a send flag back to its caller. onCreate reads the params and closes at once
 * if there is no media. setupViews then wires the buttons and margins, and setupPager installs a
 * GalleryPagerAdapter and keeps the page counter in step with the pager. onResume and onPause
 * switch the adapter's auto-play and the play-state listener on and off as a pair, and the first
 * qualifying play state sends one analytics event. The lateinit params field is assigned only
 * after validation, so code reading it must run after onCreate passes that check.
 */
package com.bytedance.ep.m_gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bytedance.common.utility.UIUtils
import com.bytedance.ep.analytics.AppLogEvent
import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.m_gallery.helper.DownloadHelper
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.manager.PlayerManager
import com.bytedance.ep.uikit.base.ActivityTransitions
import com.bytedance.ep.uikit.base.ActivityUtils
import com.bytedance.ep.uikit.base.slide.SlideActivity
import com.bytedance.ies.uikit.viewpager.SSViewPager
import com.bytedance.ep.utils.DeviceInfoUtil
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class GalleryActivity : SlideActivity(), OnPlayStateChangeListener {

    private lateinit var params: GalleryParams
    /**
     * Set on the first qualifying play-state callback, so the event goes out at most once per
     * activity instance.
     */
    private var hasReportedPlay = false

    companion object {
        /**
         * Both launchers store the params under the key "params"; onCreate reads it back with the
         * same key, so the two must stay in step.
         */
        fun start(context: Context, params: GalleryParams) {
            val intent = Intent(context, GalleryActivity::class.java)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }

        /**
         * The caller's onActivityResult receives requestCode; only onSendClicked sets RESULT_OK
         * together with the im_send extra.
         */
        fun startForResult(activity: Activity, params: GalleryParams, requestCode: Int) {
            val intent = Intent(activity, GalleryActivity::class.java)
            intent.putExtra("params", params)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun getLayoutResId(): Int {
        return GalleryVideoController.activity_gallery
    }

    @Suppress("DEPRECATION")
    override fun setupWindow() {
        val window = window
        val decorView = window.decorView
        // These flags let content lay out under the status bar with stable insets; that is why the
        // top controls may need extra margin on notched devices.
        var option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        decorView.systemUiVisibility = option

        window.statusBarColor = resources.getColor(android.R.color.transparent)
        // The bar is made transparent first, and if the translucent status bar cannot be applied,
        // the base class's default color is restored instead.
        if (!ActivityUtils.applyTranslucentStatusBar(this)) {
            window.statusBarColor = defaultStatusBarColor
        }
    }

    override fun shouldApplyStatusBarColor(): Boolean {
        return false
    }

    /**
     * Called by PlayerManager only while this activity is registered, between onResume and
     * onPause; only state 3 leads to a report, and other states are ignored.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            3 -> {
                reportVideoPlay()
            }
        }
    }

    private fun reportVideoPlay() {
        if (hasReportedPlay) return

        // The flag is set before the data check, so a gallery without extraJson never retries the
        // report on later play callbacks.
        hasReportedPlay = true
        val data = params.media?.extraJson ?: return

        val event = AppLogEvent.Builder.obtain(
            "video_play"
        )
        event.setEventPage("black_light")
        // Every entry of the media's extraJson is copied into the event, alongside the fixed event
        // page.
        event.putAll(data)
        event.send()
    }

    /**
     * Adds to the existing top margin rather than replacing it, so calling it twice shifts the
     * view twice; reassigning layoutParams makes the view lay out again with the new margin.
     */
    private fun addTopMargin(view: View, margin: Int) {
        val params = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.also { param ->
            param.topMargin += margin
        }

        view.layoutParams = params
    }

    private fun hasMedia(params: GalleryParams): Boolean {
        // Null at any level (media or list) counts as no media, just like an empty list.
        return params.media?.mediaList?.isNotEmpty() == true
    }

    override fun createBackgroundView(): PreviewDragLayout {
        return PreviewDragLayout(this)
    }

    override fun finish() {
        super.finish()
        ActivityTransitions.applyExitTransition(this, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition runs before validation, so even an activity that closes at once
        // goes through both enter and exit transitions.
        ActivityTransitions.applyEnterTransition(this, 2)
        @Suppress("DEPRECATION")
        val params = intent.getSerializableExtra("params") as? GalleryParams
        // A missing extra and an empty media list both close the activity before params is
        // assigned, so setupViews never runs on an uninitialized field.
        if (params == null || !hasMedia(params)) {
            finish()
            return
        }

        this.params = params
        // Passes the media's extraJson to DownloadHelper before the pager builds any page.
        DownloadHelper.setExtras(params.media?.extraJson)
        // Shows "1/N" at once, because the page listener only fires on later page changes.
        updatePageIndex(0)
        setupViews()
    }

    private fun setupViews() {
        // Only when from is 0 is the send button set up and shown; other values keep its layout
        // state.
        if (params.from == 0) {
            val selectedImageCount = params.media?.mediaList?.size ?: 0
            val sendTxt = findViewById<TextView>(GalleryIds.tv_send)
            // One item uses the plain send text; otherwise send_count is formatted with the count,
            // e.g. 3 items fills the string with 3.
            if (selectedImageCount == 1) {
                sendTxt.setText(GalleryStrings.send)
            } else {
                sendTxt.text =
                    resources.getString(GalleryStrings.send_count, selectedImageCount)
            }
            sendTxt.visibility = View.VISIBLE
            sendTxt.setOnClickListener(this::onSendClicked)
        }


        // With zero or one item the counter is hidden; INVISIBLE keeps its space so neighboring
        // views do not move.
        params.media?.mediaList?.size?.takeIf { it <= 1 }?.let {
            findViewById<TextView>(GalleryIds.page_index).visibility = View.INVISIBLE
        }

        val closeBtn = findViewById<ImageView>(GalleryIds.close_btn)
        closeBtn.setOnClickListener(this::onCloseClicked)

        // On notched devices the three top controls are pushed down by the status bar height,
        // because setupWindow lets content draw beneath it.
        if (DeviceInfoUtil.hasNotch(this)) {
            val statusBarHeight = UIUtils.getStatusBarHeight(this)
            addTopMargin(findViewById(GalleryIds.close_btn), statusBarHeight)
            addTopMargin(findViewById(GalleryIds.page_index), statusBarHeight)
            addTopMargin(findViewById(GalleryIds.tv_send), statusBarHeight)
        }

        setTouchEnabled(false)
        setupPager()
    }

    private fun onSendClicked(view: View) {
        // The im_send extra is what GalleryMethodHandler turns into a true result for the Flutter
        // caller.
        val intent = Intent()
            .putExtra("im_send", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun setupPager() {
        val mediaList = params.media?.mediaList?.toList() ?: return
        val initialIndex = params.media?.initialIndex ?: 0

        val adapter = GalleryPagerAdapter(this, mediaList)
        findViewById<SSViewPager>(GalleryIds.view_pager)?.let {
            it.adapter = adapter
        }

        // The listener is added before the jump to initialIndex, so that jump also updates the
        // counter.
        findViewById<SSViewPager>(GalleryIds.view_pager)?.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updatePageIndex(position)
                }
            }
        )

        // Only values from 1 to size-1 move the pager; 0 is already the first page, and
        // out-of-range values are ignored, e.g. initialIndex 5 with 3 items stays on page 0.
        if (initialIndex > 0 && initialIndex < mediaList.size) {
            findViewById<SSViewPager>(GalleryIds.view_pager)?.currentItem = initialIndex
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePageIndex(index: Int) {
        val count = params.media?.mediaList?.size ?: 0
        val indexText = findViewById<TextView>(GalleryIds.page_index)
        // index is zero-based, so position 0 of 4 items shows "1/4".
        indexText.text = "${index + 1}/$count"
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.onActivityDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        (findViewById<SSViewPager>(GalleryIds.view_pager)?.adapter as? GalleryPagerAdapter)?.setAutoPlayEnabled(
            false
        )
        PlayerManager.onActivityPause(this)
        // Removing the listener keeps play states from reaching reportVideoPlay while paused.
        PlayerManager.removePlayStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered before the current video starts, so the play state that
        // playCurrentVideo causes can be reported.
        PlayerManager.addPlayStateListener(this)
        (findViewById<SSViewPager>(GalleryIds.view_pager)?.adapter as? GalleryPagerAdapter)?.let {
            it.setAutoPlayEnabled(true)
            it.playCurrentVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        // Forces a pre-draw pass once stopped while the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any Throwable from the pre-draw dispatch is swallowed, so onStop completes
            // regardless.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (fuck: Throwable) {
                // ignore
            }
        }
    }
}
