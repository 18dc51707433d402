/*
 * Backs the trash-bin screen for soft-deleted days. It loads pages from the local day repository
 * and can restore, soft-delete or permanently remove entries. Each outcome reaches the view
 * through a bus live-data field that carries the item and its list position. Local changes come
 * first; reminders, calendar events, records and widgets are then adjusted on the IO dispatcher,
 * and the remote repository is called afterwards. Permanent removals that cannot reach the server
 * are recorded as delete tasks.
 */
package com.torvinor.remember.ui.day.trashbin

import android.app.Application
import android.content.Context
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalDeleteTaskRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 垃圾桶vm
 */
class TrashBinVm(application: Application) : BaseViewModelImpl(application) {
    // region 仓库
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    private val localDayRepo: LocalDayRepository by lazy { RepositoryFactory.local().dayRepository() }
    private val remoteDayRepo: RemoteDayRepository by lazy { RepositoryFactory.remote().dayRepository() }
    private val localDeleteTaskRepo: LocalDeleteTaskRepository by lazy { RepositoryFactory.local().deleteRepository() }
    // endregion

    // region view 数据
    val pageDO = BusMutableLiveData<PageDTO<DayVO>>()
    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val deleteRealIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val deleteMultiplySuccess = BusMutableLiveData<Boolean>()
    val showDeleteBtn = BusMutableLiveData<Boolean>()
    // endregion

    /**
     * 當前的日子排列方式
     */
    var curDayListType = 0

    /**
     * 初始化数据
     */
    fun init(){
        // Until init runs, curDayListType keeps its default of 0.
        curDayListType = appRepo.appConfig.dayListType
    }

    /**
     * 获取列表
     * @param page Int 页数
     * @param size Int 数量
     */
    fun getList(page:Int,size:Int){
        launch("getList",{
            // Every returned day is resolved through DayCalculatorHelper before sortByCustom
            // orders the page. A null result makes the !! throw.
            val dto = localDayRepo.getTrashBinList(page,size, UserCenter.uid)
            dto.result!!.forEach {
                DayCalculatorHelper.resolveData(it)
            }
            dto.result = dto.result!!.sortByCustom()
            pageDO.postValue(dto)
        },null,{
            // Assigns value directly rather than posting, so observers of pageDO must accept a
            // null page.
            pageDO.value = null
        })
    }

    /**
     * 删除某项数据
     * @param day DayVO 某天数据
     * @param position Int 位置
     */
    fun delete(day: DayVO, position: Int) {
        // Returns silently unless the local soft delete gives status 200 and a non-null entity.
        // The updated entity replaces day.entity before deleteIndex is posted, so observers see
        // the new state.
        launch(block = {
            val dto = localDayRepo.deleteOne(day.entity.id)
            if (dto.status != 200) return@launch
            val entityDTO = dto.result ?: return@launch
            day.entity = entityDTO
            deleteIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                // Reminder, calendar event and record are removed only after the local change
                // succeeds. The remote soft delete follows only when isUpdateCondition holds.
                AppReminderHelper.removeReminder(day.entity)
                day.entity.deleteCalendarEvents()
                DayCalculatorHelper.removeRecord(day)
            }
            if (isUpdateCondition()) remoteDayRepo.deleteOne(dto.result!!.convert2TO())
        })
    }

    /**
     * 恢复某项数据
     * @param context Context
     * @param day DayVO
     * @param position Int
     */
    fun unDelete(context: Context, day: DayVO, position: Int) {
        // Follows the same guard and order as delete.
        launch(block = {
            val dto = localDayRepo.unDeleteOne(day.entity.id)
            if (dto.status != 200) return@launch
            val entityDTO = dto.result ?: return@launch
            day.entity = entityDTO
            unDeleteIndex.postValue(Pair(day, position))
            withContext(Dispatchers.IO) {
                // Re-creates what delete removed: reminder, calendar events and the calculated
                // record. It then refreshes both widgets through the supplied context.
                AppReminderHelper.pushReminder(day)
                day.entity.createCalendarEvents()
                DayCalculatorHelper.calculateAndSetRecord(day)
                context.refreshWidget4SingleDay()
                context.refreshWidget4RecentDay()
            }
            if (isUpdateCondition()) remoteDayRepo.unDeleteOne(dto.result!!.convert2TO())
        })
    }

    /**
     * 彻底删除某项数据
     * @param day DayVO 某天数据
     * @param position Int 位置
     */
    fun deleteReal(day: DayVO, position: Int) {
        // No status is checked here. The local row is removed and deleteRealIndex is posted before
        // any remote attempt, so the list updates even when the server is unreachable.
        launch(block = {
            localDayRepo.deleteOneReal(day.entity)
            deleteRealIndex.postValue(Pair(day, position))
            deleteOneReal(day.entity)
        })
    }

    /**
     * 檢測清空垃圾桶按鈕的顯示與否
     */
    fun checkTrashIsClear(){
        // Only ever posts true. An empty or null trash list leaves showDeleteBtn untouched.
        launch(block = {
            if (!(localDayRepo.getTrashBin4All(UserCenter.uid).result?: arrayListOf())
                    .isEmpty()) showDeleteBtn.postValue(true)
        })
    }

    /**
     * 一键删除，即清空垃圾桶
     */
    fun deleteMultiplyReal(){
        // Removes every trash entry locally in one call, then reports success before any remote
        // removal has run.
        launch(block = {
            val list = localDayRepo.getTrashBin4All(UserCenter.uid).result?: arrayListOf()
            localDayRepo.deleteMultiplyReal(list)
            snackBar.postValue(AppData.context.getString(R.string.module_trash_clear))
            deleteMultiplySuccess.postValue(true)
            list.forEach {
                // Runs in sequence, so one slow server call delays the remaining items.
                deleteOneReal(it)
            }
        },onFinal = {

        })
    }

    /**
     * 彻底删除远程数据，无网络或删除失败时记录删除任务
     */
    private suspend fun deleteOneReal(day:DayDTO){
        // Handles three cases: offline or logged out, a non-200 reply, and an exception. In each
        // case a delete task is queued only when uid is not blank. For example, offline with a
        // blank uid, nothing is recorded.
        val id = day.id
        val uid = day.uid
        if (!haveNetAndLoginCondition()){
            if (uid.isBlank())return
            localDeleteTaskRepo.addDeleteTask(id,DeleteTaskDTO.Type.DAY.code)
        }else{
            try {
                // A thrown exception and a non-200 status both lead to the same queued task, so
                // the removal can be retried later.
                if (remoteDayRepo.deleteOneReal(id).status != 200){
                    if (uid.isBlank()) return
                    localDeleteTaskRepo.addDeleteTask(id,DeleteTaskDTO.Type.DAY.code)
                }
            } catch (e: Exception) {
                if (uid.isBlank()) return
                localDeleteTaskRepo.addDeleteTask(id,DeleteTaskDTO.Type.DAY.code)
            }
        }
    }
}
