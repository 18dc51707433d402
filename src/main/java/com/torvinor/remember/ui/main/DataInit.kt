/*
 * Seeds the local day repository with five sample reminders the first time the app runs, then
 * clears the first-run flag. doAction checks appConfig.isFirstTimeInApp and builds each DayDTO
 * with a fresh UUID id, a localized title, a UTC target_time string and a colour code. It stores
 * each one with addOneSync. The flag is saved as false only after all five inserts, so any later
 * call returns at once.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.AppData
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.toStringV2
import java.util.Calendar
import java.util.UUID

/**
 *    desc   : 第一次进入APP提示信息
 */
class DataInit {

    /**
     * Holds no state of its own; everything it reads and writes comes from the two repositories
     * passed in.
     */
    suspend fun doAction(
        localAppRepo: LocalAppRepository,
        localDayRepo: LocalDayRepository
    ) {
        // 首次进入APP才执行
        if (!localAppRepo.appConfig.isFirstTimeInApp) {
            return
        }

        // 添加明年提醒
        DayDTO().apply {
            // Moves to next New Year's Day. Calendar months are zero-based, so MONTH 0 is January.
            // For example, run on 10 May 2024 it becomes 1 Jan 2025, and the title is 2025
            // followed by the format_year2 text.
            val cal = Calendar.getInstance().withoutTime()
            cal.add(Calendar.YEAR, 1)
            cal[Calendar.MONTH] = 0
            cal[Calendar.DAY_OF_MONTH] = 1
            val year = cal[Calendar.YEAR]

            this.id = UUID.randomUUID().toStringV2()
            this.title = "$year${AppData.context.getString(R.string.format_year2)}"

            this.target_time = cal.time.date2UtcString()

            this.color_type = COLORTYPE.PURPLE.code

            localDayRepo.addOneSync(this)
        }

        // 添加生日提醒
        DayDTO().apply {
            val cal = Calendar.getInstance().withoutTime()
            // Fixed sample date of 1 Feb 1993, since MONTH 1 is February. Unlike the first entry,
            // this one also sets recycle and recycle_num.
            cal.set(Calendar.YEAR, 1993)
            cal[Calendar.MONTH] = 1
            cal[Calendar.DAY_OF_MONTH] = 1
            this.id = UUID.randomUUID().toStringV2()
            this.title =
                AppData.context.getString(R.string.module_main_demo_add_birthday)
            this.remark =
                AppData.context.getString(R.string.module_main_demo_add_birthday_remark)

            this.target_time = cal.time.date2UtcString()

            this.color_type = COLORTYPE.GREEN.code
            this.recycle = 1
            this.recycle_num =
                1
            localDayRepo.addOneSync(this)
        }

        // 添加周年提醒
        DayDTO().apply {
            // Same day and month as today, one year ahead; for example, 10 May 2024 gives 10 May
            // 2025.
            val cal = Calendar.getInstance().withoutTime()
            cal.add(Calendar.YEAR, 1)
            this.id = UUID.randomUUID().toStringV2()
            this.title =
                AppData.context.getString(R.string.module_main_demo_add_anniversary)

            this.target_time = cal.time.date2UtcString()

            this.color_type = COLORTYPE.DARK_BLUE.code
            this.recycle = 1
            this.recycle_num =
                1
            localDayRepo.addOneSync(this)
        }

        // 添加从某天开始纪念日提醒
        DayDTO().apply {
            this.id = UUID.randomUUID().toStringV2()
            this.title =
                AppData.context.getString(R.string.module_main_demo_add_count_up_day)
            val cal = Calendar.getInstance().withoutTime()
            // Fixed sample date of 19 Jul 2020, since MONTH 6 is July.
            cal[Calendar.YEAR] = 2020
            cal[Calendar.MONTH] = 6
            cal[Calendar.DAY_OF_MONTH] = 19
            this.target_time = cal.time.date2UtcString()

            this.color_type = COLORTYPE.RED.code
            localDayRepo.addOneSync(this)
        }

        // 添加时间段纪念日提醒
        DayDTO().apply {
            val cal = Calendar.getInstance().withoutTime()
            this.id = UUID.randomUUID().toStringV2()
            this.title =
                AppData.context.getString(R.string.module_main_demo_add_period)

            // The start string must be taken before cal is moved on seven days for end_time,
            // because both come from the same Calendar; for example, 10 May to 17 May.
            this.target_time = cal.time.date2UtcString()

            cal.add(Calendar.DAY_OF_MONTH, 7) // 1 week
            this.end_time = cal.time.date2UtcString()

            this.color_type = COLORTYPE.ORANGE.code
            localDayRepo.addOneSync(this)
        }
        // Cleared last, only after every sample has been added.
        localAppRepo.saveConfigStuff { isFirstTimeInApp = false }

    }

}
