/*
 * A FrameLayout that draws player controls over a video and keeps them in step with a
 * PlayerControl. Subclasses give a layout id and a ViewBuilder holding views from that layout; the
 * init block reads them and wires click, touch and seek listeners. attach registers this object as
 * a listener on the player and applies the current play state, and onDetach removes those
 * listeners. State and mode callbacks go through handlePlayState and updatePlaybackVisibility,
 * which keep controllerVisible in line with the views. They start or stop the SyncTicker that
 * calls currentTime() to refresh progress, and arm main-looper message 1001, which hides the
 * controls after 3000 ms.
 */
package com.bytedance.ep.p.layer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.bytedance.ep.player.control.ControllerLayer
import com.bytedance.ep.player.control.PlayerControl
import com.bytedance.ep.player.dependency.DependencyCenter2
import com.bytedance.ep.player.dependency.PlaybackPolicy
import com.bytedance.ep.player.device.SyncTicker
import com.bytedance.ep.p.listener.OnBufferingListener
import com.bytedance.ep.p.listener.OnPlayModeListener
import com.bytedance.ep.p.listener.OnPlayStateChangeListener
import com.bytedance.ep.p.listener.OnProgressListener
import com.bytedance.ep.p.listener.OnSpeedChangeListener
import com.bytedance.ep.p.listener.OnVideoEndListener
import com.bytedance.ep.p.listener.OnVideoSizeListener
import com.bytedance.ep.p.listener.PlayerTag
import com.bytedance.ep.p.util.TimeFormatUtils

abstract class AbstractPlayerController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ControllerLayer, OnPlayStateChangeListener, OnPlayModeListener, OnProgressListener, OnVideoSizeListener, OnSpeedChangeListener, SyncTicker.TimeSource, OnVideoEndListener, PlayerTag, Handler.Callback {
    protected var playerControl: PlayerControl? = null
    protected var dependencyCenter: DependencyCenter2? = null
    protected var videoControllerEvent: PlaybackPolicy? = null

    /**
     * Records whether the control group is shown; updateControllerVisibility only acts when a
     * request differs from this value.
     */
    private var controllerVisible = false
    /**
     * Written by onPlayButtonClick only; nothing in this class reads it.
     */
    private var pausedByUser = false

    open var controllerShowOrHideListener: OnBufferingListener? = null

    /**
     * Passed as the show flag when playback resumes from state 4 with controls visible. If it is
     * false, that resume hides the controls at once instead of re-arming the 3000 ms hide.
     */
    protected var delayHideControl = true

    /**
     * Runs on the main looper with this object as callback, so message 1001 lands in handleMessage
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Takes this object as its TimeSource; it is started while playing or after a drag and stopped
     * on pause, reset, drag start and detach.
     */
    private val timeUpdateHandler = SyncTicker(this)

    private var playView: View? = null
    private var currentTimeView: TextView? = null
    private var durationView: TextView? = null
    private var seekBar: SeekBar? = null
    private var centerPlayView: View? = null
    private var bottomView: View? = null
    private var loadingBar: ProgressBar? = null

    private var muteView: ImageView? = null
    private var volumeView: ImageView? = null

    private var playClickListener: OnClickListener? = null
    private var toggleClickListener: OnClickListener? = null
    private var muteClickListener: OnClickListener? = null
    private var volumeClickListener: OnClickListener? = null

