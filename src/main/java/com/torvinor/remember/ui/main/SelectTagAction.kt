/*
 * Posts the chosen TagDTO to activity.vm.selectedTag, then calls activity.resetFtb on the same
 * thread.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.entity.po.TagDTO

/**
 * 选择标签
 */
internal class SelectTagAction(private val activity: MainAy, private val item: TagDTO) : () -> Unit {

    override fun invoke() {
        activity.vm.selectedTag.postValue(item)
        activity.resetFtb()
    }
}
