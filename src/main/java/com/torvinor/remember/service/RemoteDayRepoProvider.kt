/*
 * Each invocation asks the remote RepositoryFactory for its day repository; nothing is cached.
 */
package com.torvinor.remember.service

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteDayRepository

internal val RemoteDayRepoProvider: () -> RemoteDayRepository =
    { RepositoryFactory.remote().dayRepository() }