    /**
     * getLayoutId and createControllerViews run here, during the superclass constructor, before
     * any subclass property initializers. Overrides must not depend on subclass fields.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        // A null builder leaves every view and listener null, so every later use is a safe-call
        // no-op.
        val finderBuilder = createControllerViews(this)
        finderBuilder?.apply {
            playView = getPlayView()
            currentTimeView = getCurrentTimeView()
            durationView = getDurationView()
            seekBar = getSeekBar()
            centerPlayView = getCenterPlayView()
            bottomView = getBottomView()
            loadingBar = getLoadingBar()
            muteView = getMuteView()
            volumeView = getVolumeView()
            playClickListener = getPlayClickListener()
            toggleClickListener = getToggleClickListener()
            muteClickListener = getMuteClickListener()
            volumeClickListener = getVolumeClickListener()
        }

        playView?.setOnClickListener { onPlayButtonClick(this, it) }
        centerPlayView?.setOnClickListener { onToggleClick(this, it) }
        muteView?.setOnClickListener { onMuteClick(this, it) }
        volumeView?.setOnClickListener { onVolumeClick(this, it) }
        seekBar?.setOnTouchListener { view, event -> onSeekBarTouch(view, event) }

        seekBar?.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            // Holds -1 when the user has not dragged since the last release, so a touch without
            // movement does not seek.
            private var pendingSeekProgress: Int = -1

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerControl?.also { controlView ->
                    if (fromUser) {
                        pendingSeekProgress = progress
                        // Updates only the time text while dragging. With duration 200, max 100
                        // and progress 50, the text shows 100. Multiplying before dividing keeps
                        // integer precision.
                        setCurrentPlayTime(controlView.getDuration() * progress / seekBar.max)
                    }
                }
                onSeekProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                // Stops the ticker so currentTime() does not move the thumb under the finger. It
                // also cancels any pending auto-hide while the drag lasts.
                timeUpdateHandler.stop()
                handler.removeMessages(1001)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                playerControl?.also { controlView ->
                    if (pendingSeekProgress != -1) {
                        // Seeks once, on release, using the same scaling as the time text during
                        // the drag.
                        controlView.seekTo((controlView.getDuration() * pendingSeekProgress / seekBar.max).toInt())
                    }
                    // Reset even when no seek happened, so the next touch starts clean.
                    pendingSeekProgress = -1
                }
                handler.removeMessages(1001)
                // Re-arms the 3000 ms auto-hide after every release, whether or not playback is
                // running.
                handler.sendEmptyMessageDelayed(1001, 3000)
                timeUpdateHandler.start()
                onSeekTrackingStopped(seekBar)
            }
        })
    }

    abstract fun getLayoutId() : Int

    abstract fun createControllerViews(parent: ViewGroup) : ViewBuilder?

    private fun updateControllerVisibility(needShow: Boolean) {
        if (this.controllerVisible != needShow) {
            // The listener gets the new shown state only on a real change, never twice in a row
            // for the same value.
            this.controllerShowOrHideListener?.onBufferingChanged(needShow)
            setControllerViewVisible(needShow)
            this.controllerVisible = needShow
        }
    }

    /**
     * With showController true, shows the controls and hides the loading bar. It then arms the
     * 3000 ms hide when playing and cancels it when paused. With false it hides the controls only
     * if they are visible; if they are already hidden it does nothing.
     */
    private fun updatePlaybackVisibility(showController: Boolean, isPlaying: Boolean) {
        if (showController) {
            updateControllerVisibility(true)
            loadingBar?.visibility = GONE
            if (isPlaying) {
                handler.removeMessages(1001)
                handler.sendEmptyMessageDelayed(1001, 3000)
            } else
                handler.removeMessages(1001)
        }

        if (!showController && controllerVisible) {
            loadingBar?.visibility = VISIBLE
            updateControllerVisibility(false)
        }
    }

    /**
     * Toggles only the time, seek, duration, center and mute views. playView, bottomView and
     * loadingBar are handled elsewhere.
     */
    protected open fun setControllerViewVisible(visible: Boolean) {
        currentTimeView?.visibility = if(visible) VISIBLE else GONE
        seekBar?.visibility = if(visible) VISIBLE else GONE
        durationView?.visibility = if(visible) VISIBLE else GONE
        centerPlayView?.visibility = if(visible) VISIBLE else GONE
        muteView?.visibility = if(visible) VISIBLE else GONE
    }

    open fun setBottomViewVisible(visible: Boolean) {
        bottomView?.visibility = if(visible) VISIBLE else GONE
    }

