/*
 * Loads the device's calendar account list for display, lets the user delete, add or select an
 * account, and reports each outcome through BusMutableLiveData fields that the screen observes.
 * getList reads the stored selected calendar id before it posts the sorted list, so
 * selectableCalendarId is current when observers render the rows. selectOne saves the new id in
 * the local repository and posts the old and new ids together.
 */
package com.torvinor.remember.ui.setting.lab.calendar

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.lib_core.loge
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.comparisons.compareBy

class CalendarActMgrVM(application: Application) : BaseViewModelImpl(application) {

    val localAppRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    val actListDTO: BusMutableLiveData<List<CalendarActDTO>?> = BusMutableLiveData()

    val deleteIndex: BusMutableLiveData<Int?> = BusMutableLiveData()

    val calendarAddDTO: BusMutableLiveData<Boolean?> = BusMutableLiveData()

    val selectSuccess: BusMutableLiveData<Pair<Long, Long>?> = BusMutableLiveData()

    /**
     * Stays -1 until getList or selectOne sets it, so the first selectOne before any load reports
     * -1 as the old id.
     */
    var selectableCalendarId: Long = -1

    fun getList(page: Int, size: Int) {
        // On failure the error block posts null rather than a list, so observers can tell a failed
        // load from an empty one.
        launch(key = "getList", block = {
            selectableCalendarId = localAppRepo.selectCalendarId
            loge("选中的calendarId = $selectableCalendarId")
            val actList = withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO, off the coroutine's own dispatcher.
                CalendarReminderUtils.getCalendarActList(getApplication())
            }
            // 排序，按照accountType、accountName、ownerAccount
            val sortList = actList.sortedWith(
                compareBy(
                    { it.accountType },
                    { it.accountName },
                    { it.ownerAccount }
                )
            )
            actListDTO.postValue(sortList)
        }, error = {
            actListDTO.postValue(null)
        })
    }

    fun deleteOne(item: CalendarActDTO, position: Int) {
        launch(block = {
            val deleteCount = CalendarReminderUtils.deleteCalendarAct(getApplication(), item.id)
            if (deleteCount > 0) {
                // Posts the adapter position rather than the account id, so the screen can remove
                // that row directly.
                deleteIndex.postValue(position)
            } else {
                // A delete count of zero posts null to signal that nothing was removed.
                deleteIndex.postValue(null)
            }
        })
    }

    fun addOne(title: String) {
        launch(block = {
            val actUri = CalendarReminderUtils.addCalendarAct(getApplication(), title, title);
            if (actUri > 0) {
                // Only a positive result posts true; otherwise nothing is posted. The title is
                // passed as both text arguments.
                calendarAddDTO.postValue(true);
            }
        });
    }

    fun selectOne(item: CalendarActDTO) {
        // The old id is captured before it is overwritten. For example, -1 followed by selecting
        // id 5 posts Pair(-1, 5).
        val oldId = selectableCalendarId;
        // Persisted so the next getList reads it back.
        localAppRepo.selectCalendarId = item.id;
        selectableCalendarId = item.id;
        selectSuccess.postValue(Pair(oldId, selectableCalendarId));
    }
}
