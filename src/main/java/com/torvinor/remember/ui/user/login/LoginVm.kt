/*
 * Handles sign-in by email code, QQ or WeChat, and binding an email to the account, reporting
 * every outcome through the bus live data fields that the screen observes. The email and code are
 * checked before any network call. Each login or bind request then shows a progress bar, hides it
 * in the final block and sends errors to snackBar. A successful login stores the token, and
 * getUserInfo then fetches the profile, logs the user in, resets reminders, refreshes widgets and
 * runs checkLocalData. checkLocalData either reports done or asks for a sync dialog, after which
 * the screen calls migrateNoneUserData to give local rows the new uid.
 */
package com.torvinor.remember.ui.user.login

import android.app.Application
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.lib_core.loge
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.ktx.forceRefreshAllWidgets
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.ui.ktx.isEmail

class LoginVm(application: Application) : BaseViewModelImpl(application) {
    enum class TYPE {
        LOGIN,
        BIND
    }

    /**
     * The repositories are created lazily, on first use, from RepositoryFactory.
     */
    private val remoteUserRepo: RemoteAccountRepository by lazy { RepositoryFactory.remote().accountRepository() }
    private val localTagRepo: LocalTagRepository by lazy { RepositoryFactory.local().tagRepository() }
    private val localDayRepo: LocalDayRepository by lazy { RepositoryFactory.local().dayRepository() }
    private val localRelationDayTagRepo: LocalRelationDayTagRepository by lazy { RepositoryFactory.local().relationDayTagRepository() }

    /**
     * Carries the sendSms result as a string. The string template turns a null result into the
     * text "null".
     */
    val startCountDown = BusMutableLiveData<String>()
    /**
     * Posted true only when no local days, tags or relations exist after login.
     */
    val doneDTO = BusMutableLiveData<Boolean>()
    val isShowSyncDialog = BusMutableLiveData<Boolean>()
    val isSyncSuccess = BusMutableLiveData<Boolean>()
    val emailErrorTip = BusMutableLiveData<String>()
    val codeErrorTip = BusMutableLiveData<String>()
    val isBindSuccess = BusMutableLiveData<Boolean>()
    var isFromWidget = false

    private val context: AppData by lazy { AppData.getContext() }
    var type = TYPE.LOGIN

    fun getSmsCode(email: String) {
        if (!checkEmail(email)) {
            return
        }
        // Positional arguments follow the order that doLogin4Mail names: tag, block, onFinal,
        // error.
        this.launch("getSmsCode", {
            progressBar.postValue(ProgressBarVO())
            val dto = this@LoginVm.remoteUserRepo.sendSms(email)
            startCountDown.postValue("${dto.result}")
        }, {
            progressBar.postValue(null)
        }, {
            snackBar.postValue(it.message)
        })
    }

    fun doLogin4Mail(email: String, code: String) {
        if (!checkEmail(email)) {
            return
        }
        if (code.isBlank()) {
            codeErrorTip.postValue(context.getString(R.string.module_login_input_verify_code))
            return
        }

        this.launch(block = {
            progressBar.postValue(ProgressBarVO())
            val dto = this@LoginVm.remoteUserRepo.login(email, code)
            if (dto.status == 200) {
                // The login result, turned into a string, becomes the stored auth token before the
                // profile is fetched.
                UserCenter.setToken(AuthDTO(dto.result.toString()))
                getUserInfo()
            } else {
                snackBar.postValue(dto.message)
            }
        }, onFinal = {
            progressBar.postValue(null)
        }, error = {
            snackBar.postValue(it.message)
        })
    }

    fun doBind4Email(email: String, code: String) {
        if (!checkEmail(email)) {
            return
        }
        if (code.isBlank()) {
            codeErrorTip.postValue(context.getString(R.string.module_login_input_verify_code))
            return
        }

        this.launch(block = {
            progressBar.postValue(ProgressBarVO())
            val dto = this@LoginVm.remoteUserRepo.bindEmail(email, code)
            if (dto.status == 200) {
                // Only the email on the cached user info changes; the rest of the profile is left
                // as it is.
                UserCenter.setUserInfo {
                    this.email = email
                }
                isBindSuccess.postValue(true)
            } else {
                snackBar.postValue(dto.message)
            }
        }, onFinal = {
            progressBar.postValue(null)
        }, error = {
            snackBar.postValue(it.message)
        })
    }

