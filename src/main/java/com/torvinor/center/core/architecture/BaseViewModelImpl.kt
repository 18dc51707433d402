package com.torvinor.center.core.architecture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.coroutine.ErrorHandler
import com.torvinor.center.core.coroutine.ErrorResponse
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.lib_core.logd
import com.torvinor.lib_core.loge
import com.torvinor.repository.core.CombineJobs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.system.measureTimeMillis

abstract class BaseViewModelImpl(application: Application) : AndroidViewModel(application) {

    val progressBar = BusMutableLiveData<ProgressBarVO>()
    val toast = BusMutableLiveData<String>()
    val snackBar = BusMutableLiveData<String>()

    val mContext by lazy {
        AppData.getContext()
    }

    private val combineJobs by lazy {
        CombineJobs()
    }


    companion object {
        const val TAG = "vm_remember"
    }

    fun launch(
        key: String = UUID.randomUUID().toString(),
        block: suspend () -> Unit
    ) {
        // Same as the full overload without onFinal or error; the returned Job is discarded.
        launch(key, block, null, null)
    }

    /**
     * 同一个key的任务未结束时不会重复启动，此时返回null
     */
    fun launch(
        key: String = UUID.randomUUID().toString(),
        block: suspend () -> Unit,
        onFinal: (suspend () -> Unit)? = null,
        error: (suspend (e: ErrorResponse) -> Unit)? = null
    ): Job? = if (combineJobs.isCancel(key)) {
        logd(">>> ID：$key 位置:${this::class.java.simpleName}", TAG)
        viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                val time = measureTimeMillis { block.invoke() }
                logd("ID：$key 耗时:$time" + "毫秒 <<<", TAG)

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // CancellationException is rethrown above, so a cancelled job does not reach
                // this error branch.
                val errorResponse = ErrorHandler.handle(e)
                if (error == null) {
                    loge("status = ${errorResponse.status}")
                    // The token-expiry prompt is shown only when no error callback is given; a
                    // caller passing error must handle 401 itself.
                    if (errorResponse.status == 401) {
                        //登录过期，需要重新登录
                        UserCenter.showTokenExpireSnackbar()
                    } else {
                        snackBar.postValue(errorResponse.message)
                    }

                } else {
                    error.invoke(errorResponse)
                }
                loge("=== key：$key === 位置:${this::class.java.simpleName}", TAG)
                loge(e.stackTraceToString(), TAG)
            } finally {
                // Runs on success, failure and cancellation; onFinal completes before the key is
                // released, so the same key cannot relaunch until it returns.
                onFinal?.invoke()
                combineJobs.cancel(key)
            }
        }.apply { combineJobs.addJob(key, this); start() } // registered before it runs: a block that ends at once frees its key

    } else {
        null
    }

    /**
     * 比如下载文件、耗时等操作丢入IO线程处理
     */
    suspend fun <T> launchIO(block: suspend CoroutineScope.() -> T) {
        // The block's result is dropped; launchIO always returns Unit.
        withContext(Dispatchers.IO) {
            block()
        }
    }

    override fun onCleared() {
        super.onCleared()
        combineJobs.cancel()
    }
}
