/*
 * Draws a horizontally scrollable weather chart with one column per day and two smoothed
 * temperature curves, day and night, running across all columns. Each column holds the weekday,
 * date, day weather text, scaled icons and wind text. setData builds the icons and point positions
 * and then requests a layout, which makes the view as wide as all its columns. onDraw draws
 * everything under a translation matrix. Drags and flings move that matrix instead of scrolling
 * the view, and refreshMatrix maps a screen-wide rectangle through it so the current offset can be
 * read from srcRect. The touch code keeps the parent from intercepting while a horizontal drag has
 * room to move, and gives the gesture back once the motion is mostly vertical or an edge is
 * reached.
 */
package com.brarelor.module_calendar.weight.weather

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.graphics.toColorInt
import androidx.core.view.GestureDetectorCompat
import com.brarelor.module_calendar.R
import weathericon.WeatherIconHelper
import app.activity.Logger2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 天气折线图
 */
class WeatherView : View {
    /**
     * onTouchEvent passes every event to this detector after its own parent-intercept checks, and
     * the detector turns them into scroll and fling callbacks.
     */
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            val parent = this@WeatherView.parent
            // Returning true from onDown is needed for the detector to deliver the later scroll
            // and fling events of this gesture, and the parent is told not to intercept from the
            // first touch.
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Each fling replaces the stored runnable. The velocity is negated because the
            // scroller tracks the scroll offset, which grows as content moves left, so a leftward
            // fling at -3000 px/s becomes +3000.
            flingRunnable = FlingRunnable(context)
            flingRunnable!!.fling(width, height, -velocityX.toInt(), 0)
            post(flingRunnable)
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val parent = this@WeatherView.parent
            if (data == null) {
                parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }
            // srcRect is dstRect mapped through the matrix, so srcRect.left is the current
            // translation (zero or negative) and left is the distance scrolled. For example, a
            // translation of -400 gives left 400, and with screenWidth 1000 and measuredWidth 1400
            // that makes isEnd true.
            val left = dstRect!!.left - srcRect!!.left
            val isEnd = left + screenWidth >= measuredWidth
            val isStart = srcRect!!.left >= 0
            // A rightward drag at the start, or a leftward drag at the end, is handed back to the
            // parent so an outer scroller can take it.
            if ((isStart && distanceX < 0) || (isEnd && distanceX > 0)) {
                parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }
            val matrix = transformMatrix!!
            // distanceX is positive when the finger moves left, so translating by its negative
            // moves the content with the finger.
            matrix.postTranslate(-distanceX, 0f)
            refreshMatrix()
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }
    })
    private var screenWidth = 0 // 屏幕宽度（减去 margin）
    /**
     * data is non-null only after setData, which also creates all four lists below, so the draw
     * code relies on that when it uses !! on them.
     */
    private var data: List<WeatherData>? = null
    /**
     * Icon and point lists run parallel to data by index.
     */
    private var dayIcons: MutableList<Bitmap>? = null
    private var nightIcons: MutableList<Bitmap>? = null
    private var dayPoints: MutableList<Point>? = null
    private var nightPoints: MutableList<Point>? = null

    private var weekPaint: Paint? = null
    private var datePaint: Paint? = null
    private var dayPaint: Paint? = null
    private var windPaint: TextPaint? = null
    private var linePaint: Paint? = null
    private var backgroundPaint: Paint? = null

    private var itemWidth = 230
    private var textSize = 36f
    private var dateTextSize = 36f
    private var dayTextSize = 36f
    private var windTextSize = 36f
    private var spacing = textSize / 2
    private var chartHeight = 250f // 图表区域高度

    /**
     * Sentinel extremes that setData resets. The maximum is taken over day temperatures only and
     * the minimum over night temperatures only.
     */
    private var maxTemp = -100
    private var minTemp = 100

    private var dayColor = -0x3fc7
    private var nightColor = 0xFF79BAFF.toInt() // 浅蓝色

    /**
     * dstRect stays the screen-wide rectangle set in initPaints. srcRect receives its image under
     * transformMatrix, because mapRect writes into its first argument, so srcRect's left edge
     * tracks the scroll translation.
     */
    private var dstRect: RectF? = null
    private var srcRect: RectF? = null
    private var transformMatrix: Matrix? = null
    private var dayPath: Path? = null
    private var nightPath: Path? = null
    private var flingRunnable: FlingRunnable? = null

    /**
     * Raw touch position recorded at ACTION_DOWN. Moves do not update it, so ACTION_MOVE compares
     * the total displacement since the touch began.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context) : super(context) {
        initPaints()
    }


    /**
     * Animates a fling by reading OverScroller offsets each frame and applying the change as a
     * matrix translation.
     */
    inner class FlingRunnable(context: Context) : Runnable {
        private val scroller: OverScroller = OverScroller(context)
        private var startX: Int = 0
        private var startY: Int = 0

        fun fling(
            viewWidth: Int, viewHeight: Int, velocityX: Int, velocityY: Int
        ) {
            val rect = srcRect ?: return
            // Scroll offset as a positive distance: a translation of -250 gives startX 250.
            val startX = Math.round(-rect.left)
            val minX: Int
            val maxX: Int
            // The scroll range runs from 0 to the overflow width. When the view fits on the
            // screen, min and max collapse to the start, so no movement is possible.
            if (screenWidth < viewWidth) {
                minX = 0
                maxX = viewWidth - screenWidth
            } else {
                minX = startX
                maxX = startX
            }
            val startY = Math.round(-rect.top)
            val minY: Int
            val maxY: Int
            // A vertical range opens only when the view is shorter than srcRect's height.
            // Otherwise min and max both equal startY and the fling has no vertical travel.
            if (viewHeight < rect.height()) {
                minY = 0
                maxY = Math.round(rect.height() - viewHeight.toFloat())
            } else {
                minY = startY
                maxY = startY
            }
            // Stored as the baseline from which run measures each frame's movement.
            this.startX = startX
            this.startY = startY
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0)
            }
        }

        /**
         * Each frame translates by the change since the previous frame (startX 250 to currX 310
         * translates by -60) and then posts itself again. It stops reposting once the scroller is
         * finished, which stop() forces, or once computeScrollOffset returns false.
         */
        override fun run() {
            if (scroller.isFinished) {
                return
            }
            if (scroller.computeScrollOffset()) {
                val newX = scroller.currX
                val newY = scroller.currY
                val matrix = transformMatrix!!
                matrix.postTranslate((startX - newX).toFloat(), 0f)
                refreshMatrix()
                startX = newX
                startY = newY
                postOnAnimation(this)
            }
        }

        fun stop() {
            scroller.forceFinished(true)
        }

    }

    /**
     * Called on ACTION_DOWN so a touch halts a running fling. The pending runnable then finds a
     * finished scroller and returns without reposting.
     */
    fun stopFling() {
        if (flingRunnable != null) {
            flingRunnable!!.stop()
            flingRunnable = null
        }
    }

    /**
     * Must run after every matrix change, because the scroll and fling bounds read srcRect and
     * invalidate makes onDraw apply the new matrix.
     */
    private fun refreshMatrix() {
        val matrix = transformMatrix
        matrix!!.mapRect(srcRect, dstRect)
        invalidate()
        Logger2.logDebug("srcRect = " + srcRect + "dstRect = " + dstRect)
    }

    /**
     * Each marker is a series-coloured disc with a white disc on top. With the FILL_AND_STROKE
     * style and the 6px stroke of the linePaint that onDraw passes, radii 10 and 5 grow by 3, to
     * about 13 and 8. onDraw calls this after the curves, so the markers cover the line ends.
     */
    private fun drawPoints(
        size: Int,
        canvas: Canvas,
        points: List<Point>,
        isNight: Boolean,
        paint: Paint
    ) {
        paint.style = Paint.Style.FILL_AND_STROKE
        for (i in 0 until size) {
            paint.color = if (isNight) nightColor else dayColor
            canvas.drawCircle(points[i].x.toFloat(), points[i].y.toFloat(), 10f, paint)
            paint.color = Color.WHITE
            canvas.drawCircle(points[i].x.toFloat(), points[i].y.toFloat(), 5f, paint)
        }
    }

    /**
     * Builds one smooth cubic path through the points and labels each point with its temperature.
     * The path must be empty on entry, which onDraw ensures by resetting it; otherwise segments
     * would pile up across frames.
     */
    private fun drawTemperatureCurve(
        size: Int,
        canvas: Canvas,
        path: Path,
        points: List<Point>?,
        isNight: Boolean,
        paint: Paint
    ) {
        if (size == 0) {
            return
        }
        // dayPaint is shared with drawDayColumn, which sets it back to grey and non-bold before
        // drawing text, so the labels here are darker and bold.
        dayPaint?.color = "#202022".toColorInt()
        dayPaint?.isFakeBoldText = true
        paint.color = if (isNight) nightColor else dayColor
        paint.style = Paint.Style.STROKE
        for (i in 0 until size - 1) {
            if (i == 0) {
                // The path starts at the first point, and each pass appends the segment to the
                // next point.
                path.moveTo(points!![i].x.toFloat(), points[i].y.toFloat())
            }
            val currX = points!![i].x
            val currY = points[i].y
            val nextX = points[i + 1].x
            val nextY = points[i + 1].y
            // Control points use the neighbours' slope scaled by 0.2, and clampIndex repeats the
            // end points. For (115,100), (345,200), (575,150) at i=0, the first control point is
            // (161,120) and the second is (345-92, 200-10) = (253,190).
            val prevX = points[clampIndex(size, i - 1)].x
            val prevY = points[clampIndex(size, i - 1)].y
            val nextNextX = points[clampIndex(size, i + 2)].x
            val nextNextY = points[clampIndex(size, i + 2)].y
            val smooth = 0.2f
            val controlX1 = currX + (nextX - prevX) * smooth
            val controlY1 = currY + (nextY - prevY) * smooth
            val controlX2 = nextX - (nextNextX - currX) * smooth
            val controlY2 = nextY - (nextNextY - currY) * smooth
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, nextX.toFloat(), nextY.toFloat())

            // Day labels have their baseline 20px above the point and night labels theirs
            // textSize+20 below it, so the two sets sit on opposite sides of their curves.
            if (!isNight) {
                canvas.drawText(
                    "${data!![i].dayTem}°",
                    points[i].x.toFloat(),
                    (points[i].y - 20).toFloat(),
                    dayPaint!!
                )
            } else {
                canvas.drawText(
                    "${data!![i].nightTem}°",
                    points[i].x.toFloat(),
                    points[i].y + textSize + 20,
                    dayPaint!!
                )
            }
        }
        // The loop labels points only up to size-2, so the last label is drawn here. With a single
        // point only this label appears and the path stays empty.
        if (!isNight) {
            canvas.drawText(
                "${data!![size - 1].dayTem}°",
                points!![size - 1].x.toFloat(),
                (points[size - 1].y - 20).toFloat(),
                dayPaint!!
            )
        } else {
            canvas.drawText(
                "${data!![size - 1].nightTem}°",
                points!![size - 1].x.toFloat(),
                points[size - 1].y + textSize + 20,
                dayPaint!!
            )
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Limits an index to 0..setSize-1. With a size of 4, -1 becomes 0 and 5 becomes 3.
     */
    private fun clampIndex(setSize: Int, i: Int): Int {
        return if (i <= setSize - 1) max(i, 0) else setSize - 1
    }

    /**
     * Draws one column in column-local coordinates. onDraw shifts the canvas by itemWidth for each
     * column, so centerX (itemWidth/2) is the column centre, and the centre-aligned paints centre
     * text on it.
     */
    private fun drawDayColumn(index: Int, canvas: Canvas, centerX: Int, topY: Int) {
        // Returns while the icons are not built yet or when index is past them.
        if (dayIcons.isNullOrEmpty() || nightIcons.isNullOrEmpty() || index >= dayIcons!!.size) {
            return
        }
        dayPaint?.color = "#3F3F3F".toColorInt()
        dayPaint?.isFakeBoldText = false
        val weatherData = data!![index]
        // A quarter of the item width, used as the icon's left edge. The icons are itemWidth/2
        // wide, so with itemWidth 240 an icon spans x 60 to 180, centred.
        val ICON_SIZE = centerX / 2
        var y = topY.toFloat()

        // 周几
        canvas.drawText(weatherData.week, centerX.toFloat(), y, weekPaint!!)
        y += dateTextSize + spacing * 2
        // 日期
        canvas.drawText(weatherData.date, centerX.toFloat(), y, datePaint!!)
        y += dayTextSize + spacing

        // 天气
        canvas.drawText(weatherData.day, centerX.toFloat(), y, dayPaint!!)
        y += spacing * 2
        canvas.drawBitmap(dayIcons!![index], ICON_SIZE.toFloat(), y, weekPaint)
        // centerX equals the icon side, so this skips the day icon and then the chart band between
        // the two icons, where the curves are drawn.
        y += spacing + centerX + (chartHeight + spacing * 2)

        canvas.drawBitmap(nightIcons!![index], ICON_SIZE.toFloat(), y, weekPaint)
        // Skips the night icon plus one text line to reach the baseline of the night weather text.
        y += dayTextSize + spacing + centerX

        // 夜间天气
        canvas.drawText(weatherData.night, centerX.toFloat(), y, dayPaint!!)
        // From API 23 the wind text wraps within itemWidth through StaticLayout. StaticLayout
        // draws from its top edge at the translated origin, so only spacing is added here; older
        // versions draw a single unwrapped line at a baseline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            y += spacing
            canvas.save()
            val wind = weatherData.wind
            val windWidth = wind.length
            val staticLayout =
                StaticLayout.Builder.obtain(wind, 0, windWidth, windPaint!!, itemWidth).build()
            canvas.translate(centerX.toFloat(), y)
            staticLayout.draw(canvas)
            canvas.restore()
        } else {
            y += dayTextSize + spacing
            canvas.drawText(weatherData.wind, centerX.toFloat(), y, windPaint!!)
        }

    }

    private fun initPaints() {
        // Sizes derive from the font dimension, and chartHeight and itemWidth are both six text
        // sizes: textSize 40 gives spacing 20, chartHeight 240 and itemWidth 240.
        textSize = resources.getDimension(R.dimen.font_15)
        spacing = textSize / 2
        chartHeight = textSize * 6
        dateTextSize = resources.getDimension(R.dimen.font_12)
        dayTextSize = resources.getDimension(R.dimen.font_12)
        windTextSize = resources.getDimension(R.dimen.font_10)
        itemWidth = (textSize * 6).toInt()

        transformMatrix = Matrix()
        dstRect = RectF()
        srcRect = RectF()
        // Display width minus the horizontal margin on both sides.
        screenWidth =
            resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.weather_item_margin_horizontal) * 2
        // The horizontal extent of these rectangles sets the scroll bounds; their height only
        // feeds the vertical fling range.
        dstRect?.set(0f, 0f, screenWidth.toFloat(), 10f)
        srcRect?.set(0f, 0f, screenWidth.toFloat(), 10f)

        // All text paints are centre-aligned, so the x passed to drawText is the column centre.
        weekPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { textAlign = Paint.Align.CENTER }
        weekPaint?.textSize = textSize
        weekPaint?.color = "#3F3F3F".toColorInt()

        datePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { textAlign = Paint.Align.CENTER }
        datePaint?.textSize = dateTextSize
        datePaint?.color = "#6B3F3F3F".toColorInt()

        dayPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { textAlign = Paint.Align.CENTER }
        dayPaint?.textSize = dayTextSize
        dayPaint?.color = resources.getColor(R.color.text_black)

        windPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { textAlign = Paint.Align.CENTER }
        windPaint?.textSize = windTextSize
        windPaint?.color = "#3F3F3F".toColorInt()
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { color = dayColor }
        linePaint?.strokeWidth = 6f
        linePaint?.style = Paint.Style.STROKE
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
        }
        backgroundPaint?.strokeWidth = 6f

        dayPath = Path()
        nightPath = Path()
    }

    /**
     * Rebuilds the icons, the extremes and the point positions, then requests a layout because the
     * width depends on the item count. itemWidth, textSize and chartHeight are read here, so
     * changes made through setScreenItem or setTextSize reach the points and icons only at the
     * next setData.
     */
    fun setData(data: List<WeatherData>) {
        this.data = data
        clearLists()
        maxTemp = -100
        minTemp = 100

        val ICON_SIZE = itemWidth / 2
        for (weatherData in data) {
            val dayTem = weatherData.dayTem
            val nightTem = weatherData.nightTem
            maxTemp = max(maxTemp, dayTem)
            minTemp = min(minTemp, nightTem)
            // Each icon is decoded and scaled to a square itemWidth/2 on a side.
            dayIcons?.add(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        resources, WeatherIconHelper.iconRes(weatherData.dayWeather)
                    ), itemWidth / 2, itemWidth / 2, true
                )
            )
            nightIcons?.add(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        resources, WeatherIconHelper.iconRes(weatherData.nightWeather)
                    ), itemWidth / 2, itemWidth / 2, true
                )
            )
        }

        // With an empty list the sentinels -100 and 100 stay in place, so no points are built.
        if (maxTemp < minTemp) {
            return
        }
        // yBase is the y of the maxTemp level, below the header text and the day icon.
        val yBase =
            textSize * 2 + paddingTop + textSize / 2 + dateTextSize + dayTextSize / 2 + spacing * 4 + ICON_SIZE + dayTextSize * 2
        // Pixels per degree over chartHeight minus two text heights. With chartHeight 240,
        // textSize 40, max 30 and min 20, that is 16 px per degree. The max(…, 1) keeps an
        // all-equal range from dividing by zero.
        val scaleY = (chartHeight - 2 * textSize) / max(maxTemp - minTemp, 1)
        for (i in data.indices) {
            val weatherData = data[i]
            // x is the centre of column i (itemWidth 240 and i=2 give 600). y grows as the
            // temperature falls below maxTemp, so warmer points sit higher.
            dayPoints!!.add(
                Point(itemWidth * i + ICON_SIZE,
                    ((maxTemp - weatherData.dayTem) * scaleY + yBase).toInt())
            )
            nightPoints!!.add(
                Point(itemWidth * i + ICON_SIZE,
                    ((maxTemp - weatherData.nightTem) * scaleY + yBase).toInt())
            )
        }

        // 设置渐变背景色
        val gradient = LinearGradient(
            itemWidth.toFloat(),
            0f,
            itemWidth.toFloat(),
            textSize * 3 + 40 + paddingTop + spacing * 11 + itemWidth + chartHeight,
            Color.argb(255, 235, 249, 252),
            -0x1,
            Shader.TileMode.CLAMP
        )
        backgroundPaint?.shader = gradient

        // The measured width depends on the item count, so a new layout pass is needed, not just a
        // redraw.
        requestLayout()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the content fits the screen, returning false leaves the whole gesture to the
        // parent.
        if (measuredWidth <= screenWidth) return false
        val currY = event.rawY
        val currX = event.rawX
        if (event.action == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
            stopFling()
            lastRawX = currX
            lastRawY = currY
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val disX = currX - lastRawX
            val disY = currY - lastRawY
            // A mostly vertical move since the touch began, such as 30px right and 80px down,
            // releases the parent so it can scroll vertically.
            if (abs(disX) < abs(disY)) {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }

        return gestureDetector.onTouchEvent(event)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The width ignores the spec and equals the item count times itemWidth, for example 7 × 240 =
     * 1680; only the height is resolved against the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger2.logDebug("onMeasure")
        if (data == null) {
            Logger2.logDebug("onMeasure null")
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            Logger2.logDebug("onMeasure no null")
            val width = data!!.size * itemWidth
            val height =
                textSize * 2 + paddingTop + dateTextSize + dayTextSize * 4 + spacing * 10 + itemWidth + chartHeight
            val heightSize = View.resolveSize(height.toInt(), heightMeasureSpec)
            setMeasuredDimension(width, heightSize)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data == null) {
            return
        }
        Logger2.logDebug("onDraw")
        val ICON_SIZE = itemWidth / 2
        val size = data!!.size
        // Applies the scroll translation to all drawing that follows.
        canvas.setMatrix(transformMatrix)
        // Baseline of the weekday text at the top of each column.
        val yBase = (textSize * 2 + paddingTop).toInt()

        // save and restore undo the cumulative per-column translations, so the curves and markers
        // are drawn in the view coordinates that setData used for the points.
        canvas.save()
        for (i in 0 until size) {
            if (i != 0) {
                canvas.translate(itemWidth.toFloat(), 0f)
            }
            drawDayColumn(i, canvas, ICON_SIZE, yBase)
        }
        canvas.restore()

        // Reset here so each frame rebuilds the paths from scratch.
        dayPath?.reset()
        nightPath?.reset()
        drawTemperatureCurve(size, canvas, dayPath!!, dayPoints, false, linePaint!!)
        drawTemperatureCurve(size, canvas, nightPath!!, nightPoints, true, linePaint!!)
        drawPoints(size, canvas, dayPoints!!, false, linePaint!!)
        drawPoints(size, canvas, nightPoints!!, true, linePaint!!)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Text size 48 gives the day paint 36 and the date paint 32. chartHeight, itemWidth and the
     * dateTextSize and dayTextSize fields used in the layout offsets keep their current values.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        spacing = textSize / 2
        weekPaint?.textSize = textSize
        dayPaint?.textSize = 3f * textSize / 4
        datePaint?.textSize = 2f * textSize / 3
    }

    /**
     * The colours are read at draw time, so they show at the next redraw.
     */
    fun setDayColor(dayColor: Int) {
        this.dayColor = dayColor
    }

    fun setNightColor(nightColor: Int) {
        this.nightColor = nightColor
    }

    /**
     * Divides the screen width evenly: 1000 px with 5 items gives itemWidth 200. A screenItem of 0
     * throws ArithmeticException.
     */
    fun setScreenItem(screenItem: Int) {
        itemWidth = screenWidth / screenItem
    }

    /**
     * Creates each list lazily or empties it, so repeated setData calls replace the entries
     * instead of appending to them.
     */
    private fun clearLists() {
        if (dayIcons == null) {
            dayIcons = ArrayList()
        } else {
            dayIcons!!.clear()
        }
        if (nightIcons == null) {
            nightIcons = ArrayList()
        } else {
            nightIcons!!.clear()
        }
        if (dayPoints == null) {
            dayPoints = ArrayList()
        } else {
            dayPoints!!.clear()
        }
        if (nightPoints == null) {
            nightPoints = ArrayList()
        } else {
            nightPoints!!.clear()
        }
    }

    companion object

}
