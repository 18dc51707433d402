/*
 * Keeps a stack of every activity the app creates, filled by lifecycle callbacks that init
 * registers: onActivityCreated pushes and onActivityDestroyed removes. The other methods read the
 * top entry, or finish or recreate every tracked activity, so init must run on the Application
 * first.
 */
package com.torvinor.center

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torvinor.ui.interfaces.MyActivityLifeCycleCallbacks
import java.util.Stack

object ActivityCenter {
    internal val activityStacks = Stack<Activity>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : MyActivityLifeCycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStacks.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityStacks.remove(activity)
            }
        })
    }

    /**
     * 判断当前activity是否处于资源栈的栈顶
     */
    fun isTop(activity: Activity): Boolean =
        activityStacks.peek() == activity

    /**
     * peek throws EmptyStackException when the stack is empty, such as before init or after every
     * activity is destroyed; isTop shares this.
     */
    fun getActivity(): Activity =
        activityStacks.peek()

    /**
     * 关闭activities 但是不包括指定类型的实例
     */
    private fun closeActivitiesExceptClass(javaClass: Class<*>?) {
        val activityToFinish = activityStacks.filter {
            it.javaClass != javaClass
        }
        for (activity in activityToFinish) {
            activity.finish()
        }
    }

    fun closeActivities() {
        activityStacks.forEach {
            it.finish()
        }
    }

    fun recreateActivities() {
        activityStacks.forEach {
            it.recreate()
        }
    }
}
