/*
 * Acts as a no-argument provider that asks RepositoryFactory for the local account repository on
 * every invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAccountRepository

internal object LocalUserRepoProvider : () -> LocalAccountRepository {
    override fun invoke(): LocalAccountRepository {
        return RepositoryFactory.local().accountRepository()
    }
}
