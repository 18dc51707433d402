/*
 * Sets or clears a day's pinned flag and saves it locally. Only a status of 200 posts
 * setTopSuccess, and only then is the change sent to the remote repository, when isUpdateCondition
 * allows it.
 */
package com.torvinor.remember.ui.main

import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO

/**
 * 置顶（取消置顶）
 */
internal suspend fun MainVM.setTopAndSync(item: DayVO, value: Boolean) {
    item.entity.istop = value
    val data = localDayRepo.updateOne(item.entity)
    if (data.status == 200) {
        setTopSuccess.postValue(true)
        //更新数据
        if (this.isUpdateCondition()) {
            remoteDayRepo.updateOne(item.entity.convert2TO())
        }
    }
}
