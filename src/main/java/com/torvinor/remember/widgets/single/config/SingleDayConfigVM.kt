/*
 * Holds the state of a single-day widget's settings screen and saves it through the local
 * widget-day relation repository. The screen sets wid and did, then calls getAppWidgetConfig to
 * publish the stored record or a new one through widgetDTO. It may call reset to replace that
 * record, and calls submit to store the current value.
 */
package com.torvinor.remember.widgets.single.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalRelationDayWidgetRepo
import com.torvinor.ui.ktx.toJsonStr

class SingleDayConfigVM(application: Application) : BaseViewModelImpl(application) {

    lateinit var day: DayVO
    /**
     * An empty did means no day was picked here, so a stored record keeps its own did.
     */
    var did = ""
    var wid = -1L
    var selectColorType = 0
    private val localRelationRepo: LocalRelationDayWidgetRepo by lazy { RepositoryFactory.local().relationDayWidgetRepo() }

    val widgetDTO = MutableLiveData<RelationDayWidgetDTO>()
    val submitSuccess = BusMutableLiveData<Boolean>()

    fun getAppWidgetConfig() {
        launch {
            val widgetDTO = localRelationRepo.getInfoSync(wid)
            if (widgetDTO != null) {
                // A re-picked day (e.g. after the bound one was deleted) replaces the stored did.
                this@SingleDayConfigVM.widgetDTO.postValue(widgetDTO.also { if (did.isNotEmpty()) it.did = did })
            } else {
                this@SingleDayConfigVM.widgetDTO.postValue(RelationDayWidgetDTO(did = did, wid = wid, uid = UserCenter.getUid()))
            }
        }
    }

    /**
     * Discards any loaded or edited record for a new one built from the current did, wid and user
     * id.
     */
    fun reset() {
        launch {
            widgetDTO.postValue(RelationDayWidgetDTO(did = did, wid = wid, uid = UserCenter.getUid()))
        }
    }

    fun submit() {
        launch {
            widgetDTO.value!!.apply {
                Logger.json(toJsonStr())
            }
            val dto = widgetDTO.value ?: return@launch
            // When addOne returns null, the coroutine ends without posting, so observers of
            // submitSuccess get no signal.
            val insertResult = localRelationRepo.addOne(dto) ?: return@launch
            submitSuccess.postValue(true)
        }
    }
}
