/*
 * Each invocation returns relationDayTagRepository() from the remote RepositoryFactory, resolving
 * it anew on every call rather than caching it.
 */
package com.torvinor.remember.service

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteRelationDayTagRepository

internal val RemoteRelationRepoProvider: () -> RemoteRelationDayTagRepository =
    { RepositoryFactory.remote().relationDayTagRepository() }
