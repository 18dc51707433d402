/*
 * Binds tag names into the main screen's tag row and highlights the tag whose id matches the view
 * model's selectedTag, styling every other row as normal.
 */
package com.torvinor.remember.ui.main.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.MainVM
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor

class TagInMainAr(mContext: Context, private val viewmodel: MainVM) :
    BaseRecyclerAdapter<Any, TagDTO>(mContext) {

    override fun getItemLayoutRes(): Int {
        return R.layout.list_item_tag_in_main
    }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // A position with no item binds nothing.
        this.getItem(position)?.let {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvLabel).text = it.name
            //设置改项点亮
            viewmodel.selectedTag.value?.let { selected ->
                //匹配一下ID
                if (selected.id == it.id) {
                    // Highlighted style: the theme's colorSurface tints the icon and label over
                    // the selected-tag background. Ids are compared, so a different TagDTO
                    // instance with the same id still counts as selected.
                    view.context.run {
                        val color = resolveColor(R.attr.colorSurface)
                        view.findViewById<ImageView>(R.id.ivPrefix).setColorFilter(color)
                        view.findViewById<ConstraintLayout>(R.id.mContainer)
                            .setBackgroundResource(R.drawable.ic_select_tag_bg)
                        view.findViewById<TextView>(R.id.tvLabel).setTextColor(color)
                    }

                    // Returning here skips the normal styling below.
                    return
                }
            }

            // Reached when nothing is selected or the ids differ. Colors and background are reset
            // every time because a recycled view may still carry the highlighted style.
            view.context.run {
                val color = getColorPro(R.color.colorIconLight)
                view.findViewById<ImageView>(R.id.ivPrefix).setColorFilter(color)
                view.findViewById<ConstraintLayout>(R.id.mContainer).background = null
                view.findViewById<TextView>(R.id.tvLabel).setTextColor(
                    getColorPro(
                        R.color.colorPrimaryText
                    )
                )
            }
        }
    }
}
