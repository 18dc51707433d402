/*
 * Backs a user-profile screen: it shows the cached user record from UserCenter first, then
 * refreshes it and the anniversary count from local and remote repositories, publishing results
 * through BusMutableLiveData fields the screen observes. Every edit sends a UserInfoTO holding
 * only the changed fields to the remote account repository and writes the same fields into the
 * UserCenter cache. Most operations stop silently when isNetworkAlive() is false. Image changes
 * chain an upload through QiNiuCenter into either the avatar or the background update, chosen by
 * updateImageType. updateImageType must be set before updateImage is called.
 */
package com.torvinor.remember.ui.user.info

import android.app.Application
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.qiniu.QiNiuCenter
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.to.UserInfoTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository

class UserInfoVm(application: Application) : BaseViewModelImpl(application) {
    /**
     * 仓库
     */
    private val remoteUserRepo: RemoteAccountRepository by lazy {
        // Each repository is built on first use, so creating the view model does not touch
        // RepositoryFactory.
        RepositoryFactory.remote().accountRepository()
    }
    private val localDayRepo: LocalDayRepository by lazy {
        RepositoryFactory.local().dayRepository()
    }
    private val remoteDayRepo: RemoteDayRepository by lazy {
        RepositoryFactory.remote().dayRepository()
    }
    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * 数据
     */
    // 个人信息数据源
    val userDTO = BusMutableLiveData<UserInfoDTO>()

    // 更新成功后通知刷新信息
    val updateSuccess = BusMutableLiveData<UserInfoDTO>()

    // 纪念日数量
    val daysNum = BusMutableLiveData<String>()

    // 用于刷新bg
    val renderBg = BusMutableLiveData<Boolean>()

    // 图像更新类型：0为用户头像，其他为背景封面
    var updateImageType = 0

    // 日期格式标记，在0和1之间切换
    var usedDayFormat = 0

    /**
     * 加载用户信息
     */
    fun getUserInfo() {
        // Cached data is posted before any network check, so offline users still see their last
        // known profile.
        launch("getUserInfo") {
            // 先使用本地数据渲染
            userDTO.postValue(UserCenter.getUserInfo())

            // 没网不发起网络请求
            if (!isNetworkAlive()) {
                return@launch
            }

            // 这一步需要在网络请求成功后才获取
            val resultHttp = remoteUserRepo.getUserInfo()
            // A null result ends the block without overwriting the cache or posting a second
            // value, leaving the cached record on screen.
            val resultData: UserInfoDTO = resultHttp.result ?: return@launch

            // 保存到本地
            UserCenter.setUserInfo(resultData)

            // 收到数据后更新UI
            userDTO.postValue(resultData)
        }
    }

    /**
     * 获取纪念日数量，加载之后如果无网络就不需要继续了
     */
    fun getDaysNum_2() {
        // Posts the count as text: the local count alone, or "local/remote" for a valid VIP who is
        // online, so 3 local and 5 cloud days give "3/5". A missing result counts as 0, and a
        // missing user passes a null uid to the local query.
        launch(block = {
            val userInfo = UserCenter.getUserInfo()
            val userId = userInfo?.id
            val vipDTO = userInfo?.vip

            // 首先获取本地数据数量
            val localResultHttp = localDayRepo.getListWithoutTrash(uid = userId)
            val localDataNum = localResultHttp.result?.size ?: 0

            // 无网络或非VIP时只显示本地数量，不去获取云端数据
            if (!isNetworkAlive() || vipDTO == null || !vipDTO.valid) {
                daysNum.postValue("$localDataNum")
                return@launch
            }

            // 获取云端数据数量
            val remoteResultHttp = remoteDayRepo.getListWithoutTrash()
            val remoteDataNum = remoteResultHttp.result?.size ?: 0
            daysNum.postValue("$localDataNum/${remoteDataNum}")
        })
    }