    /**
     * Posts at most one tip and returns false on the first failed check. Blank is tested first, so
     * "   " gets the input-email tip, while "abc" passes that test and gets the correct-email tip.
     */
    private fun checkEmail(email: String): Boolean {
        loge("email=[$email]")
        if (email.isBlank()) {
            emailErrorTip.postValue(context.getString(R.string.module_login_input_email))
            return false
        }
        if (!email.isEmail()) {
            emailErrorTip.postValue(context.getString(R.string.module_login_input_correct_email))
            return false
        }
        return true
    }

    fun doLogin4QQ(accessToken: String) {
        launch("doLogin4QQ", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.loginQQ(accessToken)
            if (dto.status == 200) {
                val token = AuthDTO(dto.result.toString())
                UserCenter.setToken(token)
                // Hides the progress bar before the profile request, and onFinal posts null again
                // afterwards.
                progressBar.postValue(null)
                getUserInfo()
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        }, {
            snackBar.postValue(it.message)
        })
    }

    fun doLogin4Wechat(accessToken: String) {
        launch("doLogin4Wechat", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteUserRepo.loginWechat(accessToken)
            if (dto.status == 200) {
                UserCenter.setToken(AuthDTO(dto.result.toString()))
                progressBar.postValue(null)
                getUserInfo()
            } else {
                snackBar.postValue(dto.message)
            }
        }, {
            progressBar.postValue(null)
        }, {
            snackBar.postValue(it.message)
        })
    }

    private fun getUserInfo() {
        this@LoginVm.launch {
            // A null profile ends the coroutine silently, with no login, no reminder reset and no
            // event posted.
            val dto = remoteUserRepo.getUserInfo().result ?: return@launch
            // Logging in comes first, so the UserCenter.getUid calls that migrateNoneUserData
            // makes later return this user's uid.
            UserCenter.logIn(dto)
            AppReminderHelper.reset()
            checkLocalData()
            AppData.getContext().forceRefreshAllWidgets()
        }
    }

    // Offers a sync when data created before login exists locally
    private fun checkLocalData() {
        this.launch {
            // The names say boolean, but these hold lists. Null results from days and relations
            // fall back to empty lists, while the tag list is used as returned.
            val isContainsAnyDays = localDayRepo.getList4All("").result ?: arrayListOf()
            val isContainsAnyTags = localTagRepo.getList("")
            val isContainsAnyRelations = localRelationDayTagRepo.getList("") ?: mutableListOf()
            // All three must be empty to finish directly. For example, 0 days and 2 tags leads to
            // the sync dialog.
            if (isContainsAnyDays.isEmpty() && isContainsAnyTags.isEmpty() && isContainsAnyRelations.isEmpty()) {
                doneDTO.postValue(true)
            } else {
                isShowSyncDialog.postValue(true)
            }
        }
    }

    // Assigns all local days, tags and relations to the logged-in user
    fun migrateNoneUserData() {
        // Days and tags are updated one row at a time with the current uid. Relations are updated
        // through their did and tid pair instead, since the uid is passed separately.
        this.launch {
            (localDayRepo.getList4All("").result ?: arrayListOf())
                .forEach {
                    it.uid = UserCenter.getUid()
                    localDayRepo.updateOne(it)
                }
            localTagRepo.getList("")
                .forEach {
                    it.uid = UserCenter.getUid()
                    localTagRepo.updateOne(it)
                }
            // A null relation list skips relation updates, but success is still posted.
            localRelationDayTagRepo.getList("")
                ?.forEach {
                    localRelationDayTagRepo.updateOne4LoginUser(it.did, it.tid, UserCenter.getUid())
                }
            // Posted only after all three loops have finished inside this coroutine.
            isSyncSuccess.postValue(true)
        }
    }
}
