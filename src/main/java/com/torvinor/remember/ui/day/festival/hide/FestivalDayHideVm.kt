/*
 * Backs a screen of hidden festival days. getList posts the hidden list to pageDO, while hide and
 * unHide edit the stored set of hidden festival titles, then post the day with its list position
 * so the view can update just that row. Both set isModify so a caller can tell the hidden set
 * changed. curDayListType stays 0 until init runs.
 */
package com.torvinor.remember.ui.day.festival.hide

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.coroutine.ErrorResponse
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

class FestivalDayHideVm(application: Application) : BaseViewModelImpl(application) {

    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    val pageDO = BusMutableLiveData<List<DayVO>>()

    var curDayListType = 0

    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    var isModify = false

    fun init() {
        curDayListType = appRepo.getAppConfig().dayListType
    }

    fun getList(page: Int, size: Int) {
        launch("getList", {
            pageDO.postValue(FestivalHelper.getHiddenFestivalDayList(false))
        }, error = { _: ErrorResponse ->
            pageDO.value = null
        })
    }

    fun hide(day: DayVO, position: Int) {
        launch {
            isModify = true
            // Hidden days are tracked by entity title, not by the day object.
            appRepo.saveHiddenFestivalStuff { it.add(day.entity.title) }
            unDeleteIndex.postValue(Pair(day, position))
        }
    }

    fun unHide(day: DayVO, position: Int) {
        launch {
            isModify = true
            appRepo.saveHiddenFestivalStuff { it.remove(day.entity.title) }
            deleteIndex.postValue(Pair(day, position))
        }
    }
}
