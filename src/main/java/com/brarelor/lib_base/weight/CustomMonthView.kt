/*
 * Draws each day cell of a haibin CalendarView month grid. A selected cell gets a rounded box:
 * filled for today, outlined for other days. Today, when not selected, gets a box in the red_700
 * colour. Scheme marks can be a coloured circle with a label, a folded top-right corner, or a
 * downloaded image that fills the whole cell. Below these go a day number and one line of lunar,
 * festival or solar-term text. onPreviewHook copies the lunar text size into the three extra text
 * paints that onDrawText uses. The text paints are shared by all cells, so onDrawText sets their
 * colours again on every call. Images come from loadSchemeBitmap, which caches bitmaps by URL and
 * redraws the view when one arrives.
 */
package com.brarelor.lib_base.weight

import almanac.AlmanacRepository
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.haibin.calendarview.MonthView
import com.brarelor.lib_base.R
import java.util.Calendar
import kotlin.math.min
import lunar.LunarUtils

/**
 * @description:自定义日期控件
 */
class CustomMonthView (context: Context) : MonthView(context) {

    /**
     * Reused for every corner mark; onDrawText resets it before each use so earlier cells'
     * triangles are not drawn again.
     */
    private val markPath = Path() // 标志路径
    /**
     * Recomputed from the current cell size in onPreviewHook.
     */
    private var dotRadius = 0
    /**
     * strokePaint outlines selected cells that are not today; fillPaint fills the box of a
     * selected today cell.
     */
    private val strokePaint = Paint(paintFlags)//圆角矩形轮廓
    private val fillPaint = Paint(paintFlags)//圆角矩形填充
    /**
     * Both rectangles are created once and then moved to each cell's bounds, so no RectF is
     * allocated per cell; selectRect serves the selection box and selectedRect serves today's
     * unselected box.
     */
    private var selectRect: RectF? = null
    private var selectedRect: RectF? = null

    /**
     * Filled in the Glide success callback of loadSchemeBitmap and emptied for a URL when Glide
     * clears that load; the same URL string is the key for lookups in onDrawText.
     */
    private val schemeBitmaps = HashMap<String, Bitmap>() // 按地址存储加载的图片

    /**
     * 标志圆点大小，这里采用dp，如果想改为px，直接修改参数即可
     */
    private val schemeRadius: Float
    /**
     * Pixel gap between the cell's top-right corner and the edge of the badge circle.
     */
    private val schemeOffset: Int
    private val gapSize: Float
    private val schemeTextPaint: Paint
    /**
     * Distance from the top of the badge circle down to the label's text baseline.
     */
    private val schemeTextBaseline: Float

    private val festivalPaint: Paint

    private val primaryTextPaint: Paint

    private val calendarTextPaint: Paint

    /**
     * Its colour changes per mark: the scheme's own colour for circles, and white or the primary
     * colour for corner marks.
     */
    private val mSchemePaint: Paint

    /**
     * Fill for today's cell when it is not selected.
     */
    private val mSelectedPaint: Paint

    private val mBackgroundPaint: Paint

    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = resources.getColor(R.color.color_primary)
        strokePaint.strokeWidth = 3f
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = resources.getColor(R.color.color_primary)
        fillPaint.strokeWidth = 3f

        //标志文字画笔
        schemeTextPaint = Paint()
        schemeTextPaint.setAntiAlias(true)
        // Badge labels are 9dp, bold and centred, so the x passed to drawText is the middle of the
        // circle.
        schemeTextPaint.setTextSize(dpToPx(context, 9f).toFloat())
        schemeTextPaint.setColor(getResources().getColor(R.color.text_white))
        schemeTextPaint.setAntiAlias(true)
        schemeTextPaint.setFakeBoldText(true)
        schemeTextPaint.setTextAlign(Paint.Align.CENTER)

        festivalPaint = Paint()
        festivalPaint.setColor(resources.getColor(R.color.color_primary))
        festivalPaint.setAntiAlias(true)
        festivalPaint.setTextAlign(Paint.Align.CENTER)

