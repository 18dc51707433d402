/*
 * Reloads one stored day, resolves it and posts it with its list position to refreshIndex.
 */
package com.torvinor.remember.ui.main

import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.vo.DayVO

internal suspend fun getDayInfoAction(vm: MainVM, day: DayVO, position: Int) {
    // Only type-0 entries with an id are looked up.
    if (day.type != 0 || day.entity.id.isBlank()) {
        return
    }

    vm.localDayRepo.getOne(day.entity.id).result?.let {
        DayCalculatorHelper.resolveData(it)
        vm.refreshIndex.postValue(it to position)
    }
}
