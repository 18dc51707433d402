/*
 * Shows each TagDTO row with a check mark that reflects whether its id is in
 * viewmodel.relationSet. A click flips that mark, adds or removes the id in the shared set, and
 * then reports the change through onCheckListener. Because the set belongs to DayAddTagVM,
 * rebinding a recycled row always redraws it from the view model's current selection.
 */
package com.torvinor.remember.ui.day.addtag

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 添加标签ar
 */
class TagInDayAr(mContext: Context, val viewmodel: DayAddTagVM) :
    BaseRecyclerAdapter<Any, TagDTO>(mContext) {

    var onCheckListener:((tag:TagDTO,isAdd:Boolean,index:Int)->Unit)? = null
    /**
     * The JVM name is changed so this method does not clash with the setter generated for
     * onCheckListener, which takes the same function type.
     */
    @JvmName("setOnCheckListenerFun") fun setOnCheckListener(l: (TagDTO, Boolean, Int) -> Unit) { onCheckListener = l }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tvLabel).text = item.name
        //是否选中，默认如果包含，则选中
        var isChecked = viewmodel.relationSet.contains(item.id)
        itemView.findViewById<ImageView>(R.id.sivSuffix).isActivated = isChecked

        // This flag is local to one bind. A click that arrives within 600 ms of a handled click on
        // the same row is ignored.
        var isSingleClick = false

        itemView.setOnClickListener {
            MainScope().launch {
                if (isSingleClick.not()) {
                    isChecked = !isChecked
                    itemView.findViewById<ImageView>(R.id.sivSuffix).isActivated = isChecked
                    if (isChecked) {
                        viewmodel.relationSet.add(item.id)
                    } else {
                        viewmodel.relationSet.remove(item.id)
                    }
                    // The position is the one captured when the row was bound, not looked up at
                    // click time.
                    onCheckListener?.invoke(item,isChecked,position)
                    isSingleClick = true
                    //防抖
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.list_item_tag_in_day
    }

}
