/*
 * Gives day list adapters a shared selected position, a cover loader and event-bus upkeep for
 * visible holders. Changing selectedDayPosition redraws the old and new rows, so only one of them
 * shows as selected. renderCover turns the day's cover settings into a dim-and-blur chain for
 * Glide. A single attach-state listener goes on each RecyclerView the adapter joins and comes off
 * when it leaves.
 */
package com.torvinor.remember.ui.main.adapter

import android.content.Context
import android.view.View
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.helper.EventBusPro
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * 以单元为基本渲染的条目
 */
abstract class DayBaseAr(mContext: Context, val fromMain: Boolean = false) :
    BaseRecyclerWithFooterAdapter<Any, DayVO>(mContext) {

    var selectedDayPosition = -1
        /**
         * 当设置了此值后，会刷新对应项以呈现选中状态，再次设置，或设置为-1后，会刷新前一个选中的条目
         */
        set(value) {
            // Example: moving from 3 to 5 refreshes row 3, stores 5, then refreshes row 5; setting
            // 5 again refreshes row 5 twice.
            if (value != -1) {
                //当前选择的不是-1时： 刷新前一个选择ITEM，更新其为正常状态，刷新当前选中的ITEM，将其变为选中状态
                if (field != -1) {
                    //如果上一次有选过，则刷新上一此选择的
                    refreshItem(field)
                }
                field = value
                refreshItem(value)
            } else {
                //如果当前选择的是-1则将值暂时保存，再刷新前一次的，这样就变成-1了
                val pre = field
                // The field is cleared before the refresh so that the former row redraws as
                // unselected.
                field = value
                refreshItem(pre)
            }


        }

    /**
     * The extension and the member overload would otherwise share one JVM signature, since the
     * receiver becomes the first parameter.
     */
    @JvmName("renderCoverOn")
    protected fun ImageView.renderCover(day: DayDTO) = renderCover(this, day)

    protected fun renderCover(imageView: ImageView, day: DayDTO) {
        // With no cover_url nothing is loaded, and the ImageView keeps its current content.
        day.cover_url?.let {
            // coverSetting is read as "mask,blur" integers; mask is a percentage of black overlay,
            // e.g. 50 gives alpha (0.5 × 255) = 127.
            val splits = day.coverSetting.split(",")
            val mask = splits[0].toInt()
            val blur = splits[1].toInt()

            val transformations = arrayListOf<Transformation<Bitmap>>()
            transformations.add(
                ColorFilterTransformation(
                    Color.argb(
                        (mask / 100.0f * 0xff).toInt(), 0, 0, 0
                    )
                )
            )

            // Blur 0 adds no blur step, and any negative value is clamped to radius 1.
            if (blur != 0) transformations.add(BlurTransformation(if (blur > 0) blur else 1))
            val multiTransformation = MultiTransformation(transformations)

            Glide.with(mContext).load(it)
                .apply(
                    RequestOptions().transform(
                        multiTransformation
                    )
                )
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(imageView)
        }
    }

    // The list adapters register their holders on attach. The list itself leaving or rejoining
    // the window does not reach the per-holder hooks, so the visible holders are unregistered and
    // registered again here.
    private val listWindowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            forEachChildHolder(v) { EventBusPro.register(it) }
        }

        override fun onViewDetachedFromWindow(v: View) {
            forEachChildHolder(v) { EventBusPro.unregister(it) }
        }
    }

    /**
     * Only children currently laid out in the RecyclerView are visited, and holders of other types
     * are skipped. An exception for one child is caught, so the loop goes on to the next.
     */
    private fun forEachChildHolder(v: View, action: (BaseRecyclerViewHolder) -> Unit) {
        val rv = v as? RecyclerView ?: return
        for (i in 0 until rv.childCount) {
            try {
                (rv.getChildViewHolder(rv.getChildAt(i)) as? BaseRecyclerViewHolder)?.let(action)
            } catch (e: Exception) {
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The one listener instance is added here and removed in onDetachedFromRecyclerView, so
        // the list stops calling it once the adapter leaves.
        recyclerView.addOnAttachStateChangeListener(listWindowListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(listWindowListener)
    }
}
