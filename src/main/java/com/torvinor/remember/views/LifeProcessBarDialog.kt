/*
 * Dialog that shows how much of the current day, week, month and year has passed, and also the
 * user's configured lifetime when a birthday is known. Each one appears as a percentage text and a
 * progress bar. updateProgress does all the work: it reads settings from LifeProcessBarStore, lets
 * session birthday data override them, and computes each share as (now - start) / (end - start) *
 * 100. It runs 200 ms after the view is created and again on each COUNT_DOWN_SECOND EventBus
 * message. EventBus registration lasts from onViewCreated until onDestroyView or onDismiss.
 */
package com.torvinor.remember.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.core.dialog.BaseDialog
import data.LifeProcessBarStore
import event.EventMessage
import java.util.Calendar
import kotlinx.android.synthetic.main.dialog_life_process_bar.*
import ktx.ViewParams
import ktx.applyBackground
import ktx.dp2px
import ktx.getAttrColor
import ktx.gone
import ktx.goneAll
import ktx.keepDecimals
import ktx.toDate
import ktx.visible
import ktx.visibleAll
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import provider.RepositoryProvider
import session.UserSession
import time.toStartOfDay

/**
 * 计时器进度对话框 (天,周,月,年,人生)
 */
class LifeProcessBarDialog : BaseDialog() {

    override fun getDialogName(): String {
        return "TimeProcessBarDialog"
    }

    override fun getLayoutResID(): Int {
        return R.layout.dialog_life_process_bar
    }


    /**
     * 数据仓库
     */
    val dataStore: LifeProcessBarStore by lazy {
        RepositoryProvider.repository.lifeProcessBarStore()
    }

    /**
     * Created without a Looper argument, so it posts to the thread that builds the dialog;
     * updateRunnable touches views, so that must be the main thread.
     */
    private val handler = Handler()

    private val updateRunnable = Runnable { updateProgress() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        /**
         * 设置容器背景
         */
        mContainer.applyBackground(ViewParams().apply {
            backgroundColor = requireContext().getAttrColor(R.attr.colorBg)
            cornerRadius = requireContext().dp2px(16F)
        })

        handler.postDelayed(updateRunnable, 200)
        // The guard stops a repeated onViewCreated from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Drops the pending first refresh if the view goes away within 200 ms, so updateProgress
        // does not run against destroyed views.
        handler.removeCallbacks(updateRunnable)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }


    /**
     * 更新提示语和进度条显示
     */
    @SuppressLint("SetTextI18n")
    fun updateProgress() {
        /**
         * 从数据仓库中获取数据
         */
        val currentValue = dataStore.getLifeProcessBar()
        /**
         * 尝试从本地记录中获取农历标记和出生日期
         */
        val localValue = UserSession.getUserInfo()
        // A non-blank session birthday replaces both the stored lunar flag and the stored
        // birthday; with no user info or a blank birthday, the stored values stay.
        if (!localValue?.birthday.isNullOrBlank()) {
            currentValue.lunar = localValue?.islunar ?: false
            currentValue.birthday = localValue?.birthday ?: ""
        }
        /**
         * 更新座右铭
         */
        if (currentValue.motto != null) {
            // A null motto shows the default text, a blank motto hides the row, and any other text
            // is shown as is.
            if (currentValue.motto.isNullOrBlank()) {
                clMotto.gone()
            } else {
                clMotto.visible()
                tvMotto.text = currentValue.motto
            }
        } else {
            clMotto.visible()
            tvMotto.text = getString(R.string.module_time_processbar_motto_default)
        }
        // A null showDetailData counts as false, which hides every center label, including the
        // life one.
        if (currentValue.showDetailData ?: false) {
            /**
             * 显示中央文字内容
             */
            visibleAll(tvTodayCenterValue, tvWeekCenterValue, tvMonthCenterValue, tvYearCenterValue, tvLifeCenterValue)
        } else {
            /**
             * 不显示中央文字内容
             */
            goneAll(tvTodayCenterValue, tvWeekCenterValue, tvMonthCenterValue, tvYearCenterValue, tvLifeCenterValue)
        }
        /**
         * 更新今日
         */
        val nowCalendar = Calendar.getInstance()
        val nowTime = nowCalendar.time.time
        val hour2day = nowCalendar.get(Calendar.HOUR_OF_DAY)
        /**
         * 今日开始时间
         */
        nowCalendar.toStartOfDay()
        val startTime = nowCalendar.time.time
        /**
         * 今日结束时间(00:00)
         */
        nowCalendar.add(Calendar.DATE, 1)
        // End is one DATE after the start, the next midnight; for example, at 18:00 the share is
        // 18 h / 24 h * 100 = 75.00%.
        val endTime = nowCalendar.time.time
        /**
         * 计算进度比
         */
        var progressValue = (nowTime - startTime).toDouble() / (endTime - startTime) * 100
        /**
         * 设置今日
         */
        tvTodayValue.text = progressValue.keepDecimals(2) + "%"
        tvTodayCenterValue.text = "${hour2day} / 24"
        /**
         * 设置今日进度(0%最少有 %5 长度)
         */
        if (progressValue < 5.0) progressValue = 5.0
        // The 5% floor applies only to the bar, after the text is set: at 01:00 the text keeps
        // about 4.2% while the bar shows 5. The animated two-argument setProgress exists only from
        // API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            pbToday.setProgress(progressValue.toInt(), true)
        } else {
            pbToday.setProgress(progressValue.toInt())
        }

