/*
 * Draws each day cell of the almanac query month grid on top of the calendar library's MonthView.
 * Marked days of the shown month get a filled circle in the day's scheme colour, and the day
 * number is then drawn over it. onPreviewHook recomputes radius before drawing. onDrawText does
 * all painting, while onDrawScheme draws nothing and onDrawSelected draws nothing and returns
 * false.
 */
package com.brarelor.module_almanac.ui.query

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.brarelor.lib_base.R

/**
 * 查询老黄历的月视图
 */
class AlmanacQueryMonthView(context: Context) : MonthView(context) {

    /**
     * 圆形半径
     */
    private var radius = 0

    companion object {
        private fun dp2px(context: Context, dpValue: Float): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel; 9dp at density 2.75 gives
            // 24.75 + 0.5 = 25.25, so 25.
            return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    /**
     * 文字画笔
     */
    private val textPaint = Paint()

    init {
        textPaint.isAntiAlias = true
        textPaint.textSize = dp2px(context, 9f).toFloat()
        textPaint.color = resources.getColor(R.color.text_white)
        textPaint.isAntiAlias = true
        textPaint.isFakeBoldText = true
        textPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * 圆形半径
     */
    private val circleRadius = dp2px(getContext(), 11f).toFloat()



    override fun onPreviewHook() {
        // Integer division happens before the multiply: for a 100 by 120 cell, 100 / 11 = 9, then
        // 9 * 5 = 45.
        radius = minOf(mItemWidth, mItemHeight) / 11 * 5
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        if (calendar == null) return   // 如果当前日期为空 则不绘制
        val yc = mItemHeight / 2 // 半个格子高度
        val xc = mItemWidth / 2 + x//水平中心的坐标值
        // Lifting the baseline by a sixth of the cell height puts the number level with the
        // circle, which is centred a third of the way down.
        val top = y - mItemHeight / 6
        // 有标记信息且是本月日期时，用标记颜色绘制背景圆
        if (hasScheme && calendar.scheme != null && calendar.isCurrentMonth) {
            mSchemeColorPaint.color = calendar.schemeColor
            canvas.drawCircle(x + mItemWidth/2f, y + mItemHeight/3f, circleRadius, mSchemeColorPaint)
        }

        // The inherited paints are shared by all cells, so their colours are set again on each
        // call; otherwise one cell's colour would carry into the next.
        if (calendar.isCurrentDay && calendar.isCurrentMonth){
            mCurMonthTextPaint.color = resources.getColor(R.color.color_primary)
            mSelectTextPaint.color = resources.getColor(R.color.text_white)
            mOtherMonthTextPaint.color = resources.getColor(R.color.light_gray)
        }else{
            mCurMonthTextPaint.color = resources.getColor(R.color.text_black)
            mSelectTextPaint.color = resources.getColor(R.color.text_white)
            mOtherMonthTextPaint.color = resources.getColor(R.color.light_gray)
        }

        // Marked days switch the number to white so it shows against the coloured circle.
        if (hasScheme && calendar.scheme != null) {
            mCurMonthTextPaint.color = resources.getColor(R.color.text_white)
        }

        if (calendar.isCurrentMonth){
            // Days outside the shown month are not drawn; isInRange picks between the
            // current-month and other-month paint.
            canvas.drawText(calendar.day.toString(), xc.toFloat(), mTextBaseLine + top, if (isInRange(calendar)) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return false
    }
}
