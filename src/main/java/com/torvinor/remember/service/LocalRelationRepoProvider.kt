/*
 * Each invocation returns relationDayTagRepository() from the local RepositoryFactory, resolving
 * it anew rather than caching it.
 */
package com.torvinor.remember.service

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository

internal val LocalRelationRepoProvider: () -> LocalRelationDayTagRepository =
    { RepositoryFactory.local().relationDayTagRepository() }
