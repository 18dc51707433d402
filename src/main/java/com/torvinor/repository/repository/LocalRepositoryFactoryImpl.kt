/*
 * Implements the local factory as a single, lazily created object. Each accessor hands the call
 * straight to a repository implementation's instance or getInstance() accessor. It holds no state
 * of its own, so its accessors can be called in any order, and nothing has to be set up first
 * beyond what those implementations need.
 */
package com.torvinor.repository.repository

import com.torvinor.repository.repository.local.LocalAccountRepository
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalDeleteTaskRepository
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import com.torvinor.repository.repository.local.LocalRelationDayWidgetRepo
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.repository.repository.local.impl.LocalAccountRepositoryImpl
import com.torvinor.repository.repository.local.impl.LocalAppRepositoryImpl
import com.torvinor.repository.repository.local.impl.LocalDayRepositoryImpl
import com.torvinor.repository.repository.local.impl.LocalDeleteTaskRepositoryImpl
import com.torvinor.repository.repository.local.impl.LocalRelationDayTagRepositoryImpl
import com.torvinor.repository.repository.local.impl.LocalRelationDayWidgetRepoImpl
import com.torvinor.repository.repository.local.impl.LocalTagRepositoryImpl

/**
 * The private constructor leaves the companion's instance as the only way to get this factory.
 */
class LocalRepositoryFactoryImpl private constructor(): LocalRepositoryFactory {
    companion object{
        /**
         * The by lazy delegate builds the factory on its first read, synchronized by default, and
         * every later read returns that same object.
         */
        val instance by lazy { LocalRepositoryFactoryImpl() }
    }
    /**
     * 账户
     */
    override fun accountRepository(): LocalAccountRepository {
        return LocalAccountRepositoryImpl.instance
    }
    /**
     * app配置
     */
    override fun appRepository(): LocalAppRepository {
        // Unlike the other accessors in this class, app config is reached through getInstance()
        // rather than through an instance property.
        return LocalAppRepositoryImpl.getInstance()
    }
    /**
     * 一天
     */
    override fun dayRepository(): LocalDayRepository{
        return LocalDayRepositoryImpl.instance
    }
    /**
     * 一个标签
     */
    override fun tagRepository(): LocalTagRepository {
        return LocalTagRepositoryImpl.instance
    }
    /**
     * 一天关联一个标签
     */
    override fun relationDayTagRepository(): LocalRelationDayTagRepository {
        return LocalRelationDayTagRepositoryImpl.instance
    }
    /**
     * 待删除对象列表
     */
    override fun deleteRepository(): LocalDeleteTaskRepository {
        return LocalDeleteTaskRepositoryImpl.instance
    }

    /**
     * 桌面显示的日子
     */
    override fun relationDayWidgetRepo(): LocalRelationDayWidgetRepo {
        return LocalRelationDayWidgetRepoImpl.instance
    }
}
