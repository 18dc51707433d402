/*
 * Delegates to activity.vm.getQQGroupList() and adds no logic of its own.
 */
package com.torvinor.remember.ui.main

/**
 * 加载qq群列表
 */
internal class LoadQqGroupListAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        activity.vm.getQQGroupList()
    }
}
