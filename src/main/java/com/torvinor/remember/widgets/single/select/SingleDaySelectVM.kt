/*
 * Supplies the day list for the widget selection screen. getDayList runs its work through the base
 * class run helper under the tag "getList". It reads the current query from QueryProvider, fetches
 * a page through dayService, logs each entry, reorders them with sortByCustom and posts the page.
 * On failure, null is published instead. dayDao is public because the activity queries it
 * directly.
 */
package com.torvinor.remember.widgets.single.select

import android.app.Application
import c5.DatabaseManager
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.dto.PageDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import d5.AppWidgetDao
import d5.DayDao
import d5.DayService
import g2.QueryProvider
import w2.LogHelper

class SingleDaySelectVM(application: Application) : BaseViewModelImpl(application) {
    private val appWidgetDao: AppWidgetDao by lazy { DatabaseManager.db.appWidgetDao() }
    private val dayService: DayService by lazy { DatabaseManager.db.dayService() }
    val dayDao: DayDao by lazy { DatabaseManager.db.dayDao() }

    val dayListLiveData = BusMutableLiveData<PageDTO<DayVO>?>()

    /**
     * 加载日程列表
     */
    fun getDayList(page: Int, size: Int) {
        run(tag = "getList", runnable = {
            val query = QueryProvider.getQuery()
            val data = dayService.whereByMultiCondition(
                page, size, query,
                null, false
            )

            data.apply {
                // result is forced non-null here, so a null result throws before anything is
                // posted.
                result!!.forEach { LogHelper.log(it) }
                result = sortByCustom(result!!)
            }

            dayListLiveData.postValue(data)
        }, catchRunnable = {
            dayListLiveData.setValue(null)
        })
    }
}
