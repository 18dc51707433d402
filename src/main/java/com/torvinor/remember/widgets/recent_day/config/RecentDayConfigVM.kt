/*
 * Backs the settings screen of the recent-day widget. initDay picks one DayVO to preview, then
 * publishes the stored RecentDayConfigPO through widgetDTO. Each setter writes one field through
 * saveRecentDayConfig and then re-posts the config, so observers get the saved state. submit only
 * signals submitSuccess and does not save anything.
 */
package com.torvinor.remember.widgets.recent_day.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.lib_core.loge
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.repository.entity.po.widget.RecentDayConfigPO
import com.torvinor.repository.entity.vo.DaySortLeftTimeASCNoTop
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory

class RecentDayConfigVM(application: Application) : BaseViewModelImpl(application) {
    private val appRepo by lazy {
        RepositoryFactory.local().appRepository()
    }
    private val dayRepo by lazy {
        RepositoryFactory.local().dayRepository()
    }
    /**
     * Assigned inside initDay's coroutine before that coroutine posts widgetDTO, so it stays null
     * until then; it is a plain field, not observable.
     */
    var day: DayVO? = null

    val widgetDTO = MutableLiveData<RecentDayConfigPO>()
    fun initDay() {
        launch("initDay") {
            // Keeps only entries whose differDays is zero or less; a null result becomes an empty
            // list.
            val allDay = dayRepo.getList(0, 1000, UserCenter.uid).result?.filter {
                it.calculator.differDays <= 0
            } ?: arrayListOf()
            val allDayList = arrayListOf<DayVO>().apply {
                addAll(allDay)
            }
            // Runs before festivals are added, so festival entries do not pass through
            // resolveData.
            DayCalculatorHelper.resolveData(allDayList)
            // Reads the stored config again at this point, so the festival toggle as last saved
            // decides inclusion.
            if (appRepo.getRecentDayConfig().includeRecentFestivalReal()) {
                allDayList.addAll(FestivalHelper.getFestivalDayList())
            }
            // the nearest day, or null when there is none
            day = try {
                // first() throws on an empty list, which the catch turns into null.
                allDayList.sortedWith(DaySortLeftTimeASCNoTop()).first()
            } catch (e: Exception) {
                null
            }
            renderWidgetConfig()
        }
    }

    private fun renderWidgetConfig() {
        launch {
            // Re-reads the config from the repository, and postValue allows posting from a
            // background coroutine.
            widgetDTO.postValue(appRepo.getRecentDayConfig())
        }
    }

    fun doShowDate(showDate: Boolean) {
        loge("showDate = $showDate")
        appRepo.saveRecentDayConfig {
            this.showDate = showDate
        }
        renderWidgetConfig()
    }

    fun includeRecentFestival(includeRecentFestival: Boolean) {
        loge("includeRecentFestival = $includeRecentFestival")
        appRepo.saveRecentDayConfig {
            this.includeRecentFestival = includeRecentFestival
        }
        renderWidgetConfig()
    }

    fun doWidgetCorner(cornerRadius: Float) {
        appRepo.saveRecentDayConfig {
            this.cornerRadius = cornerRadius
        }
        renderWidgetConfig()
    }

    fun doTextSize(textSize: Float) {
        appRepo.saveRecentDayConfig {
            this.textSize = textSize
        }
        renderWidgetConfig()
    }

    fun doTransparency(transparency: Int) {
        appRepo.saveRecentDayConfig {
            this.widgetTransparency = transparency
        }
        renderWidgetConfig()
    }

    fun doTextColor(textColor: String) {
        appRepo.saveRecentDayConfig {
            this.textColor = textColor
        }
        renderWidgetConfig()
    }

    fun reset() {
        appRepo.saveRecentDayConfig {
            // Because of the lambda receiver, this calls the config's own reset, not this view
            // model's.
            this.reset()
        }
        renderWidgetConfig()
    }

    fun resetTextColor() {
        appRepo.saveRecentDayConfig {
            this.textColor = ""
        }
        renderWidgetConfig()
    }

    val submitSuccess = BusMutableLiveData<Boolean>()

    fun submit() {
        launch {
            // Only ever posts true.
            submitSuccess.postValue(true)
        }
    }
}
