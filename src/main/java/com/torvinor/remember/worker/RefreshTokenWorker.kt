/*
 * Renews the login token in the background when the device has network access and the login is
 * valid. The time of the last token save comes from the local app config. If it lies more than
 * seven days back, a coroutine on MainScope with the IO dispatcher calls the remote refresh and
 * stores the new token and the current time. doWork returns without waiting for that coroutine, so
 * the refresh outcome never reaches the work result.
 */
package com.torvinor.remember.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torvinor.center.UserCenter
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.moreThanDays
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RefreshTokenWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    internal val remoteAccountRepo by lazy { RepositoryFactory.remote().accountRepository() }
    private val TAG = "RefreshTokenWorker"


    override fun doWork(): Result {
        // If either network or valid login is missing, the work fails at once.
        if (!haveNetAndLoginCondition(this)) {
            //有网络并且登录有效，才会做刷新token的操作(如果两者中有一者并不满足)，就不会刷新Token
            return Result.failure()
        }
        val date = Date()
        // A missing timestamp becomes 0, the epoch.
        date.time = localAppRepo.getAppConfig().setTokenTime ?: 0L
        MainScope().launch(Dispatchers.IO) {
            try {
                // A token saved within the last seven days ends the coroutine without any remote
                // call.
                if (!moreThanDays(date, 7))
                    return@launch
                val intervalDate = remoteAccountRepo.refreshToken()
                try {
                    // Only status 200 stores the token; saving the new time restarts the seven-day
                    // window. Exceptions from the call or the save are caught and ignored.
                    if (intervalDate.status == 200)
                        UserCenter.setToken(AuthDTO(intervalDate.result.toString()))
                            .also { localAppRepo.saveConfigStuff { setTokenTime = System.currentTimeMillis() } }
                } catch (e: java.lang.Exception) {

                }
            } catch (e: java.lang.Exception) {

            }
        }
        return Result.success()
    }
}
