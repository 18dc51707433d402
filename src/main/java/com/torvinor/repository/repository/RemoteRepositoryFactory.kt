/*
 * Declares the remote repositories, with one accessor each for account, app config, days, tags,
 * day-tag links, upload events and vip. Callers get it through RepositoryFactory.remote().
 */
package com.torvinor.repository.repository

import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteAppRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import com.torvinor.repository.repository.remote.RemoteRelationDayTagRepository
import com.torvinor.repository.repository.remote.RemoteTagRepository
import com.torvinor.repository.repository.remote.RemoteVipRepository

/**
 * The uploadRepository and appRepository accessors both return RemoteAppRepository, so the same
 * kind of repository is offered under two names.
 */
interface RemoteRepositoryFactory {
    /**
     * 账户
     */
    fun accountRepository(): RemoteAccountRepository
    /**
     * app配置
     */
    fun appRepository(): RemoteAppRepository
    /**
     * 一天
     */
    fun dayRepository(): RemoteDayRepository
    /**
     * 一个标签
     */
    fun tagRepository(): RemoteTagRepository
    /**
     * 一天关联一个标签
     */
    fun relationDayTagRepository(): RemoteRelationDayTagRepository
    /**
     * 上传事件
     */
    fun uploadRepository(): RemoteAppRepository
    /**
     * vip
     */
    fun vipRepository(): RemoteVipRepository
}
