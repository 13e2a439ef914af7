/*
 * Draws a progress indicator that is either a ring (isCircle, the default) or a horizontal bar,
 * configured from XML attributes or from code. initAttributes fills the fields and sets up both
 * paints once: round-capped strokes for the ring, filled shapes for the bar. onMeasure fixes
 * viewWidth, viewHeight and rect. onDraw turns progress into a fraction of max minus minValue and
 * draws it as an arc sweep or a bar width. setStrokeWidth and customProgress change state after
 * creation and request a redraw.
 */
package com.brarelor.lib_base.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.brarelor.lib_base.R
import kotlin.math.min

class MyProgressBar : View {
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Default colours, repeated as the fallbacks in initAttributes.
     */
    private var progressColor = -0x19b5e7
    private var bgColor = -0xb0b0c
    private var isCircle: Boolean = true

    /**
     * 进度条最大值
     */
    var max: Float = 100f
    /**
     * The drawn fraction is (progress − minValue) / (max − minValue).
     */
    private var progress: Float = 50f // 初始进度
    private var minValue = 0f
    /**
     * The background ring starts here; the progress arc starts 90 degrees earlier.
     */
    private var startAngle = 0f // 默认为3点钟位置
    /**
     * A negative value gives pill ends of half the view height. Otherwise it is the corner radius,
     * and the progress bar is then drawn with the gradient.
     */
    private var radius = -1f
    private val rect = RectF()
    /**
     * Built once by buildShader and kept for later draws.
     */
    private var gradient: LinearGradient? = null
    private val bgPaint = Paint(3)
    private val progressPaint = Paint(3)

    /**
     * MyProgressBar构造函数
     * @param context 上下文
     */
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    /**
     * MyProgressBar构造函数
     * @param context 上下文
     * @param attrs 属性设置
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * The gradient spans x 0 to viewWidth as it was at the first call; later size changes do not
     * rebuild it.
     */
    private fun buildShader(): Shader {
        if (gradient != null) {
            return gradient!!
        }
        gradient = LinearGradient(
            0f, 0f, viewWidth.toFloat(), 0f,
            intArrayOf(-0x77fd0, -0x3b1ef),
            floatArrayOf(0f, 1.0f),
            Shader.TileMode.CLAMP
        )

        return gradient!!
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Attributes absent from XML keep the listed defaults; recycle runs in finally even if
            // a read throws.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.MyProgressBar, 0, 0)
            try {
                // 初始化进度条最大值
                max = a.getFloat(R.styleable.MyProgressBar_max, 100f)

                // 初始化进度
                progress = a.getFloat(R.styleable.MyProgressBar_progress, 50f)

                // 初始化最小值
                minValue = a.getFloat(R.styleable.MyProgressBar_min, 0f)

                // 初始化起始角度
                startAngle = a.getFloat(R.styleable.MyProgressBar_angle, 0f)

                // 初始化画笔宽度
                strokeWidth = a.getFloat(R.styleable.MyProgressBar_stroke, 5f)

                progressColor =
                    a.getColor(R.styleable.MyProgressBar_progressColor, -0x19b5e7)
                bgColor = a.getColor(R.styleable.MyProgressBar_bgColor, -0xb0b0c)

                radius = a.getFloat(R.styleable.MyProgressBar_radius, -1f)

                isCircle = a.getBoolean(R.styleable.MyProgressBar_isCircle, true)
            } finally {
                a.recycle()
            }
        }

        // strokeWidth here is either the attribute value or 5 from its property initializer, which
        // runs before any constructor body.
        progressPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth
        bgPaint.color = bgColor
        bgPaint.strokeWidth = strokeWidth

