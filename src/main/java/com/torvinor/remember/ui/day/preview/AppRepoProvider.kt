/*
 * Callable object that returns the local app repository by asking RepositoryFactory.local() for it
 * on each invocation.
 */
package com.torvinor.remember.ui.day.preview

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

internal object AppRepoProvider : () -> LocalAppRepository {
    override fun invoke(): LocalAppRepository = RepositoryFactory.local().appRepository()
}
