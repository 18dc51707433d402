/*
 * Builds a page of the day list: loads and resolves the user's days, adds festivals to the
 * untagged view, filters the list, then sorts it.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.UserCenter
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.helper.FilterDaysHelper
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom

internal suspend fun getListResponseAction(
    vm: MainVM,
    page: Int,
    size: Int,
): PageDTO<DayVO> {
    val uid = UserCenter.uid

    val tagId = vm.selectedTag.value?.id

    val response = vm.localDayRepo.getList(
        page,
        size,
        uid,
        tagId,
        vm.isReminder
    )

    var list: ArrayList<DayVO> = arrayListOf()

    // A null result becomes an empty list.
    list.addAll(response.result ?: arrayListOf())
    
    DayCalculatorHelper.resolveData(list)

    //查询主页的日子的时候，插入节日
    // 如果是按照标签分开的，那么就不插入节日
    val allowTagOp = tagId.isNullOrBlank()
    // Festivals and filtering apply only when no tag is selected.
    if (allowTagOp) {
        val config = vm.localAppRepo.getAppConfig()
        //不是开启节日的状态下， 不显示节日.
        val isDateSort = vm.appShare.sortType == 3

        //排序类型为3时不插入节日的数据
        //提醒列表中只有开启了节日提醒才插入节日
        if (!isDateSort && (!vm.isReminder || config.isHolidayRemind == true)) {
            list.addAll(FestivalHelper.getFestivalList4Home())
        }

        list = FilterDaysHelper.getListAfterFilter(list, 1)
    }

    //按自定义规则排序
    response.result = list.sortByCustom()

    return response
}
