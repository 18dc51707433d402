/*
 * Loads the day-widget list for the current user from the API and publishes it on dayList. Before
 * posting, each day's values are computed with DayCalculator.
 */
package com.torvinor.remember.ui.setting.widget.single

import android.app.Application

import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.vo.DayWithWidVO

import account.UserCenter

import data.DataCenter

import day.DayCalculator

class SingleDaySelect4ScreenVM(application: Application) : BaseViewModelImpl(application) {

    private val repository by lazy { DataCenter.instance.repository() }

    private val api by lazy { DataCenter.instance.api() }

    private val config by lazy { DataCenter.instance.config() }

    val dayList = BusMutableLiveData<List<DayWithWidVO>>()

    fun getDayList(page: Int, size: Int) {
        // The task is named "getList". On success, the computed list is posted with postValue,
        // which is safe from a background thread. On error, dayList is set to null, and the
        // observing activity receives that null.
        launchTask("getList", {
            api.getDayWidgetList(
                page,
                size,
                UserCenter.getUid()
            ).also { _list ->
                _list.forEach { DayCalculator.calculate(it.dayVo) }
                dayList.postValue(_list)
            }
        }, onError = { dayList.value = null })
    }
}
