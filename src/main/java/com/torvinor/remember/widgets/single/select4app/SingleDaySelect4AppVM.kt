/*
 * Loads one page of the current user's days, with their widget ids, from the local repository and
 * publishes them through dayPageVO. Each item's dayVo goes through DayCalculatorHelper.resolveData
 * first, and the error branch publishes null.
 */
package com.torvinor.remember.widgets.single.select4app

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.vo.DayWithWidVO
import com.torvinor.repository.repository.RepositoryFactory

class SingleDaySelect4AppVM(application: Application) :BaseViewModelImpl(application){

    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }

    val dayPageVO = BusMutableLiveData<List<DayWithWidVO>>()

    fun getDayList(page: Int, size: Int) {
        launch("getList", {
            val data = localDayRepo.getList4OnScreen(page, size, UserCenter.uid)

            data.forEach {

                DayCalculatorHelper.resolveData(it.dayVo)

            }

            // The list is posted only after every dayVo has been resolved, so observers never get
            // items that skipped DayCalculatorHelper.
            dayPageVO.postValue(data)

        }, error = {

            dayPageVO.value = null

        })
    }

}
