/*
 * Each invocation returns accountRepository() from the remote RepositoryFactory, serving as the
 * user repository.
 */
package com.torvinor.remember.service

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteAccountRepository

internal val RemoteUserRepoProvider: () -> RemoteAccountRepository =
    { RepositoryFactory.remote().accountRepository() }
