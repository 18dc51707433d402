/*
 * Two RecyclerView helpers: one sets a vertical linear layout, 300 ms add and remove animations
 * and no change animations; the other slides the given views down by scrollHeight on downward
 * scrolls and back on upward ones. Two flags shared across scroll callbacks make a slide start
 * only when none is running and the views sit in the opposite position.
 */
package com.torvinor.ui.ktx

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro

fun RecyclerView.init(): RecyclerView {
    this.itemAnimator = DefaultItemAnimator().apply {
        addDuration = 300
        removeDuration = 300
    }
    (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    (this.itemAnimator as SimpleItemAnimator).changeDuration = 0
    this.layoutManager = LinearLayoutManagerPro(this.context, RecyclerView.VERTICAL, false)
    // Lets content draw into the padding area, so items can scroll under the padded space.
    this.clipToPadding = false
    return this
}

/**
 * As below, with scrollHeight in whole px.
 */
fun RecyclerView.addScrollToBottomAnimation(views: Array<View>, scrollHeight: Int, animationTime: Long = 200) =
    addScrollToBottomAnimation(views, scrollHeight.toFloat(), animationTime)

fun RecyclerView.addScrollToBottomAnimation(
    views: Array<View>,
    scrollHeight: Float = 0F,
    animationTime: Long = 200
) {

    var isViewGone = false// 视图是否隐藏了，初始默认是显示的为false
    var isAnimationRun = false//是否正在执行动画

    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Moves of 20 px or less in either direction are ignored, so small jitter does not
            // start a slide.
            if (Math.abs(dy) <= 20) {
                return
            }
            //向下滚动
            if (dy > 0) {
                if (!isAnimationRun && !isViewGone) {
                    isAnimationRun = true
                    views.forEach {
                        ObjectAnimator.ofFloat(it, "translationY", 0f, scrollHeight).apply {
                            duration = animationTime
                            interpolator = AccelerateInterpolator()
                        }.start()
                    }
                    // The flags change only after the animation time, through a Handler on the
                    // calling thread's looper, so scrolls during the slide start nothing new.
                    Handler().postDelayed({
                        isAnimationRun = false
                        isViewGone = true
                    }, animationTime)
                }
            } else {
                if (!isAnimationRun && isViewGone) {
                    isAnimationRun = true
                    views.forEach {
                        ObjectAnimator.ofFloat(it, "translationY", scrollHeight, 0f).apply {
                            duration = animationTime
                            interpolator = AccelerateInterpolator()
                        }.start()
                    }
                    Handler().postDelayed({
                        isAnimationRun = false
                        isViewGone = false
                    }, animationTime)
                }
            }
        }
    })
}
