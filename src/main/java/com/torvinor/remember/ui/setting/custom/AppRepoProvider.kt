/*
 * Supplies the local app repository on each call by asking RepositoryFactory's local source for
 * it.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

internal object AppRepoProvider : () -> LocalAppRepository {
    override fun invoke(): LocalAppRepository = RepositoryFactory.local().appRepository()
}
