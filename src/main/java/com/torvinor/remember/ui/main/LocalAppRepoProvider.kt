/*
 * Acts as a no-argument provider that asks RepositoryFactory for the local app repository on every
 * invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

internal object LocalAppRepoProvider : () -> LocalAppRepository {
    override fun invoke(): LocalAppRepository {
        return RepositoryFactory.local().appRepository()
    }
}
