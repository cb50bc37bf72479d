package com.drariza.scene.base.animation

import android.graphics.PointF
import android.view.animation.Interpolator
import kotlin.math.abs

/**
 * Bezier贝塞尔插值器, 将输入0-1映射到输出0-1, 通过两个点控制曲线形状, 起始点固定为(0, 0), 终点固定为(1, 1).
 */
class BezierInterpolator( // Start control point.
    private val startPoint: PointF,  // End control point.
    private val endPoint: PointF
) :
    Interpolator {
    // Polynomial coefficients in the curve X(t)
    private val coefficientA: PointF
    private val coefficientB: PointF
    private val coefficientC: PointF

    /**
     * Create a new Interpolator based on the control points of a cubic Bezier
     * curve. A cubic Bezier curve always begins at (0,0) and ends at (1,1), so
     * the control points are in effect only the two points in the middle of
     * that range of[0,1]
     *
     * @param x1 The x-coordinate of the curve's first control point. The
     * value must be in the range[0,1].
     * @param y1 The y-coordinate of the curve's first control point.
     * @param x2 The x-coordinate of the curve's second control point. The
     * value must be in the range[0,1].
     * @param y2 The y-coordinate of the curve's second control point.
     */
    constructor(x1: Float, y1: Float, x2: Float, y2: Float) : this(PointF(x1, y1), PointF(x2, y2))

    /**
     * Sample on the curve in the X dimension.
     */
    private fun sampleCurveX(t: Float): Float {
        // `ax t^3 + bx t^2 + cx t' expanded using Horner's rule.
        coefficientC.x = 3f * startPoint.x
        // With the ends fixed at (0,0) and (1,1), C=3*x1, B=3*(x2-x1)-C, A=1-C-B. For
        // (0.25,0.1,0.25,1): C=0.75, B=-0.75, A=1.
        coefficientB.x = 3f * (endPoint.x - startPoint.x) - coefficientC.x
        coefficientA.x = 1.0f - coefficientC.x - coefficientB.x
        // Evaluated as ((A*t+B)*t+C)*t, so t=0 gives 0 and t=1 gives A+B+C=1.
        return ((coefficientA.x * t + coefficientB.x) * t + coefficientC.x) * t
    }

    /**
     * Sample on the curve in the Y dimension.
     */
    private fun sampleCurveY(t: Float): Float {
        // `ay t^3 + by t^2 + cy t' expanded using Horner's rule.
        coefficientC.y = 3f * startPoint.y
        // Y uses the same formula, but y1 and y2 are not range-checked, so the output may leave
        // [0,1] and overshoot.
        coefficientB.y = 3f * (endPoint.y - startPoint.y) - coefficientC.y
        coefficientA.y = 1.0f - coefficientC.y - coefficientB.y
        return ((coefficientA.y * t + coefficientB.y) * t + coefficientC.y) * t
    }

    /**
     * Return the derivative of X at `t`, where `t' is a percentage of time
     * between [0,1].
     */
    private fun derivativeX(t: Float): Float {
        // First derivative of `ax t^3 + bx t^2 + cx t'
        return coefficientC.x + t * (2 * coefficientB.x + 3 * coefficientA.x * t)
    }

    /**
     * Return the `t` for a given X, using an approximation to Newton's method.
     *
     * @param x The X value [0,1]
     */
    private fun solveCurveX(x: Float): Float {
        val epsilon = 0.001
        val maxIterations = 13
        // Parameter `t' [0,1]
        var t2 = x
        // 渐进法，直到求得的x与输入的x在epsilon或13次迭代以内，因为曲线连续，所以如果要实现映射的话，一个y只能对应到一个x，
        // 多次猜测要求取到输入x对应的x1, 猜测过程：开始猜测x1=x, 并计算x1对应的x2, 然后x1减去(x2-x)除以x1处的导数, 新的x1再计算对应的x2, 以此类推...
        for (i in 1..maxIterations) {
            // Newton step: the guess starts at t=x and moves by the X error over the slope,
            // stopping once within 0.001 or after 13 steps.
            val xError = sampleCurveX(t2) - x
            if (abs(xError) < epsilon) {
                break
            }
            // A zero slope (possible when x1 or x2 is 0 or 1 near the ends) makes this step
            // infinite or NaN.
            t2 -= xError / derivativeX(t2)
        }
        // If 13 steps do not converge, the last guess is returned as is.
        return t2
    }

    /**
     * Maps input x to curve parameter t, then returns the Y value at t.
     */
    override fun getInterpolation(input: Float): Float {
        // 插值，输入x求对应的点y, 分为两步，1.通过输入x求得对应的曲线t, 2. 通过曲线计算对应的点y
        return sampleCurveY(solveCurveX(input))
    }

    init {
        // Keeping X control points in [0,1] makes X(t) monotonic, so each input x has exactly one
        // t.
        require(!(startPoint.x < 0f || startPoint.x > 1f)) { "startX value must be in the range [0, 1]" }
        require(!(endPoint.x < 0f || endPoint.x > 1f)) { "endX value must be in the range [0, 1]" }
        // These hold scratch values rewritten on every sample call, so one instance must not be
        // shared across threads.
        coefficientA = PointF()
        coefficientB = PointF()
        coefficientC = PointF()
    }
}
