/*
 * Backs the main screen: it loads config, user info, tags and a paged day list, and runs the row
 * actions (delete, restore, archive, unarchive, pin) on days. Each day action keeps one order:
 * change the local repository, stop unless the status is 200 and a result came back, write that
 * result into the DayVO, post the (day, position) pair so the view can update that one row, run
 * local side work and the widget broadcast on IO, and only then push to the remote repository if
 * isUpdateCondition() holds. curDayListType, isReminder and selectedTag are shared state that
 * getTagStr and archive read back.
 */
package com.torvinor.remember.ui.main

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.remember.R
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.QQGroupsDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagSortCustom
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.VersionInfoDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.local.LocalAccountRepository
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteAppRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import com.torvinor.ui.ktx.moreThanDays
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * Each repository is built lazily from its provider on first use.
     */
    internal val localAppRepo by lazy(LocalAppRepoProvider)
    private val remoteUserRepo by lazy(RemoteUserRepoProvider)
    private val localUserRepo by lazy(LocalUserRepoProvider)
    private val localTagRepo by lazy(LocalTagRepoProvider)
    internal val localDayRepo by lazy(LocalDayRepoProvider)
    internal val remoteDayRepo by lazy(RemoteDayRepoProvider)
    internal val remoteAppRepo by lazy(RemoteAppRepoProvider)

    val permissionDialog = BusMutableLiveData<Boolean>()
    val userInfoDTO = BusMutableLiveData<UserInfoDTO?>()

    /**
     * The Int is the row's list position, so observers can change one item instead of reloading
     * the whole list.
     */
    val unDeleteIndex = BusMutableLiveData<Pair<DayVO, Int>?>()
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>?>()
    val unArchiveIndex = BusMutableLiveData<Pair<DayVO, Int>?>()
    val archiveIndex = BusMutableLiveData<Pair<DayVO, Int>?>()
    val refreshIndex = BusMutableLiveData<Pair<DayVO, Int>>()

    val dayPageVO = BusMutableLiveData<PageDTO<DayVO>?>()
    val tagPageDTO = BusMutableLiveData<List<TagDTO>>()

    /**
     * A plain MutableLiveData, written with value rather than postValue, so getTagStr and archive
     * read the new selection as soon as it is set.
     */
    val selectedTag = MutableLiveData<TagDTO?>()

    /**
     * This read happens during construction, so localAppRepo is created together with the view
     * model.
     */
    var curDayListType = localAppRepo.appConfig.dayListType
    val dayListTypeVO = BusMutableLiveData<Int>()

    val setTopSuccess = BusMutableLiveData<Boolean>()

    val versionDialog = BusMutableLiveData<VersionInfoDTO>()

    val selectedDay = BusMutableLiveData<Pair<DayVO, Int>?>()

    val noLabelDays = BusMutableLiveData<Boolean>()

    val qqGroups = BusMutableLiveData<List<QQGroupsDTO>?>()

    val redeemDialog = BusMutableLiveData<Boolean>()

    /**
     * True when sysLabelType is 1; when no tag is selected, getTagStr then shows the reminder
     * label instead of "all".
     */
    var isReminder = false

    /**
     * DataInit runs before the agreement check, and the permission dialog is posted only while the
     * agreement is still unaccepted.
     */
    fun initData() {
        launch("initData") {
            //用于数据的初始化工作
            DataInit().doAction(localAppRepo, localDayRepo)
            //确定是否需要同意用户协议
            if (!localAppRepo.appConfig.isAgreeAgreement) {
                permissionDialog.postValue(true)
            }
            isReminder = getAppShare().sysLabelType == 1
        }
    }

    /**
     * Local user info is posted first so the screen has data at once; the remote result replaces
     * it only when there is network and a login and the response carries a non-null result.
     * Failures go to getUserInfoErrorHandler.
     */
    fun getUserInfo() {
        launch(
            "getUserInfo",
            block = {
                //获取本地数据并展示给用户
                userInfoDTO.postValue(localUserRepo.getUserInfo())
                //如果没有网、没有登录则不走以下条件
                if (!haveNetAndLoginCondition()) return@launch
                //有网、有登录就网络获取一次用户信息
                val remoteData = remoteUserRepo.getUserInfo() as NormalResponseDTO<UserInfoDTO>
                //没有得到用户信息时只展示本地数据
                val remoteUserInfo = remoteData.result ?: return@launch
                //将userVO存入前端配置内
                UserCenter.userInfo = remoteUserInfo

                userInfoDTO.postValue(remoteUserInfo)
            },
            error = ::getUserInfoErrorHandler
        )
    }

    fun delete(context: Context, day: DayVO, position: Int) {
        launch("delete") {
            //本地删除操作
            val deleteResponse = localDayRepo.deleteOne(day.entity.id) as NormalResponseDTO<DayDTO>
            //未得到成功响应
            if (deleteResponse.status != 200) return@launch
            // A null result ends the coroutine before any LiveData is posted, so the list never
            // shows a half-applied delete.
            day.entity = deleteResponse.result ?: return@launch
            //删除成功回调
            deleteIndex.postValue(Pair(day, position))
            //本地数据操作
            withContext(Dispatchers.IO) {
                // Local side work and the widget refresh run on IO after the row update has been
                // posted.
                deleteDayAction(day, context)
                //更新桌面部件
                sendBroadcast2ListWidget(context)
            }
            //如果处于可更新条件
            if (isUpdateCondition()) {
                // The remote call gets the DTO returned by the local delete, so the remote copy
                // receives the same state; result was already checked non-null above.
                remoteDayRepo.deleteOne(deleteResponse.result!!.convert2TO())
            }
        }
    }

    /**
     * 恢复已删除的日子
     * @param day
     */
    fun unDelete(context: Context, day: DayVO, position: Int) {
        // Mirrors delete, but posts to unDeleteIndex and runs day.unDeleteDay instead of
        // deleteDayAction.
        launch("unDelete") {
            //本地恢复操作
            val deleteResponse = localDayRepo.unDeleteOne(day.entity.id) as NormalResponseDTO<DayDTO>
            //未得到成功响应
            if (deleteResponse.status != 200) return@launch
            day.entity = deleteResponse.result ?: return@launch
            //恢复成功回调
            unDeleteIndex.postValue(Pair(day, position))
            //本地数据操作
            withContext(Dispatchers.IO) {
                day.unDeleteDay(context)
                //更新桌面部件
                sendBroadcast2ListWidget(context)
            }
            //如果处于可更新条件
            if (isUpdateCondition()) {
                remoteDayRepo.unDeleteOne(deleteResponse.result!!.convert2TO())
            }
        }
    }

    /**
     * The page is built on IO; on any error dayPageVO is set to null so observers can tell a
     * failed load from an empty page.
     */
    fun getList(page: Int, size: Int) {
        launch(
            "getList",
            block = {
                val response = withContext(Dispatchers.IO) {
                    getListResponseAction(this@MainVM, page, size)
                }
                dayPageVO.postValue(response)
            },
            error = {
                dayPageVO.value = null
            }
        )
    }

    /**
     * Tags are posted sorted by TagSortCustom. The stored last tag is restored only if it belongs
     * to the current uid and is still in the fresh list; otherwise the selection is cleared.
     * noLabelDays is true when at least one day has no tag.
     */
    fun getTagList() {
        launch(
            "getTagList",
            block = {
                val uid = UserCenter.uid
                val tempList = localTagRepo.getList(uid)
                //排序
                tagPageDTO.postValue(tempList.sortedWith(TagSortCustom()))
                //设置一打开app就添加上次选中的标签
                val temp = selectTag4Local
                if (temp != null && temp.uid == UserCenter.uid && tempList.contains(temp))
                    selectedTag.value = temp
                else selectedTag.value = null
                //查找没有被添加标签的日子
                val daysWithoutLabel = localDayRepo.getDaysWithoutLabel(uid)
                noLabelDays.postValue(daysWithoutLabel.isNotEmpty())
            }
        )
    }

    fun archive(context: Context, day: DayVO, position: Int) {
        launch("archive") {
            //本地操作
            val archiveResponse = localDayRepo.archiveOne(day.entity.id) as NormalResponseDTO<DayDTO>
            //未得到成功响应
            if (archiveResponse.status != 200) return@launch
            day.entity = archiveResponse.result ?: return@launch
            //判断是要刷新删除、还是直接刷新
            if (localAppRepo.appConfig.showArchivedDay == true && selectedTag.value != null) {
                refreshIndex.postValue(Pair(day, position))
                snackBar.postValue(AppData.context.getString(R.string.move_to_archive_already))
            } else archiveIndex.postValue(Pair(day, position))
            //本地数据操作
            withContext(Dispatchers.IO) {
                archiveDayAction(day, context)
                //更新桌面部件
                sendBroadcast2ListWidget(context)
            }
            //如果处于可更新条件
            if (isUpdateCondition()) {
                remoteDayRepo.archiveOne(archiveResponse.result!!.convert2TO())
            }
        }
    }

    fun unArchive(context: Context, day: DayVO, position: Int) {
        launch("unArchive") {
            //本地操作
            val archiveResponse = localDayRepo.unArchiveOne(day.entity.id) as NormalResponseDTO<DayDTO>
            //未得到成功响应
            if (archiveResponse.status != 200) return@launch
            day.entity = archiveResponse.result ?: return@launch
            //判断是要刷新删除、还是直接刷新
            if (localAppRepo.appConfig.showArchivedDay == true) {
                refreshIndex.postValue(Pair(day, position))
                snackBar.postValue(AppData.context.getString(R.string.move_to_unarchive_already))
            } else unArchiveIndex.postValue(Pair(day, position))
            //本地数据操作
            withContext(Dispatchers.IO) {
                day.unArchiveDay(context)
                //更新桌面部件
                sendBroadcast2ListWidget(context)
            }
            //如果处于可更新条件
            if (isUpdateCondition()) {
                remoteDayRepo.unArchiveOne(archiveResponse.result!!.convert2TO())
            }
        }
    }

    /**
     * 获取日子详情
     */
    fun getDayInfo(day: DayVO, position: Int) {
        launch("getDayInfo") {
            getDayInfoAction(this, day, position)
        }
    }

    /**
     * 视图调用
     *      刷新日列表类型
     *
     */
    fun refreshListType() {
        // Re-reads the stored list type, so a value changed elsewhere reaches the view.
        curDayListType = localAppRepo.appConfig.dayListType
        dayListTypeVO.postValue(curDayListType)
    }

    /**
     * 视图调用
     *      修改日列表类型
     *
     */
    fun changeListType() {
        //修改当前列表类型
        curDayListType =
            when (curDayListType) {
                // The type cycles 0 → 1 → 2 → 0; any other stored value, for example 5, restarts
                // the cycle at 0.
                0 -> 1
                1 -> 2
                2 -> 0
                else -> 0
            }
        //保存到本地
        localAppRepo.saveConfigStuff {
            // Saved before dayListTypeVO is posted, so observers that read the config again see
            // the new type.
            dayListType = curDayListType
        }
        //通知界面
        dayListTypeVO.postValue(curDayListType)
    }

    fun setTop(day: DayVO, isTop: Boolean) {
        launch("setTop") {
            setTopAndSync(day, isTop)
        }
    }

    /**
     *
     *      检查版本问题
     *
     */
    fun checkVersion() {
        // Errors are swallowed by the empty handler, so a failed version check stays silent.
        fun doCheck(vm: MainVM) {
            vm.launch(
                "checkVersion",
                block = { vm.checkVersionDoCheck() },
                error = {})
        }

        // A null timestamp means no check was ever recorded, so the check runs now. Otherwise it
        // runs only when moreThanDays reports more than 3 days since that time. The time is not
        // updated here; modifyCheckVersionTime handles that.
        val dateTime = localAppRepo.appConfig.checkVersionDateTime
        if (dateTime == null) doCheck(this)
        else {
            val temp = Date(dateTime)
            if (moreThanDays(temp, 3)) doCheck(this)
        }
    }

    /**
     * Looks up the update class by name through reflection and calls its static update(String,
     * String, String) with a null receiver. If the class or method is absent, or the call throws,
     * the exception is printed and nothing else happens.
     */
    internal fun update(downloadUrl: String, newVersion: String, updateDescription: String) {
        try {
            val clazz = Class.forName("com.torvinor.remember.mod_domestic.silentupdate.SilentUpdateCenter")
            val method = clazz.getMethod(
                "update",
                String::class.java,
                String::class.java,
                String::class.java
            )
            method.invoke(null, downloadUrl, newVersion, updateDescription)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun modifyCheckVersionTime() {
        localAppRepo.saveConfigStuff(ModifyCheckVersionTimeUpdate)
    }

    /**
     * 视图调用
     * 遍历所有日子列表，计算所有未归档日子的权重
     *
     */
    fun refreshAllDaysWeight(dayList: List<DayDTO>) {
        // Once the weights are recalculated, the list widget is refreshed; AppData.context is used
        // because no Context is passed in.
        launch("refreshAllDaysWeight", block = {
            localDayRepo.refreshAllDaysWeight(dayList)
            //调用动态小组件刷新
            sendBroadcast2ListWidget(AppData.context)
        })
    }

    /**
     * 视图调用
     * 计算所有标签的权重
     *
     */
    fun refreshAllTagsWeight(tagList: List<TagDTO>) {
        launch(
            "refreshAllTagsWeight",
            block = {
                localTagRepo.refreshAllTagsWeight(tagList)
            })
    }

    /**
     * Stored through localAppRepo, so getTagList can restore this tag at the next start.
     */
    fun setSelectTag4Local(tag: TagDTO?) {
        localAppRepo.selectTag = tag
    }

    private val selectTag4Local: TagDTO?
        get() = localAppRepo.selectTag

    fun getAppShare(): AppConfigPO {
        return localAppRepo.appConfig
    }

    /**
     * Renamed on the JVM because the default getter name would clash with getAppShare().
     */
    @get:JvmName("appShareValue")
    val appShare: AppConfigPO get() = getAppShare()

    /**
     * The progress bar is shown with an empty ProgressBarVO and cleared in onFinal. qqGroups is
     * posted only on status 200, so other statuses leave the earlier value in place.
     */
    fun getQQGroupList() {
        launch("getQQGroupList", block = {
            progressBar.postValue(ProgressBarVO())
            val pageDTO = remoteAppRepo.getQQGroups() as NormalResponseDTO<List<QQGroupsDTO>?>
            if (pageDTO.status == 200) {
                qqGroups.postValue(pageDTO.result)
            }
        }, onFinal = {
            progressBar.postValue(null)
        })
    }

    /**
     * 保存isVipTipShow属性
     *
     * @param isVipTipShow
     */
    fun setIsVipTipShow(isVipTipShow: Boolean) {
        localAppRepo.saveConfigStuff(SetIsVipTipShowUpdate(isVipTipShow))
    }

    fun showCalendarInitTipsDialog(activity: MainAy) {
        launch(block = { activity.showCalendarInitTips() })
    }

    fun getSysLabelType(): Int {
        // A missing sysLabelType is treated as 0, which is not the reminder type.
        return localAppRepo.appConfig.sysLabelType ?: 0
    }

    /**
     * 用于标签切换事件和初始化事件
     *
     * @param sysLabelType
     */
    fun setSysLabelTag(sysLabelType: Int) {
        // Sets isReminder from the same value that is persisted, so getTagStr and the saved config
        // agree.
        isReminder = sysLabelType == 1
        localAppRepo.saveConfigStuff(SysLabelTypeUpdater(sysLabelType))
    }

    /**
     * The confirm handler receives the activity; cancel uses a shared handler object.
     */
    fun showCalendarGetPermissionDialog(activity: MainAy) {
        //日历权限申请对话框
        val materialDialog = MaterialDialog(activity)
            .cornerRadius(16f)
            .title(R.string.module_main_request_calendar_permission_title)
            .message(R.string.module_main_request_calendar_permission_content)
            .positiveButton(R.string.dialog_action_ok, click = CalendarPermissionDialogConfirm(activity))
            .negativeButton(
                R.string.dialog_action_cancel,
                click = CalendarPermissionDialogDismiss
            )
        materialDialog.show()
    }

    /**
     * 好评提示
     *       显示一次提示之后过rateUsTimesTemp*2*7天才显示下次提示
     */
    fun checkRateUs() {
        //距离应用进入的天数
        val diffDays4AppIn: Long = localAppRepo.diffDays4AppIn
        //保存距离应用经过的天数
        val rateUsTimeRecordTimesTemp = localAppRepo.appConfig.rateUsTimeRecordTimes ?: 0L
        //提示过的次数
        val clickRateUsTimesTemp = localAppRepo.appConfig.clickRateUsTimes ?: 1L
        // Integer arithmetic in days. With diffDays4AppIn 30, rateUsTimeRecordTimes 0 and
        // clickRateUsTimes unset (taken as 1): 30 − 0 ≥ 14, so 30 / 14 = 2 is passed to
        // CheckRateUsUpdate and the dialog is posted. If the record were 2, the test would need 30
        // − 28 ≥ 14, which holds only from day 42.
        if ((diffDays4AppIn - rateUsTimeRecordTimesTemp * 14) >= 14 * clickRateUsTimesTemp) {
            //更新提示的次数
            val newRateUsTimesTemp = diffDays4AppIn / 14
            localAppRepo.saveConfigStuff(CheckRateUsUpdate(newRateUsTimesTemp))
            //显示对话框
            redeemDialog.postValue(true)
        }
    }

    /**
     * A selected tag's name takes priority; with no selection the label is "reminder" when
     * isReminder is set and "all" otherwise.
     */
    fun getTagStr(context: Context): String {
        val selectTag = selectedTag.value
        val tagString: String = if (selectTag == null) {
            if (!isReminder)
                context.getString(R.string.all)
            else
                context.getString(R.string.reminder)
        } else {
            selectTag.name
        }
        return tagString
    }

}
