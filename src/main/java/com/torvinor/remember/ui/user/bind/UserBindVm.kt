/*
 * Backs the account binding screen: it loads the user profile, binds and unbinds email, QQ and
 * WeChat through the remote account repository, and cancels the account. Each action checks the
 * network, calls the remote repository, then either refreshes the profile through getUserInfo and
 * posts a success message to snackBar, or posts the server's message instead. A ProgressBarVO is
 * posted while a request runs, and null is posted in the trailing block given to launch.
 * UserCenter.userInfo is shared state: getUserInfo both reads it and overwrites it. Cancellation
 * deletes the local data for the current uid and then logs the user out.
 */
package com.torvinor.remember.ui.user.bind

import android.app.Application
import android.content.Intent
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.ktx.forceRefreshAllWidgets
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.delay

class UserBindVm(application: Application) : BaseViewModelImpl(application) {

    /**
     * The repositories are lazy, so each is created on first use; the local day, tag and relation
     * repositories are used only by userCancellation.
     */
    private val remoteUserRepo by lazy { RepositoryFactory.remote().accountRepository() }
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }
    private val localRelationDayTagepo by lazy { RepositoryFactory.local().relationDayTagRepository() }
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    /**
     * The screen observes this; one getUserInfo call can post twice, first the cached UserCenter
     * value and then the server value.
     */
    val userDTO = BusMutableLiveData<UserInfoDTO>()

    fun getUserInfo() {
        launch {
            // The cached info is posted before the network check, so the screen gets a value even
            // offline.
            userDTO.postValue(UserCenter.userInfo)
            if (isNetworkAlive() == false) {
                return@launch
            }
            val dto = remoteUserRepo.getUserInfo()
            // A null result leaves the cached info in place; UserCenter is overwritten only when
            // the server returns a user.
            if (dto.result == null) {
                return@launch
            }
            UserCenter.userInfo = dto.result!!
            userDTO.postValue(dto.result!!)
        }
    }

    fun unbindEmail() {
        launch("unbindEmail", {
            if (isNetworkAlive() == false) { return@launch }
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.unbindEmail()
            // Success here means status 200, while userCancellation checks result == true instead.
            if (dto.status == 200) {
                // getUserInfo starts its own coroutine, so the refreshed profile may arrive after
                // the snackbar message.
                getUserInfo()
                snackBar.postValue( mContext.getString(R.string.base_action_success, mContext.getString(R.string.module_userinfo_unbind_email)))
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    //绑定QQ
    fun bindQQ(accessToken: String) {
        launch("bindQQ", {
            progressBar.postValue(ProgressBarVO())
            if (isNetworkAlive() == false) { return@launch }
            val dto = remoteUserRepo.bindQQ(accessToken)
            if (dto.status == 200) {
                getUserInfo()
                snackBar.postValue(AppData.context.getString(R.string.module_userinfo_bind_success))
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }
    fun unbindQQ() {
        launch("unbindQQ", {
            if (isNetworkAlive() == false) { return@launch }
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.unbindQQ()
            if (dto.status == 200) {
                getUserInfo()
                snackBar.postValue( mContext.getString(R.string.base_action_success, mContext.getString(R.string.module_userinfo_unbind_qq)))
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    fun bindWechat(accessToken: String) {
        launch("bindWechat", {
            if (isNetworkAlive() == false) { return@launch }
            val dto = remoteUserRepo.bindWechatV2(accessToken)
            if (dto.status == 200) {
                getUserInfo()
                snackBar.postValue(AppData.context.getString(R.string.module_userinfo_bind_success))
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }
    fun unbindWechat() {
        launch("unbindWechat",{
            if (isNetworkAlive() == false) { return@launch }
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.unbindWechat()
            if (dto.status == 200) {
                getUserInfo()
                snackBar.postValue( mContext.getString(R.string.base_action_success, mContext.getString(R.string.module_userinfo_unbind_wechat)))
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    //注销
    fun userCancellation() {
        // This check runs before launch, so when offline nothing is launched and no progress bar
        // appears.
        if (isNetworkAlive() == false) { return }
        launch("userCancellation", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.userCancellation()
            if (dto.result == true) {
                // The uid is read here, before UserCenter.logOut runs at the end, so all three
                // deletes target the account being cancelled.
                val uid = UserCenter.uid
                // Relation rows are deleted first, then tags, then days.
                localRelationDayTagepo.deleteByUid(uid)
                localTagRepo.deleteByUid(uid)
                localDayRepo.deleteByUid(uid)

                progressBar.postValue(null)

                snackBar.postValue(AppData.context.getString(R.string.operation_success))
                // The reset steps below wait 500 ms after the success message is posted.
                delay(500)
                //重置提醒
                AppReminderHelper.reset()
                AppData.context.stopService(Intent(AppData.context, CalendarInitService::class.java))
                //强制刷新组件
                AppData.context.forceRefreshAllWidgets()
                //退出登录
                UserCenter.logOut()
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    /**
     * This is not wrapped in launch, so the caller receives whatever getAppConfig returns
     * directly.
     */
    fun getAppShare() = localAppRepo.getAppConfig()
}
