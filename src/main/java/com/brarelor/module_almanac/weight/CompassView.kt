/*
 * Draws a compass whose face and god marker turn against the heading from the rotation-vector
 * sensor, while the spirit cross stays fixed to the screen. Each setter stores its value and
 * invalidates; sensor events update the heading and also invalidate. The view registers with the
 * sensor in its constructor, so its owner has to call release to unregister it.
 */
package com.brarelor.module_almanac.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * A compass face that turns against the device's heading (rotation-vector sensor), with two
 * layers on top: the gods' layer (a marker on the selected god's side: 0 财神 .. 4 阴贵) and the
 * spirit layer (天心十字, a cross through the centre). [release] stops listening to the sensor.
 */
class CompassView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), SensorEventListener {

    /**
     * The sensor service lookup may be null; then no listener is registered and the heading stays
     * 0.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var face: Drawable? = null
    /**
     * Azimuth in degrees, from -180 to 180, as converted from getOrientation's radians.
     */
    private var heading = 0f
    /**
     * Index into GODS; any value outside 0..4 draws an empty label.
     */
    private var directionType = 0
    private var godVisible = true
    private var spiritVisible = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E53935")
        textAlign = Paint.Align.CENTER
        strokeWidth = 2f
    }

    init {
        // Without a rotation-vector sensor nothing is registered and the face is drawn unturned.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun setCompass(resId: Int) {
        face = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    fun setDirectionType(type: Int) {
        directionType = type
        invalidate()
    }

    fun setGodVisibility(visible: Boolean) {
        godVisible = visible
        invalidate()
    }

    fun setSpiritVisibility(visible: Boolean) {
        spiritVisible = visible
        invalidate()
    }

    fun release() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val matrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(matrix, event.values)
        val orientation = SensorManager.getOrientation(matrix, FloatArray(3))
        // orientation[0] is the azimuth about the z axis. Example: pointing east gives π/2, so
        // heading 90 and the face is drawn rotated by -90.
        heading = Math.toDegrees(orientation[0].toDouble()).toFloat()
        invalidate()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Half the shorter side, so the square face fits inside the view.
        val radius = min(cx, cy)
        // The save and restore bracket the rotation, so only the face and the god label turn.
        canvas.save()
        canvas.rotate(-heading, cx, cy)
        face?.apply {
            setBounds((cx - radius).toInt(), (cy - radius).toInt(), (cx + radius).toInt(), (cy + radius).toInt())
            draw(canvas)
        }
        if (godVisible) {
            paint.textSize = radius / 8
            // The label sits at 0.8 of the radius above the centre in the rotated frame, so it
            // turns with the face; its size is radius/8, e.g. 50 px for a radius of 400.
            canvas.drawText(GODS.getOrElse(directionType) { "" }, cx, cy - radius * 0.8f, paint)
        }
        canvas.restore()
        // Drawn after restore, so the cross stays aligned with the screen, spanning the full
        // diameter.
        if (spiritVisible) {
            canvas.drawLine(cx - radius, cy, cx + radius, cy, paint)
            canvas.drawLine(cx, cy - radius, cx, cy + radius, paint)
        }
    }

    private companion object {
        val GODS = arrayOf("财神", "喜神", "福神", "阳贵", "阴贵")
    }
}
