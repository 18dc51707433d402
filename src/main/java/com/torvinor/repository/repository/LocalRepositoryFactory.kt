/*
 * Declares the local repositories, with one accessor for each stored kind: account, app config,
 * days, tags, day-tag links, pending delete tasks and day-widget links. Callers reach it through
 * RepositoryFactory.local().
 */
package com.torvinor.repository.repository

import com.torvinor.repository.repository.local.LocalAccountRepository
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalDeleteTaskRepository
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import com.torvinor.repository.repository.local.LocalRelationDayWidgetRepo
import com.torvinor.repository.repository.local.LocalTagRepository

/**
 * No accessor takes an argument, so each caller gets whatever the implementation returns, with no
 * variant per user or per scope.
 */
interface LocalRepositoryFactory {
    /**
     * 账户
     */
    fun accountRepository(): LocalAccountRepository
    /**
     * app配置
     */
    fun appRepository(): LocalAppRepository
    /**
     * 一天
     */
    fun dayRepository(): LocalDayRepository
    /**
     * 一个标签
     */
    fun tagRepository(): LocalTagRepository
    /**
     * 一天关联一个标签
     */
    fun relationDayTagRepository(): LocalRelationDayTagRepository
    /**
     * 待删除对象列表
     */
    fun deleteRepository(): LocalDeleteTaskRepository
    /**
     * 桌面显示的日子
     */
    fun relationDayWidgetRepo(): LocalRelationDayWidgetRepo
}