    /**
     * 更新用户信息
     * @param nickName  昵称
     */
    fun updateUserInfo(nickName: String) {
        // The nickname is written to the cache whatever status comes back. Only a 200 status
        // publishes the refreshed record through updateSuccess.
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            val userTO = UserInfoTO().apply {
                this.nickname = nickName
            }
            val updateResultHttp = remoteUserRepo.updateUserInfo(userTO)

            // 更新数据后保存到本地
            UserCenter.setUserInfo {
                this.nickname = nickName
            }

            if (updateResultHttp.status == 200) {
                updateSuccess.postValue(UserCenter.getUserInfo())
            }
        })
    }

    /**
     * 更新用户信息-云同步
     * @param isSync  云同步
     */
    fun updateCloudSync(isSync: Boolean) {
        // The cache is changed before the request is sent, so a failed request still leaves the
        // new cloudsync value cached. The snackbar appears only on status 200.
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            // 更新-》保存
            UserCenter.setUserInfo {
                this.cloudsync = isSync
            }

            val userTO = UserInfoTO().apply {
                this.cloudsync = isSync
            }
            val updateHttp = remoteUserRepo.updateUserInfo(userTO)
            if (updateHttp.status == 200) {
                snackBar.postValue(AppData.context.getString(R.string.operation_success))
            }
        })
    }

    /**
     * 更新图像，先上传到七牛，再更新头像或背景壁纸
     * @param imagePath String 本地的图像路径
     */
    fun updateImage(imagePath: String) {
        // The progress bar is shown with a ProgressBarVO and cleared by posting null in onFinal.
        // The avatar and background methods each start their own launch and check the network
        // again.
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            // 先上传到七牛
            progressBar.postValue(ProgressBarVO())
            val imageUrl = QiNiuCenter.upload(imagePath)

            // 区分是用户头像还是背景壁纸
            if (updateImageType == 0) {
                updateAvatarUrl(imageUrl)
            } else {
                updateBackgroundUrl(imageUrl)
            }
        }, onFinal = {
            // 关闭加载框
            progressBar.postValue(null)
        })
    }

    /**
     * 更新用户头像
     */
    fun updateAvatarUrl(imageUrl: String) {
        // Unlike updateUserInfo, the cache changes only after a 200 status. Success both refreshes
        // observers and shows a snackbar.
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            // 更新云端
            val userTO = UserInfoTO().apply {
                this.avatar = imageUrl
            }
            val updateHttp = remoteUserRepo.updateUserInfo(userTO)
            if (updateHttp.status == 200) {
                // 成功后更新缓存
                UserCenter.setUserInfo {
                    this.avatar = imageUrl
                }

                updateSuccess.postValue(UserCenter.getUserInfo())
                snackBar.postValue(AppData.context.getString(R.string.operation_success))
            }
        })
    }

    /**
     * 更新背景壁纸
     */
    fun updateBackgroundUrl(imageUrl: String) {
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            // 更新云端
            val userTO = UserInfoTO().apply {
                this.home_bg_url = imageUrl
                // The background effect setting is always reset to this fixed string alongside a
                // new image. The same value goes into the cache, so both stay the same.
                this.home_bg_setting = "20,0,100"
            }
            val updateHttp = remoteUserRepo.updateUserInfo(userTO)
            if (updateHttp.status == 200) {
                // 成功后更新缓存
                UserCenter.setUserInfo {
                    this.home_bg_url = imageUrl
                    this.home_bg_setting = "20,0,100"
                }
                // renderBg carries no data. Observers read the updated cache themselves.
                renderBg.postValue(true)
            }
        })
    }

    /**
     * 移出背景壁纸
     */
    fun removeBackgroundUrl() {
        // This method has no network check, unlike the other update methods. An empty home_bg_url
        // marks the background as removed. home_bg_setting is left unchanged.
        launch(block = {
            // 更新云端
            val userTO = UserInfoTO().apply {
                this.home_bg_url = ""
            }
            val updateHttp = remoteUserRepo.updateUserInfo(userTO)
            if (updateHttp.status == 200) {
                // 成功后更新缓存
                UserCenter.setUserInfo {
                    this.home_bg_url = ""
                }
                renderBg.postValue(true)
            }
        })
    }

    /**
     * 修改时间格式
     */
    fun toggleUsedDayFormat() {
        // Only 0 maps to 1; every other value, such as 1 or 5, maps to 0. The flag stays in memory
        // and is not saved.
        usedDayFormat = if (usedDayFormat == 0) {
            1
        } else {
            0
        }
    }

    /**
     * 保存 背景壁纸效果设置
     */
    fun updateBgSetting(bgSetting: String) {
        // The caller supplies the setting string, so its format is whatever the screen builds. It
        // is stored only after a 200 status.
        launch(block = {
            // 首先保证网络
            if (!isNetworkAlive()) {
                return@launch
            }

            val userTO = UserInfoTO().apply {
                this.home_bg_setting = bgSetting
            }
            val updateHttp = remoteUserRepo.updateUserInfo(userTO)
            if (updateHttp.status == 200) {
                // 成功后更新缓存
                UserCenter.setUserInfo {
                    this.home_bg_setting = bgSetting
                }
                renderBg.postValue(true)
            }
        })
    }

    /**
     * 获取分享所需资料
     */
    fun getAppShare(): AppConfigPO {
        // This runs directly on the calling thread rather than inside launch, returning the
        // locally stored config.
        return localAppRepo.getAppConfig()
    }
}
