/*
 * Applies a choice from the label menu to the widget config. The first six positions select a
 * built-in label type and clear any chosen tag. Later positions select a tag from the given list.
 * Every branch changes the current config in place and posts it so observers refresh.
 */
package com.torvinor.remember.widgets.list_simple.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.TagDTO

/**
 * 小部件列表简单配置
 */
class SysLabelSelection(
    private val ay: ListSimpleWidgetConfigAy,
    private val list: List<TagDTO>
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Indexes 0 to 5 map to sysLabelType 0, 5, 2, 3, 4 and 1 in that order, so the menu
        // position and the stored type can differ.
        when (index) {
            0 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 0
                }
                // The tag is set to null so that a tag picked earlier does not stay on the config.
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            1 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 5
                }
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            2 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 2
                }
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            3 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 3
                }
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            4 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 4
                }
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            5 -> {
                (ay.vm.widgetDTO.value)?.apply {
                    sysLabelType = 1
                }
                ay.vm.widgetDTO.value?.tag = null
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
            else -> {
                //取得选择的标签
                val dto = list[index.minus(6)]
                (ay.vm.widgetDTO.value)?.apply {
                    tag = dto
                }
                ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
            }
        }
    }
}
