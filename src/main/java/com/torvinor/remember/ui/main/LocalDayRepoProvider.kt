/*
 * Acts as a no-argument provider that asks RepositoryFactory for the local day repository on every
 * invocation.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalDayRepository

internal object LocalDayRepoProvider : () -> LocalDayRepository {
    override fun invoke(): LocalDayRepository {
        return RepositoryFactory.local().dayRepository()
    }
}
