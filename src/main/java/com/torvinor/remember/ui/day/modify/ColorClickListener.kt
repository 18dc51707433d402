package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.views.ColorPickerDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 修改颜色
 *
 */
class ColorClickListener(

    // 是否单击
    private val isSingleClick: Ref.BooleanRef,

    // 当前点击的View
    private val thisClick: View,

    // 延时毫秒数
    private val delayMillis: Long,

    // Day修改Activity
    private val dayModifyAy: DayModifyAy
) : View.OnClickListener {

    /**
     * The dialog opens with the entity's current custom color, and the pick is handled by
     * DayModifyAyColorSelectedListener.
     */
    override fun onClick(v: View?) {

        // The flag is set only after show(), but nothing suspends in between, so repeat taps
        // within delayMillis open no second dialog.
        MainScope().launch {

            if (isSingleClick.element) { // 单击状态

                return@launch

            }

            // 当前颜色
            val currColor = dayModifyAy.vm.dayVO.entity.color_custom

            // 颜色选择对话框
            val colorPickFlag = ColorPickerDialog(
                dayModifyAy,
                currColor
            )

            // 颜色选择监听回调处理
            colorPickFlag.onColorClick =
                DayModifyAyColorSelectedListener(dayModifyAy)


            // 弹出
            colorPickFlag.show()

            // 设置单击状态
            isSingleClick.element = true

            // 延迟一段时间
            delay(delayMillis)

            // 解除单击状态
            isSingleClick.element = false

        }

    }

}
