/*
 * Loads the days shown when picking a day for a single-day widget, and reads the day already bound
 * to a widget id. getDayVoFromWidget looks up the widget relation synchronously and resolves it
 * through DayCalculatorHelper before returning it. getDayList runs in a launched task: it fetches
 * one page of the current user's days, resolves each one, sorts the list and posts the page to
 * dayPageVO.
 */
package com.torvinor.remember.widgets.single.select4widget

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory

class SingleDaySelectVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * Holds the page posted by getDayList, or null after a failed load, so observers must handle
     * null.
     */
    val dayPageVO = BusMutableLiveData<PageDTO<DayVO>>()
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }

    /*==============view===============*/
    //获取widget信息
    fun getDayVoFromWidget(appWidgetId: Long): DayVO? {
        // localRelationRepo is declared further down, but as a lazy delegate it is created on
        // first use here, so declaration order does not matter.
        val widget = localRelationRepo.getOneSync(appWidgetId)
        // Only a found record is resolved; a missing one comes back as null.
        if (widget != null) {
            DayCalculatorHelper.resolveData(widget)
        }
        return widget
    }

    fun getDayList(page: Int, size: Int) {
        launch("getList", {
            val pageDTO = localDayRepo.getList(page, size, UserCenter.getUid())
            // Each day is resolved before sortByCustom runs, and the sorted list replaces result
            // on the same pageDTO; a null result makes the !! throw.
            pageDTO.result!!.forEach { DayCalculatorHelper.resolveData(it) }
            pageDTO.result = pageDTO.result!!.sortByCustom()
            // postValue can be called off the main thread, while the error branch below assigns
            // value directly.
            dayPageVO.postValue(pageDTO)
        }, error = {
            dayPageVO.value = null
        })
    }

    /*==============widget===============*/
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }
    private val localRelationRepo by lazy { RepositoryFactory.local().relationDayWidgetRepo() }

}
