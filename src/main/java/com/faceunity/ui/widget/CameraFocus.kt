/*
 * Shows a focus indicator image that, when startFocus gets a point, shrinks from full size to
 * focusScale over 300 ms while staying centred on that point. Its size and scale come from styled
 * attributes read once at construction. One ValueAnimator is created on first use and reused;
 * every animation frame calls applyFocusScale, which positions the view with layout around the
 * stored focusX and focusY.
 */
package com.faceunity.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.res.R

/**
 * @pkg com.faceunity.ui.widget
 */
class CameraFocus(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val focusWidth: Int
    private val focusHeight: Int
    private val focusScale: Float
    private var focusX = 0f
    private var focusY = 0f
    private var animator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.camera_focus)
        focusWidth = array.getDimensionPixelSize(R.styleable.camera_focus_focus_width,
                context.resources.getDimensionPixelSize(R.dimen.x150))
        focusHeight = array.getDimensionPixelSize(R.styleable.camera_focus_focus_height,
                context.resources.getDimensionPixelSize(R.dimen.x150))
        focusScale = array.getFloat(R.styleable.camera_focus_focus_scale, 0.666f)
        array.recycle()
    }

    fun startFocus(x: Float, y: Float) {
        var anim = animator
        if (null == anim) {
            anim = ValueAnimator.ofFloat(1.0f, focusScale).setDuration(300)
            anim.addUpdateListener { applyFocusScale(it.animatedValue as Float) }
            animator = anim
        } else if (anim.isRunning) {
            // Ending first finishes the previous pass at the old point before focusX and focusY
            // change.
            anim.end()
        }
        focusX = x
        focusY = y
        anim.start()
    }

    fun applyFocusScale(scale: Float) {
        val width = (focusWidth * scale).toInt()
        val height = (focusHeight * scale).toInt()
        // For focusWidth 150 and scale 0.666, width is 99; with focusX 300, left is 300 - 49 =
        // 251, since width / 2 is integer division.
        val l = (focusX - width / 2).toInt()
        val t = (focusY - height / 2).toInt()
        layout(l, t, l + width, t + height)
    }
}
