/*
 * Draws 28 labels (定, 热, then A to Z) in equal cells down its height and turns touches into the
 * label under the finger. Each down or move reports that label through the listener, and lifting
 * or cancelling reports a release.
 */
package com.brarelor.module_calendar.weight.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** The A–Z side index of the city picker, headed by 定 (located city) and 热 (hot cities). */
class CityIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface CityIndexListener {
        fun onIndexChanged(index: String)
        fun onIndexReleased()
    }

    /**
     * Drawing and touch share this list, so each label's cell and its hit area stay aligned.
     */
    private val indexes = listOf("定", "热") + ('A'..'Z').map { it.toString() }
    private var listener: CityIndexListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3F7EF4"); textAlign = Paint.Align.CENTER; textSize = 11 * resources.displayMetrics.density
    }

    fun setOnCityListener(listener: CityIndexListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Each label gets height / 28 of the view: a 560px view gives 20px cells, each centred
        // with the same ascent-descent offset.
        val cell = height.toFloat() / indexes.size
        indexes.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Maps y to a cell: y = 45 in a 560px view gives 45 / 560 × 28 = 2.25, so index 2,
                // "A". Drags past either end are clamped to the first or last label, and moves
                // within one cell repeat the same label.
                val i = (event.y / height * indexes.size).toInt().coerceIn(0, indexes.size - 1)
                listener?.onIndexChanged(indexes[i])
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onIndexReleased()
        }
        // Claiming every event keeps the move and up events coming to this view.
        return true
    }
}
