/*
 * Singleton function that fetches the local app repository from RepositoryFactory on every call.
 * This object keeps no cached instance.
 */
package com.torvinor.remember.widgets.datetime.config

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

/**
 * Des: RepositoryFactory.local().appRepository()
 */
internal object DateTimeConfigLocalAppRepoProvider : () -> LocalAppRepository {
    override fun invoke(): LocalAppRepository {
        return RepositoryFactory.local().appRepository()
    }
}
