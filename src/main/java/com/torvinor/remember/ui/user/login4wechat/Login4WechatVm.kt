/*
 * View model that trades a WeChat authorization code for user info through ApiService and
 * publishes the result in userInfoLiveData for the login activity to observe; each service is
 * resolved from its provider on first use.
 */
package com.torvinor.remember.ui.user.login4wechat

import android.app.Application
import api.ApiService
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.repository.entity.dto.UserInfoDTO
import data.DataSource
import data.ServiceLocator
import provider.ApiProvider
import provider.RepositoryProvider

class Login4WechatVm(application: Application) : BaseViewModelImpl(application) {

    /**
     * Api 服务
     */
    val apiService: ApiService by lazy {
        ApiProvider.factory.apiService()
    }

    /**
     * 服务管家
     */
    val serviceLocator: ServiceLocator by lazy {
        RepositoryProvider.repository.serviceLocator()
    }

    /**
     * 数据源
     */
    val dataSource: DataSource by lazy {
        RepositoryProvider.repository.dataSource()
    }

    /**
     * 用户信息
     */
    val userInfoLiveData: BusMutableLiveData<UserInfoDTO> = BusMutableLiveData()

    /**
     * 使用微信授权码登录
     */
    fun login4Wechat(code: String) {
        execute("login4wechat", {
            // postValue, unlike setValue, may be called from any thread, and LiveData hands the
            // value to observers on the main thread.
            userInfoLiveData.postValue(apiService.login4Wechat(code))
        }, {
        }, {
        })
    }

}