        if (isCircle) {
            progressPaint.style = Paint.Style.STROKE
            progressPaint.strokeCap = Paint.Cap.ROUND

            bgPaint.style = Paint.Style.STROKE
            bgPaint.strokeCap = Paint.Cap.ROUND
        } else {
            progressPaint.strokeCap = Paint.Cap.BUTT
            progressPaint.style = Paint.Style.FILL

            bgPaint.strokeCap = Paint.Cap.BUTT
            bgPaint.style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The 5px inset keeps a stroke up to 10px wide inside the view, since half the stroke lies
        // outside the rectangle.
        if (isCircle) {
            rect.set(
                5f,
                5f,
                (viewWidth - 5).toFloat(),
                (viewHeight - 5).toFloat()
            )
            progressPaint.strokeWidth = strokeWidth
            progressPaint.color = bgColor

            canvas.drawArc(rect, startAngle, 360f, false, bgPaint)

            val range = this.max - this.minValue
            // With min 0, max 100 and progress 50 the sweep is 180 degrees. A zero or negative
            // range draws no arc, avoiding a division by zero.
            val sweepAngle = if (range > 0f) (this.progress - this.minValue) / range * 360 else 0f

            progressPaint.color = progressColor
            // With startAngle 0 the arc starts at −90, the top of the ring, and sweeps clockwise,
            // since canvas angles grow clockwise from three o'clock.
            canvas.drawArc(rect, startAngle - 90, sweepAngle, false, progressPaint)
        } else {
            // 标准进度条渲染
            if (radius < 0) {
                canvas.drawRoundRect(
                    rect,
                    viewHeight / 2f,
                    viewHeight / 2f,
                    bgPaint
                )
            } else {
                canvas.drawRoundRect(rect, radius, radius, bgPaint)
            }

            val range = this.max - this.minValue
            // Example: width 200 with progress 30 of 0..100 gives a fill 0.3 × 200 = 60px wide.
            val progressPercent = if (range > 0f) {
                (this.progress - this.minValue) / range
            } else {
                0f
            }

            if (radius < 0) {
                canvas.drawRoundRect(
                    0f, 0f, progressPercent * rect.width(), viewHeight.toFloat(),
                    viewHeight / 2f, viewHeight / 2f, progressPaint
                )
            } else {
                // The gradient shader is applied only when an explicit radius is set.
                progressPaint.shader = buildShader()
                canvas.drawRoundRect(
                    0f, 0f, progressPercent * rect.width(), viewHeight.toFloat(),
                    radius, radius, progressPaint
                )
            }
        }
    }

    /**
     * 设置进度条中心线和进度线的宽度
     * @param width 新的轮廓宽度
     */
    fun setStrokeWidth(width: Float) {
        // The width is clamped by the same bounds as progress: with min 0 and max 100, 120 becomes
        // 100 and −3 becomes 0.
        var width = width
        if (width >= max) {
            width = max
        } else if (width <= minValue) {
            width = minValue
        }
        strokeWidth = width
        bgPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * Although declared here, this initializer runs before the constructors call initAttributes.
     */
    private var strokeWidth = 5f

    /**
     * 设置自定义进度
     * @param arg 新的进度值
     */
    var customProgress: Float
        get() = progress
        set(arg) {
            // Negative values are ignored and keep the old progress; larger ones are capped, so
            // with max 100 a value of 130 becomes 100.
            if (arg < 0) {
                return
            }
            progress = min(arg, max)
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A default of 0 means an UNSPECIFIED spec yields size 0.
        val defaultWidth = 0
        val defaultHeight = 0

        val width = View.resolveSizeAndState(defaultWidth, widthMeasureSpec, 0)
        val height = View.resolveSizeAndState(defaultHeight, heightMeasureSpec, 0)

        // Circle mode takes the smaller side when both are known, else the larger, making a square.
        val size = if (width > 0 && height > 0) width.coerceAtMost(height) else width.coerceAtLeast(height)

        // The ring is forced square; the bar uses the standard View measurement.
        if (isCircle) {
            viewWidth = size
            viewHeight = size
            setMeasuredDimension(size, size)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            viewWidth = measuredWidth
            viewHeight = measuredHeight
        }

        // In ring mode onDraw replaces this rectangle with the 5px-inset one before drawing.
        rect.set(
            0f,
            0f,
            viewWidth.toFloat(),
            viewHeight.toFloat()
        )
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Keeps the cached size in step with the last measurement.
        viewWidth = getMeasuredWidth()
        viewHeight = getMeasuredHeight()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }


}
