/*
 * Loads one history-day record by id from the remote app repository and publishes it through
 * historyDay, which HistoryDayAy observes to choose between content and error.
 */
package com.torvinor.remember.ui.day.history.detail

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteAppRepository

class HistoryDayVM(application: Application) : BaseViewModelImpl(application) {
    private val remoteAppRepo: RemoteAppRepository by lazy { RepositoryFactory.remote().appRepository() }

    val historyDay = BusMutableLiveData<HistoryDayDTO?>()

    fun getOne(id: String) {
        // The first block posts the response's result; the trailing block posts null, which the
        // activity shows as its error state.
        launch(block = {
            val dto = remoteAppRepo.getHistoryDayOne(id)
            historyDay.postValue(dto.result)
        }) {
            historyDay.postValue(null)
        }
    }
}
