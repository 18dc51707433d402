/*
 * Each invocation asks the remote RepositoryFactory for its tag repository; nothing is cached.
 */
package com.torvinor.remember.service

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteTagRepository

internal val RemoteTagRepoProvider: () -> RemoteTagRepository =
    { RepositoryFactory.remote().tagRepository() }