    /**
     * -1, 0 and 5 share one reset branch. Other values not listed get only the duration and
     * onPlayStateSwitched step below.
     */
    protected open fun handlePlayState(state: Int) {
        when (state) {
            2 -> {
                visibility = VISIBLE
                timeUpdateHandler.start()
                visibility = VISIBLE
                // Shows the bottom view only when the player reports buffering; with no player the
                // comparison is false, so it is hidden.
                setBottomViewVisible(playerControl?.isBuffering() == true)
            }
            3 -> {
                visibility = VISIBLE
                onPlaybackActiveChanged(true)
                // Applies only when coming from state 4 with controls visible. With
                // delayHideControl true the hide timer is re-armed; with false the controls are
                // hidden and the loading bar shown.
                if (playerControl?.getLastPlayState() == 4 && controllerVisible) {
                    updatePlaybackVisibility(delayHideControl, true)
                }
                timeUpdateHandler.start()
                visibility = VISIBLE
                setBottomViewVisible(playerControl?.isBuffering() == true)
            }
            4 -> {
                visibility = VISIBLE
                onPlaybackActiveChanged(false)
                // A null player matches neither true nor false here, so the controls are not
                // forced visible.
                if (playerControl?.isFullScreen() == false) {
                    updatePlaybackVisibility(true, false)
                }
                // Refreshes progress and time once for the paused position before the ticker
                // stops.
                currentTime()
                timeUpdateHandler.stop()
                visibility = VISIBLE
                setBottomViewVisible(playerControl?.isBuffering() == true)
            }
            -1, 0, 5 -> {
                // Cancels any pending hide and zeroes both bars. It then hides the controls
                // through updateControllerVisibility, so the listener hears it only if they were
                // visible, and finally hides the whole layer.
                handler.removeMessages(1001)
                timeUpdateHandler.stop()
                loadingBar?.visibility = VISIBLE
                loadingBar?.progress = 0
                seekBar?.progress = 0
                seekBar?.secondaryProgress = 0
                setBottomViewVisible(false)
                updateControllerVisibility(false)
                visibility = GONE
            }
        }

        // Same set as the reset branch, so only other states refresh the duration text and report
        // the layout flag.
        if (!listOf(0, -1, 5).contains(state)) {
            playerControl?.also {controlView->
                setDurationText(controlView.getDuration())
                // Passes 1 in full screen and 2 otherwise to the onPlayStateSwitched hook.
                val progressViewState = if (controlView.isFullScreen()) {
                    1
                } else {
                    2
                }
                onPlayStateSwitched(progressViewState)
            }
        }
    }

    protected open fun onPlayStateSwitched(progressViewState: Int) {
        // No-op by default; subclasses may override
    }

    /**
     * Called by the ticker and directly by this class. With position 30, duration 120 and a bar
     * max of 100, the rate is 0.25 and both bars get 25. The duration check avoids dividing by
     * zero. Buffer percent goes to secondaryProgress unscaled. Returns the position, or 0 when no
     * player is attached.
     */
    override fun currentTime(): Long {
        return playerControl?.run {
            val currentPosition = getCurrentPosition()
            val totalDuration = getDuration()
            val percent = getBufferPercentage()
            if (totalDuration > 0) {
                val progressRate = currentPosition * 1f / totalDuration
                seekBar?.run {
                    progress = (progressRate * max).toInt()
                }
                loadingBar?.run {
                    progress = (progressRate * max).toInt()
                }
                setCurrentPlayTime(currentPosition)
            }
            if (percent > 0) {
                seekBar?.run {
                    secondaryProgress = percent
                }
            }
            currentPosition
        } ?: 0L
    }

    override fun onCompletion() {
        // No-op by default; subclasses may override
    }

    /**
     * Forwards the progress listener's value to the same hook handlePlayState uses.
     */
    override fun onProgressChanged(progressViewState: Int) {
        onPlayStateSwitched(progressViewState)
    }

    protected open fun onPlaybackActiveChanged(active: Boolean) {
        // No-op by default; subclasses may override
    }

    open protected fun onPlayerReset() {
        // No-op by default; subclasses may override
    }

    override fun onPlayStateChanged(state: Int) {
        handlePlayState(state)
    }

    /**
     * Mode 3 hides the control group, if shown, and shows the bottom view. Mode 4 only hides the
     * bottom view, and other modes change nothing.
     */
    override fun onPlayModeChanged(mode: Int) {
        when (mode) {
            3 -> {
                playerControl?.run {
                    updatePlaybackVisibility(false, isPlaying())
                }
                setBottomViewVisible(true)
            }
            4 -> {
                setBottomViewVisible(false)
            }
        }
    }

    /**
     * Any speed change, whatever its value, fires the onPlayerReset hook.
     */
    override fun onSpeedChanged(state: Int) {
        onPlayerReset()
    }

