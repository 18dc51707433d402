/*
 * Backs a day search screen. getList queries the local day repository using the filter fields
 * keyWord, selectedTag and isReminder, resolves each result, sorts the page and posts it to
 * pageDO, so the filters must be set before getList is called. The archive, unArchive, delete,
 * unDelete and setTop actions follow one pattern. Each changes the local repository first and
 * stops unless the status is 200. It then posts an event so the screen can update the row, adjusts
 * reminders and calendar events on the IO dispatcher, and calls the remote repository only when
 * isUpdateCondition() holds.
 */
package com.torvinor.remember.ui.day.search

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchVm(application: Application) : BaseViewModelImpl(application) {
    /**
     * Each repository is created lazily on first use, so building the view model does not resolve
     * any repository.
     */
    private val appRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    private val userRepository by lazy {
        RepositoryFactory.remote().accountRepository()
    }

    private val localDayRepo by lazy {
        RepositoryFactory.local().dayRepository()
    }

    private val remoteDayRepo by lazy {
        RepositoryFactory.remote().dayRepository()
    }

    /**
     * 搜索关键字
     */
    var keyWord = ""

    /**
     * 搜索条件：是否提醒
     */
    var isReminder = false

    /**
     * 选中的标签
     */
    var selectedTag: TagDTO? = null

    /**
     * 日子列表类型
     */
    var curDayListType = 0

    /**
     * 搜索数据
     */
    val pageDO = BusMutableLiveData<PageDTO<DayVO>>()

    /**
     * 取消删除倒数日
     */
    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    /**
     * 删除倒数日
     */
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    /**
     * 取消归档倒数日
     */
    val unArchiveIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    /**
     * 归档倒数日
     */
    val archiveIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    /**
     * 刷新Card
     */
    val refreshIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    val setTopSuccess = BusMutableLiveData<Boolean>()

    fun init() {
        // The list type is read from app config once per init call and is not refreshed afterward.
        curDayListType = appRepo.getAppConfig().dayListType
    }

    /**
     * 获取列表数据
     * @param page 页码
     * @param size 每页数量
     */
    fun getList(page: Int, size: Int) {
        launch("getList", block = {
            //关键字为空，不请求数据
            if (keyWord.isEmpty()) {
                // An empty keyword posts an empty page without querying, so observers clear the
                // list instead of keeping stale results.
                pageDO.postValue(PageDTO())
                return@launch
            }
            val dayData = localDayRepo.searchList(
                page = page,
                size = size,
                keyword = this.keyWord,
                uid = UserCenter.uid,
                tid = this.selectedTag?.id,
                isReminder = isReminder
            )
            dayData.result!!.forEach {
                // Every item is resolved before sortByCustom runs, so the posted page holds
                // resolved items in custom order.
                DayCalculatorHelper.resolveData(it)
            }
            dayData.result = dayData.result!!.sortByCustom()
            pageDO.postValue(dayData)
        }, error = {
            pageDO.value = null
        })
    }

    /**
     * 归档
     *
     */
    fun archive(day: DayVO, position: Int) {
        launch(block = {
            val result = localDayRepo.archiveOne(day.entity.id)
            if (result.status != 200) {
                // A non-200 local status ends the action before any UI event or remote call,
                // leaving the row unchanged.
                return@launch
            }
            archiveIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                // Reminder and calendar cleanup runs after the UI event is posted, so the row
                // updates without waiting for this IO work.
                AppReminderHelper.removeReminder(day.entity)
                day.entity.deleteCalendarEvents()
            }
            if (!isUpdateCondition()) {
                // When isUpdateCondition() is false, only the local change stands and the remote
                // repository is not touched.
                return@launch
            }
            remoteDayRepo.archiveOne(result.result!!.convert2TO())
        })
    }

    /**
     * 不归档
     *
     */
    fun unArchive(day: DayVO, position: Int) {
        launch(block = {
            val result = localDayRepo.unArchiveOne(day.entity.id)
            if (result.status != 200) {
                return@launch
            }
            unArchiveIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                // This reverses archive: it schedules the day's reminder again and recreates its
                // calendar events.
                AppReminderHelper.pushReminder(day)
                day.entity.createCalendarEvents()
            }
            if (!isUpdateCondition()) {
                return@launch
            }
            remoteDayRepo.unArchiveOne(result.result!!.convert2TO())
        })
    }

    /**
     * 删除
     *
     */
    fun delete(day: DayVO, position: Int) {
        launch(block = {
            val result = localDayRepo.deleteOne(day.entity.id)
            if (result.status != 200) {
                return@launch
            }
            deleteIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                AppReminderHelper.removeReminder(day.entity)
                day.entity.deleteCalendarEvents()
                // Deleting also drops the day's record from DayCalculatorHelper. unDelete rebuilds
                // it with calculateAndSetRecord.
                DayCalculatorHelper.removeRecord(day)
            }
            if (!isUpdateCondition()) {
                return@launch
            }
            remoteDayRepo.deleteOne(result.result!!.convert2TO())
        })
    }

    /**
     * 取消删除
     *
     */
    fun unDelete(day: DayVO, position: Int) {
        launch(block = {
            val result = localDayRepo.unDeleteOne(day.entity.id)
            if (result.status != 200) {
                return@launch
            }
            unDeleteIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                //重置提醒任务
                AppReminderHelper.pushReminder(day)
                day.entity.createCalendarEvents()
                // The record is recalculated after the reminder and calendar events are restored,
                // all within the same IO block.
                DayCalculatorHelper.calculateAndSetRecord(day)
            }
            if (!isUpdateCondition()) {
                return@launch
            }
            remoteDayRepo.unDeleteOne(result.result!!.convert2TO())
        })
    }

    /**
     * 刷新数据
     *
     */
    fun getDayInfo(day: DayVO, position: Int) {
        launch(block = {
            val result = localDayRepo.getOne(day.entity.id).result ?: return@launch
            DayCalculatorHelper.resolveData(result)

            refreshIndex.postValue(Pair(result, position))
        })
    }

    /**
     * 顶置日子
     */
    fun setTop(day: DayVO, isTop: Boolean) {
        launch(block = {
            day.entity.istop = isTop
            val result = localDayRepo.updateOne(day.entity)
            if (result.status == 200) {
                // Only success is ever posted. A failed local update emits nothing on
                // setTopSuccess.
                setTopSuccess.postValue(true)
                if (!isUpdateCondition()) {
                    return@launch
                }
                remoteDayRepo.updateOne(day.entity.convert2TO())
            }
        })
    }

}