        primaryTextPaint= Paint()
        primaryTextPaint.setColor(resources.getColor(R.color.color_primary))
        primaryTextPaint.setAntiAlias(true)
        primaryTextPaint.setTextAlign(Paint.Align.CENTER)

        calendarTextPaint= Paint()
        calendarTextPaint.setColor(resources.getColor(R.color.color_primary))
        calendarTextPaint.setAntiAlias(true)
        calendarTextPaint.setTextAlign(Paint.Align.CENTER)


        mSchemePaint = Paint()
        mSchemePaint.setAntiAlias(true)
        mSchemePaint.setStyle(Paint.Style.FILL)
        mSchemePaint.setTextAlign(Paint.Align.CENTER)
        mSchemePaint.setFakeBoldText(true)
        mSchemePaint.setColor(Color.WHITE)

        mSelectedPaint = Paint()
        mSelectedPaint.setAntiAlias(true)
        mSelectedPaint.setStyle(Paint.Style.FILL)
        mSelectedPaint.setColor(resources.getColor(R.color.red_700))


        //背景画笔
        mBackgroundPaint = Paint()
        mBackgroundPaint.setAntiAlias(true)
        mBackgroundPaint.setStyle(Paint.Style.FILL)
        mBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        mBackgroundPaint.setColor(resources.getColor(R.color.color_primary));


        // Worked example at density 2.75: 7dp gives 7 × 2.75 + 0.5 = 19.75, truncated to 19px; 3dp
        // gives 8.75, truncated to 8px.
        schemeRadius = dpToPx(getContext(), 7f).toFloat()
        schemeOffset = dpToPx(getContext(), 3f)

