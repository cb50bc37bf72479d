/*
 * Playback screen built on the mask fragment: it wires the control bar, seek bar and speed panel
 * to MaskPlaybackViewModel and mirrors that model's LiveData back into the same views. Clicks and
 * drags call into the view model, and the observers registered in observeStates push play state,
 * times, progress, buffer and rate into the widgets. observeStates must assign playbackViewModel
 * before onStart or any listener runs, because each of these paths reads it.
 */
package com.drariza.scene.teach.mask

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.TeachColorResIds

/**
 * 播放页。
 *
 * 继承蒙层基类，在基础交互上增加播放控制、进度展示和倍速切换。
 */
class MaskPlaybackFragment : MaskFragment() {
    /**
     * False until the first rate value reaches the observer, so the value delivered on
     * subscription only sets this flag and shows no tip; every later rate change shows the speed
     * tip.
     */
    private var shouldShowPlaySpeedDialog = false
    /**
     * Assigned in observeStates; reading it before that, for example from onStart, throws because
     * the property is lateinit.
     */
    private lateinit var playbackViewModel: MaskPlaybackViewModel

    /** 切换倍速。 */
    private fun changePlaySpeed(speed: Float) {
        playbackViewModel.setPlaybackRate(speed)
    }

    /** 隐藏倍速提示浮层。 */
    private fun hidePlaySpeedChangeDialog() {
        requireView().findViewById<TextView>(ComponentIds2.playSpeedText)?.setVisibility(View.INVISIBLE)
        requireView().findViewById<ConstraintLayout>(ComponentIds2.dialogContainer)?.setVisibility(View.INVISIBLE)
    }

    /** 隐藏拖动进度提示浮层。 */
    private fun hideSeekProgressDialog() {
        requireView().findViewById<ConstraintLayout>(ComponentIds2.dialogContainer)?.setVisibility(View.INVISIBLE)
        requireView().findViewById<TextView>(ComponentIds2.seekProgressText)?.setVisibility(View.INVISIBLE)
    }

