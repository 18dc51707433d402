/*
 * Drives the VIP membership screen: it loads the user and the VIP packages, checks and redeems
 * licences, starts Alipay, WeChat Pay and UnionPay orders, confirms payments with the server,
 * lists QQ groups and reads the agreement text. Each network action runs through the inherited
 * launch, called with a name, a work block, an optional second block and an optional third block;
 * where shown, the second clears the progress bar and the third posts the failure. Results go to
 * BusMutableLiveData fields that the screen observes. For Alipay the whole flow runs here: order,
 * SDK payment and server check. For WeChat the server check is a separate call to checkWePayOrder.
 */
package com.torvinor.remember.mod_domestic.page.vip

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.alipay.sdk.app.PayTask
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.repository.entity.po.LicenceDTO
import com.torvinor.repository.entity.po.QQGroupsDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.VipPackageDTO
import com.torvinor.repository.entity.vo.WePayResultVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.mGson
import com.torvinor.weixin.WeChatCenter

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserVipVm(application: Application) : BaseViewModelImpl(application) {

    private val remoteUserRepo by lazy {
        RepositoryFactory.remote().accountRepository()
    }
    private val remoteVipRepo by lazy {
        RepositoryFactory.remote().vipRepository()
    }
    private val remoteAppRepo by lazy {
        RepositoryFactory.remote().appRepository()
    }

    val vipPackage = BusMutableLiveData<List<VipPackageDTO>>()

    val validLicence = BusMutableLiveData<LicenceDTO?>()
    val joinSuccess = BusMutableLiveData<Boolean>()

    val userDTO = BusMutableLiveData<UserInfoDTO>()
    val aliPaySuccess = BusMutableLiveData<Pair<Boolean, String>>()
    val wePaySuccess = BusMutableLiveData<Pair<Boolean, String>>()

    val qqGroups = BusMutableLiveData<List<QQGroupsDTO>>()

    // Getter-call forms of the LiveData above, for the screen that reads them that way.
    @JvmName("userDTOLive") fun getUserDTO() = userDTO
    @JvmName("vipPackageLive") fun getVipPackage() = vipPackage
    @JvmName("validLicenceLive") fun getValidLicence() = validLicence
    @JvmName("joinSuccessLive") fun getJoinSuccess() = joinSuccess
    @JvmName("aliPaySuccessLive") fun getAliPaySuccess() = aliPaySuccess
    @JvmName("wePaySuccessLive") fun getWePaySuccess() = wePaySuccess
    @JvmName("qqGroupsLive") fun getQqGroups() = qqGroups
    @JvmName("snackBarLive") fun getSnackBar() = snackBar

    /**
     * Posts the cached user from UserCenter first. Unless justLocal is set or there is no network,
     * it then fetches the user from the server, stores it in UserCenter and posts it again.
     * Observers can therefore get two values: the local one, then the remote one.
     */
    fun getUserInfo(justLocal: Boolean = false) {
        launch("getUserInfo", {
            userDTO.postValue(UserCenter.getUserInfo())
            if (justLocal) return@launch

            if (!isNetworkAlive()) return@launch

            val dto = remoteUserRepo.getUserInfo()
            dto.result?.let {

                UserCenter.setUserInfo(it)
                userDTO.postValue(it)
            }
        }, null, {

        })
    }

    fun getVipPackages() {
        launch("getVipPackages", {
            val dto = remoteVipRepo.getVipPackages()
            vipPackage.value = dto.result
        }, null, {

        })
    }

    fun getValidLicence(id: String) {
        launch("getValidLicence", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteVipRepo.getValidLicence(id)
            // A null result is posted as it is. The error block also posts null, so observers see
            // null both when there is no valid licence and when the call fails.
            validLicence.postValue(dto.result)
        }, {
            progressBar.postValue(null)
        }, {
            validLicence.postValue(null)
        })
    }

    fun useLicence(id: String) {
        launch("useLicence", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteVipRepo.useLicence(id)
            // True is posted whenever the call returns without throwing. The response is not
            // inspected.
            joinSuccess.postValue(true)
        }, {
            progressBar.postValue(null)
        }, {
            joinSuccess.postValue(false)
        })
    }

    fun getAliPayOrder(packageId: String, activity: Activity) {
        launch("getAlipayOrder", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteVipRepo.getAlipayOrder(packageId)

            if (dto.status == 200) {
                dto.result?.let {
                    // payV2 blocks while the Alipay payment UI runs, so it is moved off the main
                    // thread. Its second argument, true, asks the SDK to show its own loading
                    // view.
                    withContext(Dispatchers.IO) {
                        val payTask = PayTask(activity)
                        val result = payTask.payV2(it.payData, true)

                        // The SDK returns a map of strings. Only resultStatus and memo are read
                        // here.
                        val resultStatus = result["resultStatus"]
                        val outTradeNo = it.orderNo

                        // "9000" is the Alipay status for a completed payment
                        if (TextUtils.equals(
                                resultStatus,
                                "9000"
                            )
                        ) {
                            // This suspend call runs inside the same IO context. Success is
                            // reported only after the server confirms the order, not on the SDK
                            // status alone.
                            checkAliPayOrder(outTradeNo)
                        } else {
                            aliPaySuccess.postValue(
                                Pair(
                                    false,
                                    result["memo"] ?: ""
                                )
                            )
                        }
                    }
                }
            } else {
                aliPaySuccess.postValue(Pair(false, dto.message))
            }
        }, {
            progressBar.postValue(null)
        }, {
            aliPaySuccess.postValue(Pair(false, it.message))
        })
    }

    fun getWePayOrder(packageId: String) {
        launch("getWepayOrder", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteVipRepo.getWePayOrder(packageId)

            if (dto.status == 200) {
                dto.result?.let {
                    // A missing order number ends the whole launch block. Nothing is posted, so
                    // the screen gets no result, and only the progress bar is cleared.
                    val orderNo = it.orderNo ?: return@launch
                    dto.result?.payData?.let {
                        // payData is a JSON string that is parsed into the WeChat request fields.
                        // Whether the payment succeeds is not known here; it is confirmed later
                        // through checkWePayOrder.
                        val wePayResult = mGson.fromJson(it, WePayResultVO::class.java) ?: return@launch
                        WeChatCenter.requestPay(
                            orderNo,
                            wePayResult.prepayId,
                            wePayResult.appId,
                            wePayResult.partnerId,
                            wePayResult.nonceStr,
                            wePayResult.timeStamp,
                            wePayResult.sign
                        )
                    }
                }
            } else {
                wePaySuccess.postValue(Pair(false, dto.message))
            }
        }, {
            progressBar.postValue(null)
        }, {
            wePaySuccess.postValue(Pair(false, it.message))
        })
    }

    /**
     * Holds the order number of the most recent UnionPay order. It is written only by
     * getUnionPayOrder.
     */
    private var unionPayoutTradeNo = ""
    fun getUnionPayOrder(packageId: String, activity: FragmentActivity) {
        launch("getUnionOrder", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteVipRepo.getUnionOrder(packageId)

            if (dto.status == 200) {
                dto.result?.let {
                    // The order number is stored before payData is checked. A missing payData
                    // still ends the block silently, but the number stays stored.
                    unionPayoutTradeNo = it.orderNo ?: return@launch
                    UnionPayUtils.unionPay(it.payData ?: return@launch, activity)
                }
            } else {
                // UnionPay failures are posted on wePaySuccess, so the screen receives them on the
                // same channel as WeChat Pay failures.
                wePaySuccess.postValue(Pair(false, dto.message))
            }
        }, {
            progressBar.postValue(null)
        }, {
            wePaySuccess.postValue(Pair(false, it.message))
        })
    }

    var unionPayOutOrder: String = ""
    fun checkUnionPayOrder() {
    }

    /**
     * This is a plain suspend function, so it runs in the caller's coroutine instead of starting
     * its own. A null trade number is sent as an empty string.
     */
    private suspend fun checkAliPayOrder(outTradeNo: String?) {
        val orderDto = remoteVipRepo.checkAliOrder(outTradeNo ?: "")
        // Only an explicit true counts as paid. False or a null result posts failure with the
        // server message.
        if (orderDto.result == true) {
            aliPaySuccess.postValue(Pair(true, ""))
        } else {
            aliPaySuccess.postValue(Pair(false, orderDto.message))
        }
    }

    /**
     * Launches its own coroutine. The error block reports a thrown failure the same way as an
     * unpaid order, with success set to false.
     */
    fun checkWePayOrder(outTradeNo: String) {
        launch("checkWePayOrder", {
            val orderDto = remoteVipRepo.checkWePayOrder(outTradeNo)
            if (orderDto.result == true) {
                wePaySuccess.postValue(Pair(true, ""))
            } else {
                wePaySuccess.postValue(Pair(false, orderDto.message))
            }
        }, null, {
            wePaySuccess.postValue(Pair(false, it.message))
        })
    }

    fun prePayCheckAliPayOrder() {
        launch("prePayCheckAliPayOrder", {
            // The return value is ignored. The call matters only for what it does on the server
            // before the user data is reloaded.
            remoteVipRepo.prePayCheckOrders()
        }, {
            // Runs in the second block, after the server call. getUserInfo is called with
            // justLocal false, so the user is reloaded from the server when the network is up.
            getUserInfo()
        })
    }

    fun getQQGroupList() {
        launch("getQQGroupList", {
            progressBar.postValue(ProgressBarVO())
            val dto = remoteAppRepo.getQQGroups()
            // On any status other than 200 nothing is posted, and qqGroups keeps its previous
            // value.
            if (dto.status == 200) {
                qqGroups.postValue(dto.result)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    /**
     * Reads the asset synchronously on the calling thread. Every line gets a trailing newline, so
     * a file of two lines comes back as "a\nb\n". On IOException the text read so far is returned,
     * which may be an empty string.
     */
    fun getJump2VipAgreement(activity: Activity): String {
        val builder = StringBuilder()
        try {
            val inputStream = activity.assets.open("vip_service_agreement.md")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var line = bufferedReader.readLine()
            while (line != null) {
                builder.append(line)
                builder.append("\n")
                line = bufferedReader.readLine()
            }
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
