/*
 * Optional setup hooks for render, interaction and observers; each defaults to doing nothing.
 */
package com.torvinor.center.core.page

interface BaseViewInit {
    /**
     * 初始化渲染
     */
    fun initRender(){}

    /**
     * 初始化控件交互动作
     */
    fun initInteraction(){}

    /**
     * 初始化data和view监听
     */
    fun initObserver(){}
}
