/*
 * Supplies NoLabelDayAy with the current user's unlabelled days, read from the local day
 * repository. getList reads, resolves and sorts every such day on the IO dispatcher and posts the
 * list to pageDO, or sets pageDO to null on error. getDayInfo reloads one day by its entity id and
 * posts it with its row position to refreshIndex.
 */
package com.torvinor.remember.ui.day.nolabel

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoLabelDayVm(application: Application) : BaseViewModelImpl(application) {

    private val localDayRepo by lazy {
        RepositoryFactory.local().dayRepository()
    }

    val pageDO = BusMutableLiveData<List<DayVO>>()
    val refreshIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    /**
     * 获取无标签日列表
     */
    fun getList(page: Int, size: Int) {
        // The page and size arguments are unused, so each call returns the full list; the null set
        // on error is what the activity treats as a failed refresh.
        launch("getList", block = {
            val list = withContext(Dispatchers.IO) {
                val userId = UserCenter.getUid()
                val list = localDayRepo.getDaysWithoutLabel(userId)
                list.forEach {
                    // Each day is resolved before sorting, so the sort sees the computed values.
                    DayCalculatorHelper.resolveData(it)
                }
                // The sorted list is the value returned from withContext and then posted.
                list.sortByCustom()
            }
            pageDO.postValue(list)
        }, error = {
            pageDO.value = null
        })
    }

    /**
     * 获取日信息
     */
    fun getDayInfo(day: DayVO, position: Int) {
        // If the repository finds no day for that id, nothing is posted and the row keeps its old
        // data.
        launch(block = {
            val result = localDayRepo.getOne(day.entity.id).result ?: return@launch

            DayCalculatorHelper.resolveData(result)
            refreshIndex.postValue(Pair(result, position))
        })
    }
}
