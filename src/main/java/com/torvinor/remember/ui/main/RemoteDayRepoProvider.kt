/*
 * Acts as a no-argument provider that asks RepositoryFactory for the remote day repository on
 * every invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteDayRepository

internal object RemoteDayRepoProvider : () -> RemoteDayRepository {
    override fun invoke(): RemoteDayRepository {
        return RepositoryFactory.remote().dayRepository()
    }
}
