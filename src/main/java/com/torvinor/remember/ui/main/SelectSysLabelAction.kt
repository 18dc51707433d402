/*
 * Sets the system label type on activity.vm, then posts null to selectedTag, clearing any selected
 * user tag.
 */
package com.torvinor.remember.ui.main

/**
 * 选择系统标签
 */
internal class SelectSysLabelAction(private val activity: MainAy, private val type: Int) : () -> Unit {

    override fun invoke() {
        activity.vm.apply {
            setSysLabelTag(type)
            selectedTag.postValue(null)
        }
    }
}
