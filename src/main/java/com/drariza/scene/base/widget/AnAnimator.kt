/*
 * Gathers animators for a list of views and joins them into one AnimatorSet that plays them all at
 * once. Callers set views and repeatCount, then call the animate methods, which append animators
 * to a shared list, and finally call build to apply timing and callbacks. Views and repeatCount
 * are read during each animate call, but duration, startDelay, interpolator and the callbacks are
 * read in build, so they may be set later.
 */
package com.drariza.scene.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View

class AnAnimator {

    // 回调
    var onStartAction: (() -> Unit)? = null
    /**
     * Both callbacks reach the set through one listener added in build, which reads these
     * properties when the event fires.
     */
    var onEndAction: (() -> Unit)? = null
    /**
     * Applied to the whole set in build; null is passed through as well.
     */
    var interpolator: TimeInterpolator? = null

    /**
     * build returns this same instance on every call.
     */
    private val animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Grows with every animate call and is never cleared here, so build plays everything added so
     * far.
     */
    private val animators: ArrayList<Animator> = ArrayList()

    /**
     * Each animate call makes one animator per view. With an empty list, property animations add
     * nothing, while animateValues adds one animator with a null view.
     */
    var views: List<View> = ArrayList()
    /**
     * Only copied into the ObjectAnimators from animateProperty; ValueAnimators from animateValues
     * keep their default.
     */
    var repeatCount = 0
    var duration = 300L
    var startDelay = 0L


    /**
     * Truncates each frame's value into layoutParams.width and re-lays out the view, so 120.7
     * becomes 120. With no views, only onUpdate runs.
     */
    fun animateWidth(values: FloatArray, onUpdate: ((Int) -> Unit)? = null) {
        animateValues(values,null){ view: View?, fl: Float ->
            view?.layoutParams?.width = fl.toInt()
            view?.requestLayout()
            onUpdate?.invoke(fl.toInt())
        }
    }


    fun animateAlpha(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.ALPHA,values,onUpdate)
    }


    /**
     * Playing together, all children start after startDelay, with the set's duration and
     * interpolator.
     */
    fun build(): Animator {
        //设置动画
        return animatorSet.apply {
            if (onStartAction != null || onEndAction != null) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        onStartAction?.invoke()
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        onEndAction?.invoke()
                    }
                })
            }
            duration = this@AnAnimator.duration
            startDelay = this@AnAnimator.startDelay
            this.interpolator = this@AnAnimator.interpolator
            playTogether(animators)
        }
    }

    /**
     * Each view gets its own ValueAnimator, and the update lambda captures that view so onUpdate
     * knows which one to change.
     */
    fun animateValues(values: FloatArray, evaluator: TypeEvaluator<*>? = null, onUpdate: (view: View?, Float) -> Unit) {
        when (views.isEmpty()) {
            false -> {
                views.forEach { view ->
                    animators += ValueAnimator.ofFloat(*values).apply {
                        this.addUpdateListener { anim ->
                            onUpdate.invoke(view, anim.animatedValue as Float)
                        }
                        evaluator?.run {
                            this@apply.setEvaluator(this)
                        }
                    }
                }
            }
            true -> {
                animators += ValueAnimator.ofFloat(*values).apply {
                    this.addUpdateListener { anim ->
                        onUpdate.invoke(null, anim.animatedValue as Float)
                    }
                    evaluator?.run {
                        this@apply.setEvaluator(this)
                    }
                }
            }
        }
    }

    /**
     * The value is boxed as Any before it reaches onUpdate.
     */
    fun animateProperty(property: Property<View,Float>, values: FloatArray, onUpdate: ((Any) -> Unit)?) {
        views.forEach {
            animators += ObjectAnimator.ofFloat(it,property,*values).apply {
                this.repeatCount = this@AnAnimator.repeatCount
                onUpdate?.run {
                    this@apply.addUpdateListener {
                        onUpdate(it.animatedValue)
                    }
                }
            }
        }
    }

    fun animateHeight(values: FloatArray, onUpdate: ((Int) -> Unit)? = null) {
        animateValues(values,null){ view: View?, fl: Float ->
            view?.layoutParams?.height = fl.toInt()
            view?.requestLayout()
            onUpdate?.invoke(fl.toInt())
        }
    }


    /**
     * Rotates each view about its vertical axis through the given angles.
     */
    fun animateRotationY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.ROTATION_Y,values,onUpdate)
    }


    /**
     * Adds two animators per view with the same callback, so onUpdate fires twice per frame for
     * each view.
     */
    fun animateScale(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateScaleX(values, onUpdate)
        animateScaleY(values, onUpdate)
    }


    fun animateScaleX(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.SCALE_X,values,onUpdate)
    }


    fun animateScaleY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.SCALE_Y,values,onUpdate)
    }


    fun animateTranslationX(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_X,values,onUpdate)
    }


    fun animateTranslationY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        animateProperty(View.TRANSLATION_Y,values,onUpdate)
    }

}
