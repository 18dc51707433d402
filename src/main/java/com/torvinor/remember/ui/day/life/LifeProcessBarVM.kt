/*
 * Keeps the state of the life process bar screen. updateUserInfo sends a birthday and lunar flag
 * to the account service and copies them into UserCenter when the request succeeds.
 * getLifeProcessBarConfig reads the stored bar settings and lays the user's birthday over them.
 */
package com.torvinor.remember.ui.day.life

import android.app.Application

import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.repository.entity.po.LifeProcessBarDTO
import com.torvinor.repository.entity.to.UserInfoTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository

class LifeProcessBarVM(application: Application) : BaseViewModelImpl(application) {
    var isFromApp = false
    val isEditMode = BusMutableLiveData<Boolean>()


    private val remoteUserRepo: RemoteAccountRepository by lazy {
        RepositoryFactory.remote().accountRepository()
    }

    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    fun updateUserInfo(birthday: String, isLunar: Boolean) {
        launch("updateUserInfo") {
            // Returns without sending a request when haveNetAndLoginCondition reports false for
            // this view model.
            if (!haveNetAndLoginCondition(this@LifeProcessBarVM)) {
                return@launch
            }
            val baseResponse = remoteUserRepo.updateUserInfo(UserInfoTO().apply {
                this.birthday = birthday
                this.islunar = isLunar
            })
            // UserCenter's cached info changes only after a 200 status, so a failed request leaves
            // the local birthday as it was.
            if (baseResponse.status == 200) {
                UserCenter.setUserInfo {
                    this.birthday = birthday
                    this.islunar = isLunar
                }
            }
        }
    }

    /** Property form of getLifeProcessBarConfig(), for callers that read mVM.lifeProcessBarConfig. */
    @get:JvmName("lifeProcessBarConfigValue") val lifeProcessBarConfig: LifeProcessBarDTO get() = getLifeProcessBarConfig()

    fun getLifeProcessBarConfig(): LifeProcessBarDTO {
        return localAppRepo.lifeProcessBarConfig.apply {
            UserCenter.getUserInfo()?.let {
                // A blank or missing user birthday keeps the stored birthday and lunar flag.
                // Otherwise both come from the user, and a null lunar flag is read as false.
                if (!it.birthday.isNullOrBlank()) {
                    isLunar = it.islunar ?: false
                    birthday = it.birthday ?: ""
                }
            }
        }
    }
}
