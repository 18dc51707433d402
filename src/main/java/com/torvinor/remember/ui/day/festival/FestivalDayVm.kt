/*
 * Backs the festival list screen and reports every result through BusMutableLiveData that is
 * posted from launched blocks. getList loads festival days from FestivalHelper and narrows them by
 * keyWord. changeListType cycles the list style and saves it in the app config. hide and unHide
 * add or remove a festival title in the stored hidden set, then post the item with its row
 * position so the view can remove or restore that row. checkIsExistSameTitleDay reports whether
 * the current user already has a festival with the same title.
 */
package com.torvinor.remember.ui.day.festival

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository

class FestivalDayVm(application: Application) : BaseViewModelImpl(application) {

    /**
     * 获取仓库
     */
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository()}
    private val dayRepo: LocalDayRepository by lazy { RepositoryFactory.local().dayRepository() }
    /**
     * 控制器
     */
    val pageDO = BusMutableLiveData<List<DayVO>>()
    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val isExistSameDayTitle = BusMutableLiveData<Pair<DayVO, Boolean>>()

    /**
     * 当前的列表样式
     */
    var curDayListType: Int = appRepo.appConfig.dayListType

    /**
     * 列表样式 View 控制器
     */
    val dayListTypeVO = BusMutableLiveData<Int>()
    /**
     * key word
     */
    var keyWord = ""

    /**
     * 事件
     */
    fun getList(page: Int, size: Int, useCache: Boolean = false) {
        launch(block = {
            var result: List<DayVO> = FestivalHelper.getFestivalDayList(useCache)
            if (keyWord.isNotBlank()) {
                // A blank keyWord skips the filter and returns the whole list. The match is a
                // substring test on the title, so "New" matches "New Year".
                result = result.filter { dayVO -> dayVO.entity.title.contains(keyWord) }
            }
            pageDO.postValue(result)
        }, error = {
            pageDO.postValue(null)
        })
    }

    /**
     * 更改列表类型
     */
    fun changeListType() {
        // Cycles the style as 0→1→2→0. Any other stored value, such as 5, resets to 0.
        curDayListType = when (curDayListType) {
            0 -> 1
            1 -> 2
            else -> 0
        }
        // The new style is saved to the config before it is posted, so a later read of
        // appConfig.dayListType returns the same value.
        appRepo.saveConfigStuff {
            this.dayListType = curDayListType
        }
        dayListTypeVO.postValue(curDayListType)
    }

    /**
     * 事件 隐藏节日
     */
    fun hide(day: DayVO, position: Int) {
        launch {
            appRepo.saveHiddenFestivalStuff {
                // The hidden set is keyed by title, so festivals that share a title are hidden and
                // restored together.
                it.add(day.entity.title)
            }
            deleteIndex.postValue(day to position)
        }
    }

    /**
     * 事件 恢复节日
     */
    fun unHide(day: DayVO, position: Int) {
        launch {
            appRepo.saveHiddenFestivalStuff {
                it.remove(day.entity.title)
            }
            unDeleteIndex.postValue(day to position)
        }
    }

    /**
     * 根据节日名称检查是否有存在的节日｜日期
     */
    fun checkIsExistSameTitleDay(day: DayVO) {
        launch {
            // The lookup is scoped to UserCenter.getUid(), so only the current user's festivals
            // count as matches.
            val exist = dayRepo.isExistSameTitleFestival(UserCenter.getUid(), day.entity.title)
            isExistSameDayTitle.postValue(day to exist)
        }
    }
}
