/*
 * Maps a choice from the label menu onto the widget config: the first six entries select a
 * built-in label type and clear any custom tag, while every later entry selects a custom tag from
 * tags. The config held by ay.vm.widgetDTO is changed in place and then re-posted.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 系统标签选择回调
 * 作用：根据用户选择设置系统标签类型或自定义标签
 */
internal class SysLabelChoiceCallback(
    private val ay: ListMediumWidgetConfigAy,
    private val tags: List<TagDTO>
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Menu positions map to sysLabelType out of order: 0→0, 1→5, 2→2, 3→3, 4→4, 5→1. Each of
        // these also resets tag to null.
        when (index) {
            0 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 0
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            1 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 5
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            2 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 2
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            3 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 3
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            4 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 4
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            5 -> {
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.sysLabelType = 1
                }
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = null
                }
            }

            else -> {
                // Entries after the six fixed ones are offset by six, so index 7 selects tags[1];
                // sysLabelType keeps its previous value, and an index past the list throws.
                val tag = tags[index - 6]
                (ay.vm.widgetDTO.value as? ListMediumWidgetConfigDTO)?.apply {
                    this.tag = tag
                }
            }
        }

        // Re-posting the mutated instance is what makes observers see the change.
        ay.vm.widgetDTO.postValue(ay.vm.widgetDTO.value)
    }
}
