/*
 * Fetches the QQ group list from the remote app repository for the settings screen. It shows a
 * progress bar while loading and publishes the groups through qqGroups.
 */
package com.torvinor.remember.ui.setting

import android.app.Application
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.repository.entity.po.QQGroupsDTO
import com.torvinor.repository.repository.RepositoryFactory

class SettingVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * Created on first use.
     */
    private val remoteAppRepo by lazy { RepositoryFactory.remote().appRepository() }

    val qqGroups = BusMutableLiveData<List<QQGroupsDTO>>()

    fun getQQGroupList() {
        launch("getQQGroupList", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteAppRepo.getQQGroups()
            // Only status 200 publishes the result; any other status leaves qqGroups unchanged.
            if (dto.status == 200) {
                qqGroups.postValue(dto.result)
            }
        }, {
            // Resets the progress value posted at the start of the request to null.
            progressBar.postValue(null)
        })
    }
}
