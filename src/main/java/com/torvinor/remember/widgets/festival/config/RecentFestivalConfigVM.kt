/*
 * View model for the recent-festival widget settings screen. Each do/reset method writes holiday
 * fields into the stored app config through saveConfigStuff, then calls renderWidgetConfig, which
 * reads the whole config again in a coroutine and posts it to widgetDTO so observers redraw from
 * stored values. submit only signals the screen through submitSuccess.
 */
package com.torvinor.remember.widgets.festival.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

class RecentFestivalConfigVM(application: Application) : BaseViewModelImpl(application) {

    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    /**
     * Read once, on first access; first() throws if the festival list is empty.
     */
    val day: DayVO by lazy {
        FestivalHelper.getFestivalDayList().first()
    }

    val widgetDTO = MutableLiveData<AppConfigPO>()

    val submitSuccess = BusMutableLiveData<Boolean>()

    fun renderWidgetConfig() {
        launch {
            val appConfig = appRepo.getAppConfig()
            // postValue can be called from any thread, so this works whatever dispatcher launch
            // uses.
            widgetDTO.postValue(appConfig)
        }
    }

    fun doShowDate(showDate: Boolean) {
        appRepo.saveConfigStuff {
            showHolidayDate = showDate
        }
        renderWidgetConfig()
    }

    fun doWidgetCorner(cornerRadius: Float) {
        appRepo.saveConfigStuff {
            holidayCornerRadius = cornerRadius
        }
        renderWidgetConfig()
    }

    fun doTextSize(textSize: Float) {
        appRepo.saveConfigStuff {
            holidayTextSize = textSize
        }
        renderWidgetConfig()
    }

    fun doTransparency(transparency: Int) {
        appRepo.saveConfigStuff {
            holidayWidgetTransparency = transparency
        }
        renderWidgetConfig()
    }

    fun doTextColor(textColor: String) {
        appRepo.saveConfigStuff {
            holidayTextColor = textColor
        }
        renderWidgetConfig()
    }

    /**
     * Restores date visibility, a 16 corner radius, 14 text size and the text colour; transparency
     * keeps its current value.
     */
    fun reset() {
        appRepo.saveConfigStuff {
            showHolidayDate = false
            holidayCornerRadius = 16f
            holidayTextSize = 14f
            holidayTextColor = ""
        }
        renderWidgetConfig()
    }

    fun resetTextColor() {
        appRepo.saveConfigStuff {
            holidayTextColor = ""
        }
        renderWidgetConfig()
    }

    /**
     * Saves nothing itself, because every setter above has already written its change.
     */
    fun submit() {
        launch {
            submitSuccess.postValue(true)
        }
    }
}
