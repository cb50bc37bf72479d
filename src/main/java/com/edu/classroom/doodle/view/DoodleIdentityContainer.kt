/*
 * Overlays floating labels that mark where other operators are drawing or erasing. A show event
 * from anyone but `owner` passes an enabled check and an ordering check, then runs on the main
 * thread: a `viewFactory` view is added, or the existing one is moved. Every show restarts a
 * 2-second removal message for that label. That message, or an explicit hide, fades the label out
 * over 120 ms. The three maps keyed by "type_operatorId" are changed inside runnables posted to
 * the main looper, and `clearAll` resets them all together.
 */
package com.edu.classroom.doodle.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.edu.classroom.doodle.callback.ViewFactory
import com.edu.classroom.doodle.convert.LogRelay

class DoodleIdentityContainer(context: Context, private val owner: String, private val viewFactory: ViewFactory?) : FrameLayout(context), DoodlePainter {

    /**
     * Starts false, so no label is shown until `setEnable(true)` is called.
     */
    private var enabled = false
    /**
     * A single slot shared by all labels; starting a new fade cancels whichever label's fade is
     * stored here.
     */
    private var currentAnimation: AlphaAnimation? = null
    private val identityViewMap: HashMap<String, View> by lazy { hashMapOf<String, View>() }
    /**
     * Latest accepted operationId per label, used by `isNewerOperation` to drop stale shows.
     */
    private val identityTimeMap: HashMap<String, Long> by lazy { hashMapOf<String, Long>() }
    /**
     * The stored value is the same String object that was sent as `msg.obj`, so `removeMessages(0,
     * obj)` can find the pending removal message.
     */
    private val removeMessageObjMap: HashMap<String, String> by lazy { hashMapOf<String, String>() }
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val identityId = msg.obj as? String
            // Only `what == 0` messages carrying a String id are handled, and only
            // `delayRemoveView` sends those.
            if (identityId == null || msg.what != 0) {
                return
            }
            hideIdentityView(identityId)
            removeMessageObjMap.remove(identityId)
            LogRelay.log("doodle_DoodleIdentityContainer", "handleMessage: remove view, id=${this@DoodleIdentityContainer.id}")
        }
    }
    /**
     * Runs the show runnables. It is kept separate from `messageHandler` so that clearing it never
     * drops a pending timed removal.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // Labels are placed above their point with a top margin of `y` minus a height, so they may
        // extend outside the container's bounds.
        clipChildren = false
    }

    override fun onIdentityShow(identityType: IdentityType, operatorId: String, operatorName: String, drawMode: Int, x: Int, y: Int, operationId: Long) {
        // The local user's own operations never get a label.
        if (!enabled || operatorId == owner) return
        val id = getIdentityId(identityType, operatorId)
        // A missing entry counts as 0. A stored 5 with an incoming 5 still passes, while an
        // incoming 4 is dropped.
        if (!isNewerOperation(id, operationId)) return
        postShowIdentityView(identityType, operatorId, operatorName, drawMode, x, y, operationId)
    }

    override fun onIdentityHide(identityType: IdentityType, operatorId: String) {
        // A hide that arrives while disabled wipes every label, not just the one named.
        if (!enabled) {
            clearAll()
            return
        }
        val id = getIdentityId(identityType, operatorId)
        hideIdentityView(id)
    }

    fun setEnable(enable: Boolean) {
        // Repeating the current value skips the visibility change and the clearing.
        if (this.enabled == enable) return
        this.enabled = enable
        visibility = if (enable) View.VISIBLE else View.GONE
        clearAll()
    }

    fun clearAll() {
        // Posted so the clearing runs on the UI thread, after runnables already queued. Removal
        // messages still pending later find no map entry and do nothing.
        post {
            removeAllViews()
            mainHandler.removeCallbacksAndMessages(null)
            identityViewMap.clear()
            identityTimeMap.clear()
            removeMessageObjMap.clear()
        }
    }

    private fun postShowIdentityView(identityType: IdentityType, operatorId: String, operatorName: String, drawMode: Int, x: Int, y: Int, operationId: Long) {
        mainHandler.post {
            mainHandler.removeCallbacksAndMessages(null)
            if (!enabled) return@post
            val id = getIdentityId(identityType, operatorId)
            var targetView = identityViewMap[id]
            // The timer is restarted before the add or update, so a label disappears 2 s after the
            // last show for its id.
            delayRemoveView(id)
            // A view still in the map but no longer a child is replaced by a fresh one.
            if (targetView != null && indexOfChild(targetView) >= 0) {
                updateExistingView(targetView, identityType, operatorId, operatorName, drawMode, x, y, operationId)
            } else {
                addIdentityView(identityType, operatorId, operatorName, drawMode, x, y, operationId)
            }
            LogRelay.log("doodle_DoodleIdentityContainer", "onShowIdentityView: id=$id, name=$operatorName, positionX=$x, position=$y")
        }
    }

    private fun addIdentityView(identityType: IdentityType, operatorId: String, operatorName: String, drawMode: Int, x: Int, y: Int, operationId: Long) {
        val identityView = viewFactory?.createView(identityType, operatorId, operatorName, drawMode) ?: return
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A new view has not been measured yet, so a fixed 70 px lift stands in for its height.
        layoutParams.setMargins(x, y - 70, 0, 0)
        addView(identityView, layoutParams)
        currentAnimation?.cancel()
        val alphaAnimation = createFadeAnimation(true)
        identityView.startAnimation(alphaAnimation)
        currentAnimation = alphaAnimation
        val id = getIdentityId(identityType, operatorId)
        identityViewMap[id] = identityView
        identityTimeMap[id] = operationId
    }

    private fun updateExistingView(targetView: View, identityType: IdentityType, operatorId: String, operatorName: String, drawMode: Int, x: Int, y: Int, operationId: Long) {
        val targetHeight = targetView.measuredHeight
        // An unmeasured draw label keeps its old position, and its stored operationId is left
        // unchanged.
        if (targetHeight <= 0 && isDrawType(identityType)) return
        val layoutParams = targetView.layoutParams ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This cast works with the FrameLayout default, because `FrameLayout.LayoutParams` extends
        // `MarginLayoutParams`.
        val layoutParams2 = layoutParams as MarginLayoutParams
        // This puts the label's bottom edge at `y`. For example, y=300 and height=40 give a top
        // margin of 260.
        layoutParams2.setMargins(x, y - targetHeight, 0, 0)
        targetView.layoutParams = layoutParams2
        if (targetView is IdentityLabelView) {
            targetView.updateLabel(operatorName, drawMode)
        }
        val id = getIdentityId(identityType, operatorId)
        identityTimeMap[id] = operationId
    }

    private fun isDrawType(identityType: IdentityType) = identityType == IdentityType.Draw

    private fun delayRemoveView(identityId: String) {
        val remove = removeMessageObjMap[identityId]
        if (remove != null) {
            // Drops the earlier removal so that only one timer per id is pending.
            messageHandler.removeMessages(0, remove)
        }
        val message = Message.obtain(messageHandler, 0, identityId)
        messageHandler.sendMessageDelayed(message, 2000L)
        removeMessageObjMap[identityId] = identityId
        LogRelay.log("doodle_DoodleIdentityContainer", "delayRemoveView: id=$identityId")
    }

    private fun hideIdentityView(id: String) {
        post {
            // Returns if the label is already hidden or was cleared.
            val view = identityViewMap[id] ?: return@post
            currentAnimation?.cancel()
            val animation = createFadeAnimation(false, onEnd = {
                removeView(view)
                LogRelay.log("doodle_DoodleIdentityContainer", "onHideIdentityView: id=$id")
            })
            view.startAnimation(animation)
            // The entries are dropped before the fade ends. A show for the same id during the fade
            // therefore adds a new view while the old one is still fading out.
            identityViewMap.remove(id)
            identityTimeMap.remove(id)
            currentAnimation = animation
        }
    }

    private fun isNewerOperation(id: String, operationTime: Long): Boolean = (identityTimeMap[id] ?: 0L) <= operationTime

    /**
     * Runs one linear 120 ms pass. `onEnd` fires from the listener when the animation ends,
     * including when the next fade cancels it.
     */
    internal fun createFadeAnimation(isFadeIn: Boolean, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) = (if (isFadeIn) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)).apply {
        duration = 120L
        interpolator = LinearInterpolator()
        repeatCount = 0
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onEnd?.invoke()
            }
            override fun onAnimationStart(animation: Animation?) {
                onStart?.invoke()
            }
        })
    }

    /**
     * For example, Erase with operator "u1" gives "erase_u1", so one operator can have a draw
     * label and an erase label at the same time.
     */
    private fun getIdentityId(identityType: IdentityType, operatorId: String) = "${getTypeName(identityType)}_$operatorId"

    private fun getTypeName(identityType: IdentityType) = when (identityType) {
        IdentityType.Draw -> "draw"
        IdentityType.Erase -> "erase"
    }
}
