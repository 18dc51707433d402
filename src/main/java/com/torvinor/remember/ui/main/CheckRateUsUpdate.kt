/*
 * Updates app config by writing the captured rate-us record count into an AppConfigPO when
 * invoked.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.entity.po.AppConfigPO

/**
 * 写入评论时间
 */
internal class CheckRateUsUpdate(private val times: Long) : (AppConfigPO) -> Unit {
    override fun invoke(config: AppConfigPO) {
        config.rateUsTimeRecordTimes = times
    }
}
