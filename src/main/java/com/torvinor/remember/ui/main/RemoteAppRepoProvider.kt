/*
 * Acts as a no-argument provider that asks RepositoryFactory for the remote app repository on
 * every invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteAppRepository

internal object RemoteAppRepoProvider : () -> RemoteAppRepository {
    override fun invoke(): RemoteAppRepository {
        return RepositoryFactory.remote().appRepository()
    }
}