        /**
         * 更新周
         */
        val weekNowCalendar = Calendar.getInstance()
        val weekNowTime = weekNowCalendar.time.time
        weekNowCalendar.toStartOfDay()
        /**
         * 第一天是周几
         */
        val weekFirstDay = dataStore.getSettings().weekBeginningDay
        // Turns weekBeginningDay into an offset subtracted from the minimum DAY_OF_WEEK; for
        // setting 1 the offset is 0, so firstDayOfWeek = 1 - 0 = Calendar.SUNDAY, and values other
        // than 0, 1 or 2 also give 0.
        var addIndex = when (weekFirstDay) {
            0 -> {
                6
            }
            1 -> {
                0
            }
            2 -> {
                1
            }
            else -> 0
        }
        weekNowCalendar.firstDayOfWeek = weekNowCalendar.getActualMinimum(Calendar.DAY_OF_WEEK) - addIndex
        // Moves the start-of-today calendar back to the first day of the current week, which
        // becomes the start; the end is seven days later.
        weekNowCalendar.set(Calendar.DAY_OF_WEEK, weekNowCalendar.firstDayOfWeek)
        /**
         * 开始
         */
        val weekStartTime = weekNowCalendar.time.time
        /**
         * 结束
         */
        weekNowCalendar.add(Calendar.DATE, 7)
        val weekEndTime = weekNowCalendar.time.time
        /**
         * 周进度比
         */
        val weekProcess = (weekNowTime - weekStartTime).toDouble() / (weekEndTime - weekStartTime) * 100
        /**
         * 设置周
         */
        tvWeekValue.text = weekProcess.keepDecimals(2) + "%"
        // Day number within the week: a 50% share gives 0.5 * 7 = 3.5, truncated to 3, plus 1, so
        // the label reads 4 / 7.
        tvWeekCenterValue.text = "${((weekProcess / 100) * 7).toInt() + 1} / 7"
        /**
         * 设置周进度(0%最少有 %5 长度)
         */
        var finalWeekProcess = weekProcess
        if (finalWeekProcess < 5.0) finalWeekProcess = 5.0
        if (Build.VERSION.SDK_INT >= 24) {
            pbWeek.setProgress(finalWeekProcess.toInt(), true)
        } else {
            pbWeek.setProgress(finalWeekProcess.toInt())
        }

