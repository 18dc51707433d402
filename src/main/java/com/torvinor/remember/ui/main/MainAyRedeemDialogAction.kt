/*
 * Dialog action that adds one to the clickRateUsTimes counter stored in the local app repository.
 */
package com.torvinor.remember.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.repository.RepositoryFactory

internal object MainAyRedeemDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val repository by lazy { RepositoryFactory.local().appRepository() }
        // An unset count is read as 1, so the first save stores 2.
        val clickRateUsTimes = repository.appConfig.clickRateUsTimes ?: 1L
        //点击次数加一
        repository.saveConfigStuff {
            this.clickRateUsTimes = clickRateUsTimes + 1
        }
    }

}
