/*
 * Acts as a no-argument provider that asks RepositoryFactory for the local tag repository on every
 * invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalTagRepository

internal object LocalTagRepoProvider : () -> LocalTagRepository {
    override fun invoke(): LocalTagRepository {
        return RepositoryFactory.local().tagRepository()
    }
}