    protected open fun onSeekProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // No-op by default; subclasses may override
    }

    protected open fun onSeekTrackingStopped(seekBar: SeekBar) {
        // No-op by default; subclasses may override
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // No-op by default; subclasses may override
    }

    override fun onFullScreenChanged(isFullScreen: Boolean) {
        // Refreshes bars and time on entering full screen, so the layout starts with the current
        // position.
        if (isFullScreen)
            currentTime()
    }

    override fun isControllerShowing(): Boolean = controllerVisible

    /**
     * Removes the same seven listeners attach added. playerControl is cleared inside run, so
     * nothing happens to it when it is already null.
     */
    override fun onDetach() {
        handler.removeMessages(1001)
        timeUpdateHandler.stop()
        playerControl?.run {
            removeLayerListener(this@AbstractPlayerController)
            removeRenderListener(this@AbstractPlayerController)
            removeProgressListener(this@AbstractPlayerController)
            removeVideoSizeListener(this@AbstractPlayerController)
            removeSpeedChangeListener(this@AbstractPlayerController)
            removeAuxListener(this@AbstractPlayerController)
            removeVideoEndListener(this@AbstractPlayerController)
            playerControl = null
        }
    }

    override val layerView: View?
        get() = this

    /**
     * Acts as a toggle: visible controls get false and hide; hidden ones show and get the 3000 ms
     * hide when playing. No player means nothing happens.
     */
    override fun show() {
        playerControl?.run {
            updatePlaybackVisibility(!controllerVisible, isPlaying())
        }
    }

    override fun setEventDependencyCenter(dependencyCenter: DependencyCenter2?) {
        this.dependencyCenter = dependencyCenter
    }

    /**
     * Changes only the flag, not the views. A later updateControllerVisibility with the same value
     * will then skip both the listener and the view update.
     */
    protected fun setControllerVieShowing(controllerVisible: Boolean) {
        this.controllerVisible = controllerVisible
    }

    /**
     * Message 1001 is the delayed auto-hide. It shows the loading bar and hides the controls.
     * Every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1001 -> {
                loadingBar?.visibility = VISIBLE
                updateControllerVisibility(false)
            }
        }
        return true
    }

    fun setCurrentPlayTime(currentTime: Long) {
        currentTimeView?.text = TimeFormatUtils.formatDuration(currentTime)
    }

    protected open fun setDurationText(duration: Long) {
        durationView?.text = TimeFormatUtils.formatDuration(duration)
    }

    /**
     * The fields are set before registering and before handlePlayState, because the state branches
     * read playerControl.
     */
    override fun attach(playerControl: PlayerControl, dependencyCenter: DependencyCenter2) {
        this.playerControl = playerControl
        this.dependencyCenter = dependencyCenter
        this.videoControllerEvent = dependencyCenter.getController(PlaybackPolicy::class.java)
        playerControl.addLayerListener(this)
        playerControl.addRenderListener(this)
        playerControl.addProgressListener(this)
        playerControl.addVideoSizeListener(this)
        playerControl.addSpeedChangeListener(this)
        playerControl.addAuxListener(this)
        playerControl.addVideoEndListener(this)
        handlePlayState(playerControl.getPlayState())
    }

    companion object {
        /**
         * The first check lets PlaybackPolicy veto the click; pausedByUser is set even when
         * vetoed. The state is read again after the listener runs, so the pause or start follows
         * whatever state the listener left. States other than 3 and 4 run only the listener.
         */
        private fun onPlayButtonClick(controller: AbstractPlayerController, view: View) {
            when(controller.playerControl?.getPlayState()) {
                3 -> {
                    controller.pausedByUser = true
                    if (controller.videoControllerEvent?.isLandscapeAllowed() == true)//呼出策略
                        return
                }
                4 -> {
                    controller.pausedByUser = false
                    if (controller.videoControllerEvent?.isRotationPending() == true)//呼出策略
                        return
                }
            }
            controller.playClickListener?.onClick(view)
            when(controller.playerControl?.getPlayState()) {
                3 -> {
                    controller.playerControl?.pause()
                    controller.pausedByUser = true
                }
                4 -> {
                    controller.pausedByUser = false
                    controller.playerControl?.start()
                }
            }
        }

        /**
         * A policy veto returns before the listener. Otherwise full screen is exited, and outside
         * full screen the player is released.
         */
        private fun onToggleClick(controller: AbstractPlayerController, view: View) {
            // A null player matches neither branch, so the listener still runs but the player
            // neither leaves full screen nor is released.
            when(controller.playerControl?.isFullScreen()) {
                true -> {
                    if (controller.videoControllerEvent?.isRotationEnabled() == true)//呼出策略
                        return
                }
                false -> {
                    if (controller.videoControllerEvent?.isOrientationLocked() == true)//呼出策略
                        return
                }
                null -> {}
            }
            controller.toggleClickListener?.onClick(view)
            when(controller.playerControl?.isFullScreen()) {
                true -> controller.playerControl?.exitFullScreen()
                false -> controller.playerControl?.release()
                null -> {}
            }
        }

        private fun onMuteClick(controller: AbstractPlayerController, view: View) {
            // No player counts as muted, so the target is unmuted. A true result from the policy
            // call stops the click before setMute and the listener.
            val isMute = controller.playerControl?.isMute() ?: true
            val targetState = !isMute
            if (controller.videoControllerEvent?.setPortraitAllowed(targetState) == true)//呼出策略
                return
            controller.playerControl?.setMute(targetState)
            controller.muteClickListener?.onClick(view)
        }

        private fun onVolumeClick(controller: AbstractPlayerController, view: View) {
            // Same flow as onMuteClick, except that the veto goes through setLandscapeAllowed and
            // the listener is volumeClickListener.
            val isMute = controller.playerControl?.isMute() ?: true
            val targetState = !isMute
            if (controller.videoControllerEvent?.setLandscapeAllowed(targetState) == true)//呼出策略
                return
            controller.playerControl?.setMute(targetState)
            controller.volumeClickListener?.onClick(view)
        }

        /**
         * Keeps the parent from intercepting during down and move, so a scrolling container does
         * not take the drag. Returning false leaves the event for the SeekBar itself.
         */
        private fun onSeekBarTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    }

    /**
     * Fluent holder read once by init. centerPlayView, muteView, volumeView and the toggle, mute
     * and volume listeners have no setter here, so only their null defaults are returned.
     */
    class ViewBuilder {
        private var playView: View? = null
        private var currentTimeView: TextView? = null
        private var durationView: TextView? = null
        private var seekBar: SeekBar? = null
        private var centerPlayView: View? = null
        private var bottomView: View? = null
        private var loadingBar: ProgressBar? = null
        private var muteView: ImageView? = null
        private var volumeView: ImageView? = null

        private var playClickListener: OnClickListener? = null
        private var toggleClickListener: OnClickListener? = null
        private var muteClickListener: OnClickListener? = null
        private var volumeClickListener: OnClickListener? = null

        fun getPlayView(): View? {
            return playView
        }

        fun getCurrentTimeView(): TextView? {
            return currentTimeView
        }

        fun getDurationView(): TextView? {
            return durationView
        }

        fun getSeekBar(): SeekBar? {
            return seekBar
        }

        fun getCenterPlayView(): View? {
            return centerPlayView
        }

        fun getBottomView() : View? {
            return bottomView
        }

        fun getLoadingBar(): ProgressBar? {
            return loadingBar
        }

        fun getMuteView(): ImageView? {
            return muteView
        }

        fun getVolumeView(): ImageView? {
            return volumeView
        }

        fun getPlayClickListener(): OnClickListener? {
            return playClickListener
        }

        fun getToggleClickListener(): OnClickListener? {
            return toggleClickListener
        }

        fun getMuteClickListener(): OnClickListener? {
            return muteClickListener
        }

        fun getVolumeClickListener(): OnClickListener? {
            return volumeClickListener
        }

        /**
         * The listener runs in onPlayButtonClick after any policy veto and before the player is
         * paused or started. Omitting it stores null and replaces any earlier listener.
         */
        fun setPlayView(playView: View?, clickListener: OnClickListener? = null): ViewBuilder {
            this.playView = playView
            this.playClickListener = clickListener
            return this
        }

        fun setCurrentTimeView(currentTimeView: TextView?): ViewBuilder {
            this.currentTimeView = currentTimeView
            return this
        }

        fun setDurationView(durationView: TextView?) : ViewBuilder {
            this.durationView = durationView
            return this
        }

        fun setSeekBar(seekBar: SeekBar?): ViewBuilder {
            this.seekBar = seekBar
            return this
        }

        fun setBottomView(view: View?) : ViewBuilder {
            this.bottomView = view
            return this
        }

        fun setLoadingBar(loadingBar: ProgressBar?): ViewBuilder {
            this.loadingBar = loadingBar
            return this
        }
    }
}
