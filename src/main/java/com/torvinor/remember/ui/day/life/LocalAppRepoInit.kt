/*
 * Supplies the local app repository, fetching it anew from RepositoryFactory on every invoke, so
 * it can serve as a lazy initializer.
 */
package com.torvinor.remember.ui.day.life

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

/** 延迟初始化本地AppRepo */
object LocalAppRepoInit : () -> LocalAppRepository {
    override fun invoke(): LocalAppRepository {
        return RepositoryFactory.local().appRepository()
    }
}
