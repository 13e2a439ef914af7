/*
 * Keeps one process-wide stack of Activity instances. Callers push and remove entries themselves.
 * The finish methods only call finish() on matching activities that are not already finishing, and
 * they leave the stack unchanged.
 */
package app.activity

import android.app.Activity

import java.util.Stack

/**管理Activity的栈*/
object ActivityStack {

    @JvmField
    val activities: Stack<Activity> = Stack()

    /**
     * 压栈
     */
    fun push(activity: Activity) {
        activities.push(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        activity?.let {
            if (!activity.isFinishing) {
                it.finish()
            }
        }
    }

    /**
     * 关闭同类型的所有Activity
     */
    fun finishActivitiesOfClass(cls: Class<*>) {
        activities.forEach {
            // Matches by exact runtime class, so subclasses of cls are not finished.
            if (it.javaClass == cls) finishActivity(it)
        }
    }

    /**
     * 从栈中移除Activity
     */
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
