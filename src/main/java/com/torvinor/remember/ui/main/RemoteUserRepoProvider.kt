/*
 * Acts as a no-argument provider that asks RepositoryFactory for the remote account repository
 * each time it is invoked.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteAccountRepository

internal object RemoteUserRepoProvider : () -> RemoteAccountRepository {
    override fun invoke(): RemoteAccountRepository {
        return RepositoryFactory.remote().accountRepository()
    }
}
