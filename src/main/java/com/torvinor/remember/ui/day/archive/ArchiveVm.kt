/*
 * Drives a list of archived days: it loads pages of them from local storage, changes one day's
 * archived, deleted or pinned state, and mirrors each change to the remote repository. Each state
 * change follows the same order. It writes locally and stops unless the status is 200 and the
 * result is a DayDTO. It then swaps that entity into the DayVO and posts a (day, position) pair so
 * the screen can update that row. Next it adjusts reminders and calendar events on the IO
 * dispatcher. Only when isUpdateCondition() holds does it push the change to the server.
 */
package com.torvinor.remember.ui.day.archive

import android.app.Application
import android.content.Context
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveVm(application: Application) : BaseViewModelImpl(application) {

    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    private val userRepository: RemoteAccountRepository by lazy { RepositoryFactory.remote().accountRepository() }
    internal val localDayRepo: LocalDayRepository by lazy { RepositoryFactory.local().dayRepository() }
    internal val remoteDayRepo: RemoteDayRepository by lazy { RepositoryFactory.remote().dayRepository() }

    /**
     * Receives one sorted page of archived days, or null from the error callback, so observers
     * must accept null.
     */
    val pageDO = BusMutableLiveData<PageDTO<DayVO>>()
    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>>() // 取消删除
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>() // 删除
    val unArchiveIndex = BusMutableLiveData<Pair<DayVO, Int>>() // 取消归档
    val archiveIndex = BusMutableLiveData<Pair<DayVO, Int>>() // 归档
    val refreshIndex = BusMutableLiveData<Pair<DayVO, Int>>() // 刷新
    /**
     * Starts from the layout saved in app config and is advanced only by changeListType.
     */
    var curDayListType = appRepo.appConfig.dayListType // 当前列表样式
    val dayListTypeVO = BusMutableLiveData<Int>() // 列表样式

    val setTopSuccess = BusMutableLiveData<Boolean>() // 置顶成功

    // 获取列表
    fun getList(page: Int, size: Int) {
        launch("getList", {
            val uId = UserCenter.getUid()
            val resultDTO = localDayRepo.getArchivedList(page, size, uId)
            // Each day goes through resolveData before the whole list is sorted and posted; a null
            // result makes the `!!` throw here.
            resultDTO.result!!.forEach { DayCalculatorHelper.resolveData(it) }
            resultDTO.result = resultDTO.result!!.sortByCustom()
            pageDO.postValue(resultDTO)
        }, error = {
            pageDO.value = null
        })
    }

    // 归档
    fun archive(day: DayVO, position: Int) {
        launch {
            val dayDTO = localDayRepo.archiveOne(day.entity.id)
            // A non-200 status or a non-DayDTO result ends the coroutine before any row, reminder,
            // calendar or remote update happens.
            if (dayDTO.status != 200) return@launch
            val resultDO = dayDTO.result as? DayDTO ?: return@launch
            // The caller's DayVO now holds the stored entity, so the posted pair and the reminder
            // calls below see the saved state.
            day.entity = resultDO
            archiveIndex.postValue(Pair(day, position))
            // 更新提醒和日历事件
            withContext(Dispatchers.IO) {
                AppReminderHelper.removeReminder(day.entity)
                deleteCalendarEvents(day.entity)
            }
            // 满足云端更新-更新数据
            if (!isUpdateCondition()) return@launch
            // This is the same object already checked as resultDO above, so the cast cannot fail
            // here.
            val dto = dayDTO.result!! as DayDTO
            val to = dto.convert2TO()
            remoteDayRepo.archiveOne(to)
        }
    }

    // 取消归档
    fun unArchive(context: Context, day: DayVO, position: Int) {
        launch {
            val dayDTO = localDayRepo.unArchiveOne(day.entity.id)
            if (dayDTO.status != 200) return@launch
            val resultDO = dayDTO.result as? DayDTO ?: return@launch
            day.entity = resultDO
            unArchiveIndex.postValue(Pair(day, position))
            // 更新提醒、日历事件和小部件
            withContext(Dispatchers.IO) {
                val dayTemp = day.entity
                // pushReminder takes the whole DayVO while calendar events come from the entity;
                // unlike unDelete, this path also refreshes both widget kinds with the given
                // context.
                AppReminderHelper.pushReminder(day)
                dayTemp.createCalendarEvents()
                refreshWidget4SingleDay(context)
                refreshWidget4RecentDay(context)
            }
            // 满足云端更新-更新数据
            if (!isUpdateCondition()) return@launch
            val dto = dayDTO.result!! as DayDTO
            val to = dto.convert2TO()
            remoteDayRepo.unArchiveOne(to)
        }
    }

    // 删除
    fun delete(day: DayVO, position: Int) {
        launch {
            val dayDTO = localDayRepo.deleteOne(day.entity.id)
            if (dayDTO.status != 200) return@launch
            val resultDO = dayDTO.result as? DayDTO ?: return@launch
            day.entity = resultDO
            deleteIndex.postValue(Pair(day, position))
            // 更新提醒和日历事件
            withContext(Dispatchers.IO) {
                AppReminderHelper.removeReminder(day.entity)
                deleteCalendarEvents(day.entity)
            }
            // 满足云端更新-更新数据
            if (!isUpdateCondition()) return@launch
            val dto = dayDTO.result!! as DayDTO
            val to = dto.convert2TO()
            remoteDayRepo.deleteOne(to)
        }
    }

    // 取消删除
    fun unDelete(day: DayVO, position: Int) {
        launch {
            val dayDTO = localDayRepo.unDeleteOne(day.entity.id)
            if (dayDTO.status != 200) return@launch
            val resultDO = dayDTO.result as? DayDTO ?: return@launch
            day.entity = resultDO
            // Restoring a deleted day re-creates its reminder and calendar events but leaves
            // widgets untouched.
            unDeleteIndex.postValue(Pair(day, position))
            // 更新提醒和日历事件
            withContext(Dispatchers.IO) {
                val dayTemp = day.entity
                AppReminderHelper.pushReminder(day)
                dayTemp.createCalendarEvents()
            }
            // 满足云端更新-更新数据
            if (!isUpdateCondition()) return@launch
            val dto = dayDTO.result!! as DayDTO
            val to = dto.convert2TO()
            remoteDayRepo.unDeleteOne(to)
        }
    }

    // 刷新单条日子数据
    fun getDayInfo(day: DayVO, position: Int) {
        launch {
            val dto = localDayRepo.getOne(day.entity.id)
            // Here the local result is expected to be a DayVO rather than a DayDTO; any other type
            // silently ends the refresh.
            val resultDO = dto.result as? DayVO ?: return@launch
            DayCalculatorHelper.resolveData(resultDO)
            // The pair carries the freshly loaded object, not the day passed in.
            refreshIndex.postValue(Pair(resultDO, position))
        }
    }

    // 设置置顶/取消置顶
    fun setTop(day: DayVO, isTop: Boolean) {
        launch {
            // The flag is written onto the caller's entity before the local update and stays there
            // whatever status comes back.
            day.entity.istop = isTop
            val dtoL = localDayRepo.updateOne(day.entity)
            if (dtoL.status != 200) return@launch
            setTopSuccess.postValue(true)
            // 满足云端更新-更新数据
            if (isUpdateCondition()) {
                val to = day.entity.convert2TO()
                remoteDayRepo.updateOne(to)
            }
        }
    }

    // 切换样式
    fun changeListType() {
        // The layout cycles 0 → 1 → 2 → 0; any unexpected stored value also resets to 0.
        curDayListType = when (curDayListType) {
            0 -> 1
            1 -> 2
            else -> 0
        }
        // Persisting the choice lets the next ArchiveVm start with the same layout through
        // curDayListType.
        appRepo.saveConfigStuff {
            dayListType = curDayListType
        }
        dayListTypeVO.postValue(curDayListType)
    }
}
