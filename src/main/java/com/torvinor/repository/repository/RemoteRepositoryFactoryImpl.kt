/*
 * Implements the remote factory as a single, lazily built object that forwards each accessor to a
 * repository implementation's instance or getInstance(). It keeps no state of its own, and the
 * accessors are independent of one another, so they can be called in any order.
 */
package com.torvinor.repository.repository

import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteAppRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import com.torvinor.repository.repository.remote.RemoteRelationDayTagRepository
import com.torvinor.repository.repository.remote.RemoteTagRepository
import com.torvinor.repository.repository.remote.RemoteVipRepository
import com.torvinor.repository.repository.remote.impl.RemoteAccountRepositoryImpl
import com.torvinor.repository.repository.remote.impl.RemoteAppRepositoryImpl
import com.torvinor.repository.repository.remote.impl.RemoteDayRepositoryImpl
import com.torvinor.repository.repository.remote.impl.RemoteRelationDayTagRepositoryImpl
import com.torvinor.repository.repository.remote.impl.RemoteTagRepositoryImpl
import com.torvinor.repository.repository.remote.impl.RemoteVipRepositoryImpl

/**
 * Because the constructor is private, only the companion can create this factory.
 */
class RemoteRepositoryFactoryImpl private constructor(): RemoteRepositoryFactory {
    companion object {
        /**
         * This property is typed as the interface, so code that reads instance sees only
         * RemoteRepositoryFactory members. The lazy delegate creates the object once, on first
         * read.
         */
        val instance: RemoteRepositoryFactory by lazy { RemoteRepositoryFactoryImpl() }
    }

    /**
     * 账户
     */
    override fun accountRepository(): RemoteAccountRepository {
        // Account is the only remote accessor here that goes through getInstance() instead of an
        // instance property.
        return RemoteAccountRepositoryImpl.getInstance()
    }
    /**
     * app上传事件
     */
    override fun uploadRepository(): RemoteAppRepository {
        // This reads the same RemoteAppRepositoryImpl.instance property as appRepository() below.
        return RemoteAppRepositoryImpl.instance
    }
    /**
     * 一天
     */
    override fun dayRepository(): RemoteDayRepository {
        return RemoteDayRepositoryImpl.instance
    }
    /**
     * 一个标签
     */
    override fun tagRepository(): RemoteTagRepository {
        return RemoteTagRepositoryImpl.instance
    }
    /**
     * 一天关联一个标签
     */
    override fun relationDayTagRepository(): RemoteRelationDayTagRepository {
        return RemoteRelationDayTagRepositoryImpl.instance
    }
    /**
     * app配置
     */
    override fun appRepository(): RemoteAppRepository {
        return RemoteAppRepositoryImpl.instance
    }
    /**
     * vip
     */
    override fun vipRepository(): RemoteVipRepository {
        return RemoteVipRepositoryImpl.instance
    }
}
