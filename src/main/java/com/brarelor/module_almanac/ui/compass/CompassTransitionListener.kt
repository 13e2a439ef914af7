package com.brarelor.module_almanac.ui.compass

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * While the compass is shrunk (the panel swiped up) its god and spirit layers are hidden; they
 * come back once it is full size again.
 */
class CompassTransitionListener(
    private val motionLayout: MotionLayout,
    private val activity: AlmanacCompassActivity,
) : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        activity.postGodSpiritVisible(false)
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        activity.postGodSpiritVisible(currentId == this.motionLayout.startState)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
