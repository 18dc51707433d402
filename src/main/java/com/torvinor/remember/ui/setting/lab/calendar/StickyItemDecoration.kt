/*
 * A RecyclerView decoration that reserves a band of height topGap above the first item of each
 * group and paints a pinned header with the group's text. Both getItemOffsets and onDrawOver ask
 * DecorationCallback for group ids by adapter position, and a group starts wherever the id differs
 * from the previous position's id. onDrawOver walks the visible children from top to bottom and
 * draws one header per new group. When the next position belongs to another group, the header is
 * pushed up with the item above it.
 */
package com.torvinor.remember.ui.setting.lab.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.sp2px

class StickyItemDecoration constructor(
    var context: Context,
    var hasFooter: Boolean = false,
    var callback: DecorationCallback
) : RecyclerView.ItemDecoration() {

    /**
     * 接口
     */
    interface DecorationCallback {
        /**
         * Ids are only compared for equality, so adjacent positions with the same id form one
         * group.
         */
        fun getGroupId(postion: Int): Long
        /**
         * An empty string suppresses that group's header.
         */
        fun getGroupFirstLine(postion: Int): String
    }


    private val paint: Paint = Paint().apply {
        color = context.resolveColor(com.torvinor.remember.R.attr.colorBg)
    }
    private val textPaint: TextPaint = TextPaint().apply {
        color = context.getColorPro(R.color.colorPrimaryText)
        typeface = Typeface.DEFAULT_BOLD
        isAntiAlias = true
        textSize = context.sp2px(14f).toFloat()
        textAlign = Paint.Align.LEFT
    }

    /**
     * 顶部区域的高度
     */
    private val topGap: Int = context.dip2px(32f)

    /**
     * 主要方法：重写getItemOffsets方法，在这里给item的顶部设置间距
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 这里取得的是相对父布局的position
        val position = parent.getChildAdapterPosition(view)
        // 根据position取得对应的组id
        val groupId = callback.getGroupId(position)
        // 思路是这样的，因为准备在每组的第一个View的上面设置一个间隔，所以第一个需要重设
        if (position == 0 || isFirstInGroup(position)) {
            // 第一个正常设置
            outRect.top = topGap
        } else {
            // 除了第一个其余的都不设置，或者大家喜欢设置也可以，但是要注意后期判断需相应处理
            outRect.top = 0
        }
    }
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // With hasFooter set, the last attached child is left out of the loop.
        val childCount = if (hasFooter) parent.childCount - 1 else parent.childCount
        val adapter = parent.adapter!!;
        val itemCount = adapter.itemCount;
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Starting at -1 makes the first visible child open a header, unless its own group id is
        // -1.
        var preGroupId: Long = -1
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            var position = parent.getChildAdapterPosition(view)
            val groupId = callback.getGroupId(position)
            // 只有是同一组的第一个才显示悬浮栏
            if (groupId == preGroupId) {
                continue
            }

            // This is updated before the empty-name check, so the group's later children stay
            // skipped even when no header is drawn.
            preGroupId = groupId

            // 根据position获取组名
            val groupName = callback.getGroupFirstLine(position)
            if (TextUtils.isEmpty(groupName)) {
                continue
            }

            // 不仅要考虑顶部view，还要考虑后边的view，因为view会越滑越上，为了让自定义view等于的高度在view上方
            // 对每个view top也是根据position参数变化的，所以别忘了每次都要重新取
            var viewBottom = view.bottom
            var viewTop = view.top
            // Pins the header's bottom edge. With topGap 32, a view at top 10 gives 32, which
            // holds the header at the top; a view at top 200 gives 200, so the header sits in its
            // own gap.
            var textY = Math.max(topGap, viewTop).toFloat()
            // 因为view布局是从上到下依次排序，所以view的top依次递增
                // 读取下一个view的position
                position += 1
                // The range check keeps the lookup within the adapter's items.
                if (position < itemCount) {
                // When the next position is another group and this view's bottom is above textY,
                // the header ends at that bottom. For example, a bottom of 20 draws the header
                // from -12 to 20, so it slides off.
                viewBottom = view.bottom
                    // 下一个view的组id
                val groupId2 = callback.getGroupId(position)
                    // 下一个view的组名和当前view的组名不同，说明下一个view已经属于下一组了，此时下一个view和悬浮栏会产生碰撞
                    if (groupId2 != groupId && viewBottom < textY) {
                        // 说明下一个item即将换组，需要提前给相应的悬浮栏头部做位移
                    textY = viewBottom.toFloat()
                }
            }
            // 画出悬浮栏
            c.drawRect(
                left.toFloat(), (textY - topGap).toFloat(), right.toFloat(), textY, paint
            )
            val bounds = Rect();
            textPaint.getTextBounds(groupName, 0, groupName.length, bounds)

            // The text sits 16dp from the left, with its baseline raised by half the spare height.
            // With topGap 32 and text height 14, the baseline is at textY - 9.
            c.drawText(groupName, view.context.dip2px(16f).toFloat(),(textY - (topGap - bounds.height()) / 2), textPaint)
        }
    }

    /**
     * Position 0 always starts a group; any other position starts one when its id differs from the
     * one before.
     */
    private fun isFirstInGroup(pos: Int): Boolean {

        return if (pos == 0) {
            true;
        } else {
            val prevGroupId = callback.getGroupId(pos - 1)
            val groupId = callback.getGroupId(pos)
            prevGroupId != groupId
        }
    }

    companion object {
        private const val TAG = "PinnedSectionDecoration"
    }
}
