/*
 * Holds the state of the medium list widget's settings screen. It loads the stored config into
 * widgetDTO and clears a tag that no longer exists for the current user. The screen edits that
 * shared object in place, and submit or setDaysNum write it to the local app repository and then
 * broadcast to the widget.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.app.Application
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagSortCustom
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO
import com.torvinor.repository.repository.RepositoryFactory

class ListMediumWidgetConfigVM(application: Application) : BaseViewModelImpl(application) {

  private val localAppRepo by lazy {
    RepositoryFactory.local().appRepository()
  }
  val widgetDTO = BusMutableLiveData<ListMediumWidgetConfigDTO>()
  val tagPageDTO = BusMutableLiveData<List<TagDTO>>()
  var selectColorType = 0

  private val localTagRepo by lazy {
    RepositoryFactory.local().tagRepository()
  }

  fun getAppWidgetConfig() {
    launch {
      val config = localAppRepo.listMediumWidgetConfig
      // A config with no tag needs no lookup, so it is posted as loaded.
      if (config.tag == null) {
        widgetDTO.postValue(config)
        return@launch
      }

      // 标签已不存在时，清除配置中的标签
      val dto = localTagRepo.getOne(config.tag!!.id, UserCenter.uid)
      if (dto == null) {
        // Saving the cleared tag means later loads skip this lookup.
        config.tag = null
        localAppRepo.listMediumWidgetConfig = config
      }

      widgetDTO.postValue(config)
    }
  }

  /**
   * 重置（恢复初始默认配置）
   */
  fun reset() {
    // The stored config is untouched until submit is called.
    val config = ListMediumWidgetConfigDTO()
    widgetDTO.postValue(config)
  }

  fun resetColor() {
    widgetDTO.value?.textColor = ""
    widgetDTO.value?.backgroundColor = ""
    widgetDTO.postValue(widgetDTO.value)
  }

  fun setDaysNum(daysNum: Int) {
    widgetDTO.value?.showDaysNum = daysNum

    localAppRepo.saveListMediumWidgetConfig {
      showDaysNum = daysNum
    }
    widgetDTO.postValue(widgetDTO.value)
    mContext.sendBroadcast2ListWidget()
  }

  /**
   * 提交配置
   */
  fun submit() {
    launch {
      // If nothing has loaded yet, nothing is saved, but the broadcast still goes out.
      widgetDTO.value?.run {
        localAppRepo.listMediumWidgetConfig = this
      }

      mContext.sendBroadcast2ListWidget()
    }
  }

  fun getTagList() {
    launch {
      val list = localTagRepo.getList(UserCenter.uid)
      tagPageDTO.postValue(list.sortedWith(TagSortCustom()))
    }
  }


}