    /** 展示倍速切换提示，并在短延迟后自动隐藏。 */
    private fun showPlaySpeedChangeDialog(speed: String) {
        val prefix = resources.getString(StringIds.speedChangeTextPart1)
        val suffix = resources.getString(StringIds.speedChangeTextPart2)
        val rateText = speed + "倍速 "
        // 只让速度数字使用强调色，其他文案保持常规颜色。
        val spannable = SpannableStringBuilder(prefix + rateText + suffix)
        // Only the middle part gets the span; e.g. a 4-char prefix and speed "1.5" give a 6-char
        // rateText, so the span runs from index 4 to 10.
        spannable.setSpan(
            ForegroundColorSpan(getResources().getColor(TeachColorResIds.secondColorResId)),
            prefix.length,
            prefix.length + rateText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().findViewById<TextView?>(ComponentIds2.playSpeedText)?.text = spannable
        requireView().findViewById<TextView?>(ComponentIds2.playSpeedText)?.setVisibility(View.VISIBLE)
        requireView().findViewById<ConstraintLayout?>(ComponentIds2.dialogContainer)?.setVisibility(View.VISIBLE)

        // The hide runs one second later on the container's message queue; the view check keeps
        // requireView inside hidePlaySpeedChangeDialog from throwing once the fragment's view is
        // gone.
        requireView().findViewById<ConstraintLayout?>(ComponentIds2.dialogContainer)?.postDelayed(
            { if (view != null) hidePlaySpeedChangeDialog() }, 1000
        )
    }

    /** 展示拖动过程中的进度摘要。 */
    private fun showSeekProgressDialog() {
        requireView().findViewById<ConstraintLayout?>(ComponentIds2.dialogContainer)?.setVisibility(View.VISIBLE)
        requireView().findViewById<TextView?>(ComponentIds2.seekProgressText)?.setVisibility(View.VISIBLE)
    }

    /** 绑定播放控制条和进度条交互。 */
    override fun lateInitView() {
        super.lateInitView()
        // This lookup has no safe call, so the layout must contain the control bar or this line
        // throws, unlike the lookups below.
        requireView().findViewById<View>(ComponentIds2.playControllerBar).setVisibility(View.VISIBLE)

        requireView().findViewById<Button?>(ComponentIds2.playButton)?.setOnClickListener {
            playbackViewModel.togglePlayPause()
        }

        requireView().findViewById<SeekBar?>(ComponentIds2.progressBar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags update the shown time; progress set by the progressDataLive observer
                // also fires this callback but is ignored while isDragging is false.
                if (playbackViewModel.isDragging) {
                    playbackViewModel.updateDisplayTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel.isDragging = true
                // The tip is shown only when the callback receives a non-null bar.
                seekBar?.let { showSeekProgressDialog() }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel.isDragging = false
                // The seek is sent once, on release, with the final position; a null bar seeks to
                // 0.
                playbackViewModel.seekTo(seekBar?.progress ?: 0)
                hideSeekProgressDialog()
            }
        })

        // 点击倍速标签后展开倍速选择面板。
        requireView().findViewById<TextView?>(ComponentIds2.speedText)?.setOnClickListener {
            requireView().findViewById<ConstraintLayout?>(ComponentIds2.speedPanel)?.setVisibility(View.VISIBLE)
        }

        // Tapping the panel itself hides it; picking a speed also hides it, through the
        // playbackRateData observer.
        requireView().findViewById<ConstraintLayout?>(ComponentIds2.speedPanel)?.setOnClickListener {
            requireView().findViewById<ConstraintLayout?>(ComponentIds2.speedPanel)?.setVisibility(View.INVISIBLE)
        }

        // Each option id maps to a fixed rate; any other checked id, including -1 when the
        // selection is cleared, changes nothing.
        requireView().findViewById<RadioGroup?>(ComponentIds2.speedRadioGroup)
            ?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    ComponentIds2.speed08Option -> changePlaySpeed(0.8f)
                    ComponentIds2.speed10Option -> changePlaySpeed(1.0f)
                    ComponentIds2.speed125Option -> changePlaySpeed(1.25f)
                    ComponentIds2.speed15Option -> changePlaySpeed(1.5f)
                    ComponentIds2.speed20Option -> changePlaySpeed(2.0f)
                }
            }
    }

    /** 将播放相关 ViewModel 状态映射到页面控件。 */
    override fun observeStates() {
        super.observeStates()
        // The view model is created here, so these observers and the listeners set in lateInitView
        // all use this one instance.
        playbackViewModel = createViewModel(MaskPlaybackViewModel::class.java)
        playbackViewModel.playingData.observe(viewLifecycleOwner) { playStatus ->
            // 播放按钮的选中态直接跟随 ViewModel.playingData。
            requireView().findViewById<Button?>(ComponentIds2.playButton)?.setSelected(playStatus)
        }
        playbackViewModel.displayTimeData.observe(viewLifecycleOwner) { displayTime ->
            requireView().findViewById<TextView?>(ComponentIds2.timeText)?.text =
                displayTime
            // Both time labels update on every value, so the seek tip follows the drag through
            // updateDisplayTime.
            requireView().findViewById<TextView?>(ComponentIds2.seekProgressText)?.text =
                displayTime + " / " + playbackViewModel.timeText
        }
        // The total duration becomes the seek bar's max, so progress and buffered values have to
        // use the same scale as totalDurationData.
        playbackViewModel.totalDurationData.observe(viewLifecycleOwner) { totalTime ->
            requireView().findViewById<SeekBar?>(ComponentIds2.progressBar)?.max =
                totalTime!!
            requireView().findViewById<TextView?>(ComponentIds2.durationText)?.text =
                playbackViewModel.timeText
        }
        playbackViewModel.progressDataLive.observe(viewLifecycleOwner) { playProgress ->
            requireView().findViewById<SeekBar?>(ComponentIds2.progressBar)?.setProgress(
                playProgress!!
            )
        }
        playbackViewModel.bufferedProgressData.observe(viewLifecycleOwner) { bufferProgress ->
            requireView().findViewById<SeekBar?>(ComponentIds2.progressBar)
                ?.setSecondaryProgress(bufferProgress!!)
        }
        playbackViewModel.playbackRateData.observe(viewLifecycleOwner) { playbackRate ->
            // 倍速变化后收起面板，并视需要展示提示浮层。
            requireView().findViewById<ConstraintLayout?>(ComponentIds2.speedPanel)?.setVisibility(View.INVISIBLE)
            if (shouldShowPlaySpeedDialog) {
                showPlaySpeedChangeDialog(playbackRate.toString())
            } else {
                shouldShowPlaySpeedDialog = true
            }
            // The label is the rate followed by X, e.g. a rate of 1.25 shows as 1.25X.
            requireView().findViewById<TextView?>(ComponentIds2.speedText)?.text =
                playbackRate.toString() + "X"
        }
    }

    override fun onStart() {
        super.onStart()
        // Playback is resumed through the view model each time the fragment starts again, paired
        // with pauseForSeek in onStop.
        playbackViewModel.resumeIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        playbackViewModel.pauseForSeek()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mask is shown first, then handed the created view so delayHideMask can schedule its
        // hiding.
        showMask()
        delayHideMask(view)
    }
}