        /**
         * 更新月
         */
        val monthNowCalendar = Calendar.getInstance()
        val monthNowTime = monthNowCalendar.time.time
        val today = monthNowCalendar.get(Calendar.DATE)
        /**
         * 当月第一天00:00
         */
        monthNowCalendar.toStartOfDay()
        // Goes back to day one of the month; the end is the last day plus one day, which is
        // midnight on the next month's first day.
        monthNowCalendar.set(Calendar.DAY_OF_MONTH, monthNowCalendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        val monthStartTime = monthNowCalendar.time.time
        // Read after moving to day one, so it is this month's length, for example 29 for February
        // in a leap year; it is also the label's denominator.
        val monthEndDay = monthNowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        /**
         * 当月最后一天
         */
        monthNowCalendar.set(Calendar.DAY_OF_MONTH, monthEndDay)
        monthNowCalendar.add(Calendar.DATE, 1)
        val monthEndTime = monthNowCalendar.time.time
        /**
         * 计算进度比
         */
        val monthProcess = (monthNowTime - monthStartTime).toDouble() / (monthEndTime - monthStartTime) * 100
        /**
         * 设置月
         */
        tvMonthValue.text = monthProcess.keepDecimals(2) + "%"
        tvMonthCenterValue.text = "${today} / ${monthEndDay}"
        /**
         * 设置月进度(0%最少有 %5 长度)
         */
        var finalMonthProcess = monthProcess
        if (finalMonthProcess < 5.0) finalMonthProcess = 5.0
        if (Build.VERSION.SDK_INT >= 24) {
            pbMonth.setProgress(finalMonthProcess.toInt(), true)
        } else {
            pbMonth.setProgress(finalMonthProcess.toInt())
        }

        /**
         * 更新年
         */
        val yearNowCalendar = Calendar.getInstance()
        val yearNowTime = yearNowCalendar.time.time
        val yearToday = yearNowCalendar.get(Calendar.DAY_OF_YEAR)
        /**
         * 当年第一天00:00
         */
        yearNowCalendar.toStartOfDay()
        yearNowCalendar.set(Calendar.DAY_OF_YEAR, yearNowCalendar.getActualMinimum(Calendar.DAY_OF_YEAR))
        val yearStartTime = yearNowCalendar.time.time
        /**
         * 当年最后一天
         */
        val yearEndDay = yearNowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        // 365 or 366, so the center label reads for example 100 / 366.
        yearNowCalendar.set(Calendar.DAY_OF_YEAR, yearEndDay)
        yearNowCalendar.add(Calendar.DATE, 1)
        val yearEndTime = yearNowCalendar.time.time
        /**
         * 计算进度比
         */
        var yearProcess = (yearNowTime - yearStartTime).toDouble() / (yearEndTime - yearStartTime) * 100
        // Only the year and life shares are capped at 100.
        if (yearProcess > 100.0) yearProcess = 100.0
        /**
         * 设置年
         */
        tvYearValue.text = yearProcess.keepDecimals(2) + "%"
        tvYearCenterValue.text = "${yearToday} / ${yearEndDay}"
        /**
         * 设置年进度(0%最少有%5 长度)
         */
        var finalYearProcess = yearProcess
        if (finalYearProcess < 5.0) finalYearProcess = 5.0
        if (Build.VERSION.SDK_INT >= 24) {
            pbYear.setProgress(finalYearProcess.toInt(), true)
        } else {
            pbYear.setProgress(finalYearProcess.toInt())
        }

        /**
         * 更新人生(启用人生计时时)
         */
        if (!currentValue.birthday.isBlank()) {
            // The life row appears only for a non-blank birthday from the store or the session;
            // otherwise the row, and in detail mode its center label, are hidden.
            linLife.visible()
            if (currentValue.showDetailData == true) {
                tvLifeCenterValue.visible()
            }
            val nowLifeCalendar = Calendar.getInstance()
            val nowLifeTime = nowLifeCalendar.time.time
            nowLifeCalendar.toStartOfDay()
            /**
             * 出生年月日
             */
            val birthdayDate = currentValue.birthday.toDate() ?: return
            nowLifeCalendar.time = birthdayDate
            val startLifeTime = nowLifeCalendar.time.time
            val startLifeYear = nowLifeCalendar.get(Calendar.YEAR)
            // End of life is the birthday plus lifetime years; past that point the share is
            // capped, so the bar stays full.
            nowLifeCalendar.add(Calendar.YEAR, currentValue.lifetime)
            val endLifeTime = nowLifeCalendar.time.time
            val endLifeYear = nowLifeCalendar.get(Calendar.YEAR)
            /**
             * 计算进度比
             */
            var lifeProcess = (nowLifeTime - startLifeTime).toDouble() / (endLifeTime - startLifeTime) * 100
            if (lifeProcess > 100.0) lifeProcess = 100.0

            /**
             * 设置人生
             */
            tvLifeValue.text = lifeProcess.keepDecimals(2) + "%"
            if (currentValue.showDetailData == true) {
                // Years lived, truncated: a span of 80 and a share of 25.6% give 0.256 * 80 =
                // 20.48, shown as 20 / 80.
                tvLifeCenterValue.text = "${(lifeProcess / 100 * (endLifeYear - startLifeYear)).toInt()} / ${(endLifeYear - startLifeYear)}"
            }
            /**
             * 设置人生进度(0%最少有%5 长度)
             */
            if (lifeProcess < 5.0) lifeProcess = 5.0
            if (Build.VERSION.SDK_INT >= 24) {
                pbLife.setProgress(lifeProcess.toInt(), true)
            } else {
                pbLife.setProgress(lifeProcess.toInt())
            }
        } else {
            /**
             * 不显示人生进度布局
             */
            linLife.gone()
            if (currentValue.showDetailData == true) {
                tvLifeCenterValue.gone()
            }
        }
    }

    /**
     * Either this or onDestroyView may run first; the isRegistered guard makes whichever runs
     * later do nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        /**
         * EventBus注册了,需要销毁掉
         */
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: EventMessage<Any>) {
        // Only COUNT_DOWN_SECOND messages trigger a refresh, so the display updates as often as
        // that type is posted; all other types are ignored.
        when (event.type) {
            /**
             * 倒计时
             */
            EventMessage.Type.COUNT_DOWN_SECOND.code -> {
                updateProgress()
            }
            else -> {
            }
        }
    }
}
