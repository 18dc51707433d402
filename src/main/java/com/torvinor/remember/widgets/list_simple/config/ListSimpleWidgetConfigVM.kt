/*
 * Holds the simple-style list widget's configuration as live data, loading it from the local app
 * repository, editing it and saving it back. Edits such as resetColor, setDaysNum and submit act
 * on widgetDTO.value, so getAppWidgetConfig or reset should post a value first. Saving to the
 * repository and broadcasting to the list widget happen in setDaysNum and submit.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagSortCustom
import com.torvinor.repository.entity.po.widget.ListSimpleWidgetConfigDTO
import com.torvinor.repository.repository.RepositoryFactory

/**
 * @description 列表（简约样式）小部件配置 ViewModel
 */
class ListSimpleWidgetConfigVM constructor(application: Application) :
    BaseViewModelImpl(application) {


    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }

    val widgetDTO = BusMutableLiveData<ListSimpleWidgetConfigDTO>()

    var selectColorType = 0
    val tagPageDTO = BusMutableLiveData<List<TagDTO>>()

    /**
     * If the saved tag no longer exists for the current uid, the tag is cleared and the cleared
     * config is written back before posting, so observers never get a missing tag.
     */
    fun getAppWidgetConfig() {
        launch {

            val dto = localAppRepo.getListSimpleWidgetConfig()
            if (dto.tag == null) {
                widgetDTO.postValue(dto)
                return@launch
            }


            // 判断这个 tagDTO 是否被删除了
            val uid = UserCenter.uid
            val one = localTagRepo.getOne(dto.tag!!.id, uid)
            // 找不到 被删除了
            if (one == null) {
                dto.tag = null
                localAppRepo.setListSimpleWidgetConfig(dto)
            }

            widgetDTO.postValue(dto)
        }
    }

    /**
     * Posts fresh defaults without saving them; only submit persists them.
     */
    fun reset() {
        val listSimpleWidgetConfigDTO = ListSimpleWidgetConfigDTO()
        widgetDTO.postValue(listSimpleWidgetConfigDTO)
    }

    /**
     * Changes the current object in place and reposts that same object.
     */
    fun resetColor() {
        widgetDTO.value?.textColor = ""
        widgetDTO.value?.backgroundColor = ""
        widgetDTO.postValue(widgetDTO.value)
    }

    /**
     * Unlike the other edits, this saves showDaysNum at once and refreshes the widget without
     * waiting for submit.
     */
    fun setDaysNum(daysNum: Int) {
        widgetDTO.value?.showDaysNum = daysNum
        localAppRepo.saveListSimpleWidgetConfig {
            this.showDaysNum = daysNum
        }
        widgetDTO.postValue(widgetDTO.value)
        mContext.sendBroadcast2ListWidget()
    }


    fun submit() {
        launch {
            val value = widgetDTO.value
            if (value != null) {
                localAppRepo.setListSimpleWidgetConfig(value)
            }
            // Sent even when there is no value to save.
            mContext.sendBroadcast2ListWidget()
        }
    }

    fun getTagList() {
        launch {
            val uid = UserCenter.uid
            val list = localTagRepo.getList(uid)
            val sortedWith = list.sortedWith(TagSortCustom())
            tagPageDTO.postValue(sortedWith)
        }
    }

}
