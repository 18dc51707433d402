/*
 * Fetches one page of history-day records for today's month and day from the remote app repository
 * and publishes it on a LiveData that the activity observes. A successful call posts the
 * response's result, and the second block passed to launch posts null, which observers read as a
 * failure. Each request replaces the previous value.
 */
package com.torvinor.remember.ui.day.history.list

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.remote.RemoteAppRepository
import java.util.Calendar

class HistoryDayListVM(application: Application) : BaseViewModelImpl(application) {

    private val remoteAppRepo: RemoteAppRepository by lazy {
        RepositoryFactory.remote().appRepository()
    }

    private val list = BusMutableLiveData<List<HistoryDayDTO>>()


    /**
     * 请求当前日期下的历史记录
     */
    fun getList(page: Int, size: Int) {
        launch("getList", {
            // Month and day are read again on every request rather than cached.
            val monthDay = getMonthDay()
            list.postValue(
                remoteAppRepo.getHistoryDayList(
                    page = page,
                    size = size,
                    month = monthDay.first,
                    day = monthDay.second
                ).result
            )
        }) {
            list.postValue(null)
        }
    }

    /**
     * 获取月|天
     */
    private fun getMonthDay(): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so a reading of 0 becomes month 1 and 11 becomes 12.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return Pair(month, day)
    }

    /**
     * Returns the LiveData itself to be observed, while the two-argument overload starts a load.
     */
    fun getList() = list
}
