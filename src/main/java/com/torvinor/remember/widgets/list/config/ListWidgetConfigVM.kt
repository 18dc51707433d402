/*
 * Holds the state for configuring a list widget: the widget id being configured, plus observable
 * holders for that widget's config and for a tag list. Both data-access objects come from the
 * shared database the first time they are read.
 */
package com.torvinor.remember.widgets.list.config

import android.app.Application
import c5.DatabaseManager
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.dto.AppWidgetConfigDTO
import com.torvinor.repository.entity.dto.TagDTO
import d5.AppWidgetDao
import d5.TagDao

class ListWidgetConfigVM(application: Application) : BaseViewModelImpl(application) {
    private val appWidgetDao: AppWidgetDao by lazy { DatabaseManager.db.appWidgetDao() }
    private val tagDao: TagDao by lazy { DatabaseManager.db.tagDao() }
    /**
     * Starts at 0, and no code in this class assigns it.
     */
    var widgetId = 0

    val appWidgetConfigLiveData = BusMutableLiveData<AppWidgetConfigDTO>()
    val tagListLiveData = BusMutableLiveData<List<TagDTO>?>()
}