        gapSize = dpToPx(context, 2f).toFloat()
        val fm: Paint.FontMetrics = mSchemePaint.getFontMetrics()
        // Measured from the circle's top: radius, minus the descent, plus half the full font
        // height (bottom − top), plus 1dp, so the label's glyphs sit near the circle's centre. The
        // metrics are read from mSchemePaint.
        val baseline = schemeRadius - fm.descent +
                (fm.bottom - fm.top) / 2 + dpToPx(getContext(), 1f)
        schemeTextBaseline = baseline
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

    }

    override fun onPreviewHook() {
        // The festival, primary and calendar paints take the lunar text size, so festival names
        // and solar terms match plain lunar text.
        festivalPaint.setTextSize(mCurMonthLunarTextPaint.textSize)
        primaryTextPaint.setTextSize(mCurMonthLunarTextPaint.textSize)
        calendarTextPaint.setTextSize(mCurMonthLunarTextPaint.textSize)
        // Integer arithmetic divides before multiplying: a 110px side gives 110 / 11 × 5 = 50, and
        // a 100px side gives 9 × 5 = 45.
        dotRadius = min(mItemWidth, mItemHeight) / 11 * 5
    }

    override fun onDrawScheme(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int) {
        // Picks the background colour from whether the date is in the calendar's range; nothing is
        // drawn here.
        if (isInRange(calendar)) {
            //背景画笔
            mBackgroundPaint.setColor(resources.getColor(R.color.background_white))
        } else {
            mBackgroundPaint.setColor(resources.getColor(R.color.light_gray))
        }
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // Both branches use a box inset 5px from each cell edge with corner radius 10. Today is
        // filled with the primary colour; any other selected day gets only an outline.
        if (calendar.isCurrentDay) {
            // The RectF is created lazily on first use; the set call after it covers both the
            // first and all later cells.
            if (selectRect == null) {
                selectRect = RectF(
                    x.toFloat() + 5, y.toFloat() + 5,
                    x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
                );
            }
            selectRect?.set(
                x.toFloat() + 5, y.toFloat() + 5,
                x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
            )

            canvas.drawRoundRect(selectRect!!, 10f, 10f, fillPaint)
        } else {
            if (selectRect == null) {
                selectRect = RectF(
                    x.toFloat() + 5, y.toFloat() + 5,
                    x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
                );
            }
            selectRect?.set(
                x.toFloat() + 5, y.toFloat() + 5,
                x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
            )
            canvas.drawRoundRect(
                selectRect!!, 10f, 10f,
                strokePaint
            )
        }
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // A null day draws nothing.
        if (calendar == null) return
        val cx = x + mItemWidth / 2
        val midY: Int = mItemHeight / 2
        // cy lies a sixth of the cell height above the cell top, which raises the day number. With
        // a 120px cell the day baseline is mTextBaseLine + y − 20, while the lunar line sits at
        // mTextBaseLine + y + 12.
        val cy = y - mItemHeight / 6
        // Drawn first so any scheme mark and the text are painted over it.
        if (calendar.isCurrentDay && !isSelected) {
            if (selectedRect == null) {
                selectedRect =
                    RectF(
                        x.toFloat() + 5, y.toFloat() + 5,
                        x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
                    )
            }
            selectedRect?.set(
                x.toFloat() + 5, y.toFloat() + 5,
                x.toFloat() + mItemWidth - 5, y.toFloat() + mItemHeight - 5
            )
            canvas.drawRoundRect(selectedRect!!, 10f, 10f, mSelectedPaint)
        }

        //如果有图片，默认使用图片
        var loadPic=false
        // The scheme string chooses the mark; any value not listed below draws no mark.
        if (hasScheme && calendar.scheme != null) {
            when (calendar.scheme) {
                "图" ->{
                    // Deferred until the text colours are set. The cell then shows only the image,
                    // with no day number or lunar text.
                    loadPic=true
                }
                "班","休"->{
                    // The circle takes the colour stored with the scheme; the label is the scheme
                    // string itself.
                    mSchemePaint.color = calendar.schemeColor

                    // The label at the drawText below uses this same x, so the text is centred on
                    // the circle; e.g. q = 100, offset 8, radius 19 gives x + 73.
                    val centerX: Float = x + mItemWidth - schemeOffset - schemeRadius
                    val centerY: Float = y + schemeOffset + schemeRadius

                    canvas.drawCircle(centerX, centerY, schemeRadius, mSchemePaint)

                    val content: String = calendar.scheme
                    canvas.drawText(
                        content,
                        (x + mItemWidth - schemeOffset - schemeRadius),
                        (y + schemeOffset + schemeTextBaseline),
                        schemeTextPaint
                    )
                }
                "记","纪","生"->{
                    // 绘制标志
                    markPath.reset()
                    // Traced with radius 19 and cell width q: start on the top edge at (x+q−44,
                    // y+6), run diagonally to the right edge at (x+q−6, y+44), go up to 10px below
                    // the top, and curve into the corner to end 10px left of it. close() returns
                    // to the start, giving a triangle with a rounded outer corner inside the same
                    // 5px inset as the selection box, plus 1px.
                    markPath.moveTo(
                        x + mItemWidth - 5 - schemeRadius * 2 - 1,
                        y + 5 + 1f
                    ) // 左上顶点
                    markPath.lineTo(
                        x + mItemWidth - 5 - 1f,
                        y + 5 + 1f + schemeRadius * 2
                    ) // 右下顶点
                    markPath.lineTo(
                        x + mItemWidth - 5 - 1f,
                        y + 5 + 1f + 10f
                    ) // 右侧点
                    markPath.quadTo(
                        x + mItemWidth - 5 - 1f, y + 5 + 1f,
                        x + mItemWidth - 5 - 1f - 10f, y + 5 + 1f
                    ) // 右上角平滑
                    markPath.close()

                    // White stands out against today's filled box; other days use the primary
                    // colour.
                    val color =
                        if (calendar.isCurrentDay) Color.WHITE else resources.getColor(R.color.color_primary)
                    mSchemePaint.color = color
                    canvas.drawPath(markPath, mSchemePaint)
                }
            }
        }

        // These paints belong to the base view and are shared by every cell. Both branches
        // therefore set every colour, or a weekend colour would carry over into the next cell
        // drawn.
        if (calendar.isWeekend&&calendar.isCurrentMonth){
            mCurMonthTextPaint.setColor(resources.getColor(R.color.color_primary))
            mCurMonthLunarTextPaint.setColor(resources.getColor(R.color.color_primary))
            mSelectTextPaint.setColor(resources.getColor(R.color.text_white))
            mSelectedLunarTextPaint.setColor(resources.getColor(R.color.light_gray))
            mOtherMonthTextPaint.setColor(resources.getColor(R.color.light_gray))
            mOtherMonthLunarTextPaint.setColor(resources.getColor(R.color.light_gray))

        }else {
            mCurMonthTextPaint.setColor(resources.getColor(R.color.text_black))
            mCurMonthLunarTextPaint.setColor(resources.getColor(R.color.text_black2))
            mSelectTextPaint.setColor(resources.getColor(R.color.text_white))
            mSelectedLunarTextPaint.setColor(resources.getColor(R.color.light_gray))
            mOtherMonthTextPaint.setColor(resources.getColor(R.color.light_gray))
            mOtherMonthLunarTextPaint.setColor(resources.getColor(R.color.light_gray))
        }

        // A selected today cell sits on a filled primary box, so its text paints switch to white.
        // The else branch restores the colours of the extra paints for all other cells.
        if (calendar.isCurrentDay && isSelected) {
            mCurMonthTextPaint.setColor(resources.getColor(R.color.text_white))
            mCurMonthLunarTextPaint.setColor(resources.getColor(R.color.text_white))
            calendarTextPaint.setColor(resources.getColor(R.color.text_white))
            primaryTextPaint.setColor(resources.getColor(R.color.text_white))
            festivalPaint.setColor(resources.getColor(R.color.text_white))
        }else{
            primaryTextPaint.setColor(resources.getColor(R.color.color_primary))
            calendarTextPaint.setColor(resources.getColor(R.color.calendar_green))
            festivalPaint.setColor(resources.getColor(R.color.red_200))
        }

        if (loadPic) {
            // The first entry's scheme string is used both as the image URL and as the cache key;
            // an empty or null list leaves the cell blank.
            val festivals = calendar.schemes
            if (festivals != null && festivals.size > 0) {
                // 加载标志图片并绘制
                val secondFestivalName = festivals[0].scheme
                // The first call only starts an async load, so the bitmap can still be null
                // here; the callback calls invalidate() and the cell is drawn again.
                loadSchemeBitmap(secondFestivalName)
                // The bitmap is scaled into the cell inset by 5px on each side.
                val bitmap = schemeBitmaps[secondFestivalName]
                if (bitmap != null) {
                    canvas.drawBitmap(
                        bitmap, null,
                        RectF(
                            (x + 5).toFloat(), (y + 5).toFloat(),
                            (x + mItemWidth - 5).toFloat(), (y + mItemHeight - 5).toFloat()
                        ),
                        mCurMonthTextPaint
                    )
                }
            }
            // Returning here means the day number and lunar text are never drawn over an image
            // cell, even while its bitmap is still loading.
            return
        }

        //日子文案
        val txtDay = calendar.day.toString()
        // Days from neighbouring months use the other-month paint.
        canvas.drawText(txtDay, cx.toFloat(), (mTextBaseLine + cy).toFloat(), if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)

        // 绘制农历或节日
        val lunarPaint: Paint

        // java.util.Calendar counts months from zero, so month 3 from the calendar view becomes 2
        // here. The hour and minute keep the current time.
        val calendar1 = Calendar.getInstance()
        calendar1[Calendar.YEAR] = calendar.year
        calendar1[Calendar.MONTH] = calendar.month - 1
        calendar1[Calendar.DAY_OF_MONTH] = calendar.day

        val festival = AlmanacRepository.getInstance().getFestivals(calendar1)
        val lunarFestival = LunarUtils.getStringByCalendar(calendar1)
        val jieQiName = LunarUtils.getJieQiName(calendar1)
        val lunarName = LunarUtils.getLunarNameByCalendar(calendar1)

        // Only the first non-empty source is drawn: the LunarUtils string, then the first almanac
        // festival, then the solar-term name, then the lunar name, and finally calendar.lunar. All
        // share the baseline mTextBaseLine + y + one tenth of the cell height.
        if (TextUtils.isEmpty(lunarFestival).not()) {
            lunarPaint = if (calendar.isCurrentMonth) primaryTextPaint else mOtherMonthLunarTextPaint
            canvas.drawText(lunarFestival, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
        } else if (festival != null && !festival.isEmpty()) {
            // Only the first festival of the day is shown.
            val date = festival[0]
            val festivalNameEmpty = date.shortName.isNullOrEmpty()
            if (!festivalNameEmpty) {
                // Solar festivals use calendarTextPaint and lunar festivals use primaryTextPaint;
                // outside the current month both use the other-month lunar paint.
                if (!date.isLunar) {
                    // 公历节日
                    lunarPaint = if (calendar.isCurrentMonth) calendarTextPaint else mOtherMonthLunarTextPaint
                    canvas.drawText(date.shortName!!, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
                } else {
                    lunarPaint = if (calendar.isCurrentMonth) primaryTextPaint else mOtherMonthLunarTextPaint
                    canvas.drawText(date.shortName!!, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
                }
            } else {
                // When the festival has no short name, the view's own lunar text is shown instead,
                // coloured with festivalPaint if the calendar entry carries a festival.
                lunarPaint = if ((calendar.isCurrentMonth)) (if (TextUtils.isEmpty(calendar.festival)) mCurMonthLunarTextPaint else festivalPaint) else mOtherMonthLunarTextPaint
                canvas.drawText(calendar.lunar, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
            }
        } else if (TextUtils.isEmpty(jieQiName).not()) {
            lunarPaint = if (calendar.isCurrentMonth) primaryTextPaint else mOtherMonthLunarTextPaint
            canvas.drawText(jieQiName, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
        } else if (TextUtils.isEmpty(lunarName).not()) {
            lunarPaint = if (calendar.isCurrentMonth) primaryTextPaint else mOtherMonthLunarTextPaint
            canvas.drawText(lunarName, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)

        } else {
            // Last fallback, reached when every lookup returned an empty value.
            lunarPaint = if ((calendar.isCurrentMonth)) mCurMonthLunarTextPaint else mOtherMonthLunarTextPaint
            canvas.drawText(calendar.lunar, cx.toFloat(), (mTextBaseLine + y + mItemHeight / 10).toFloat(), lunarPaint)
        }
    }

    private val curDayTextPaint = Paint()


    /**
     * 加载图片并引导重新绘制
     */
    fun loadSchemeBitmap(url: String) {
        // A cached bitmap means no new request.
        if (schemeBitmaps[url] != null) {
            // 已经加载过图片，直接返回
            return
        }

        // 使用Glide加载图片
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 图片加载成功后的回调
                    schemeBitmaps[url] = resource // 将加载的图片保存到变量
                    // Redraws the view so onDrawText finds the bitmap in the map on the next pass.
                    invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Once Glide clears the target the bitmap is dropped from the map, so it is no
                    // longer drawn; the next draw of that cell starts a new load.
                    schemeBitmaps.remove(url)
                }
            })
    }

    companion object{
        /**
         * Used by strokePaint and fillPaint through their constructors.
         */
        private val paintFlags = (Paint.ANTI_ALIAS_FLAG
                or Paint.FILTER_BITMAP_FLAG)

        private fun dpToPx(context: Context, dpValue: Float): Int {
            // Adding 0.5 before truncating rounds positive values to the nearest pixel.
            return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
