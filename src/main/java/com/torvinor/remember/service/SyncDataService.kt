/*
 * A foreground Android service that reconciles days, tags and day-tag relations between the local
 * repositories and the remote server, then schedules backup work and stops itself. onCreate
 * launches one coroutine on the IO dispatcher, which waits on startCommandSeen until
 * onStartCommand has read isOutApp, so every bus post follows the caller's flag. When there are no
 * synchronized local days and no sync-once mark, it pulls the whole remote data set. Otherwise it
 * replays queued deletions and pending uploads, merges tags, days and relations by modify_time,
 * and purges old trash. Once past that wait, the finally block always enqueues the backup workers
 * and calls stopSelf.
 */
package com.torvinor.remember.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.coroutine.ErrorHandler
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainTagAndDayList
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.logd
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.worker.LocalBackupWorker
import com.torvinor.remember.worker.RefreshTokenWorker
import com.torvinor.remember.worker.RemoteBackupWorker
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.local.LocalAccountRepository
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.repository.repository.local.LocalDeleteTaskRepository
import com.torvinor.repository.repository.local.LocalRelationDayTagRepository
import com.torvinor.repository.repository.local.LocalTagRepository
import com.torvinor.repository.repository.remote.RemoteAccountRepository
import com.torvinor.repository.repository.remote.RemoteDayRepository
import com.torvinor.repository.repository.remote.RemoteRelationDayTagRepository
import com.torvinor.repository.repository.remote.RemoteTagRepository
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.moreThanDays
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.utcString2Date
import java.lang.IllegalAccessException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 数据同步服务
 */
class SyncDataService : Service() {

    companion object {
        /**
         * One id serves as the builder's constructor channel and again in setChannelId, so both
         * must stay the same value.
         */
        private val Notification_Channel_Service = "Notification_Channel_Service"
    }

    /**
     * Log tag passed to every logd and loge call in this service.
     */
    val TAG = "SyncDataService"

    /**
     * Kept so onDestroy can cancel the sync coroutine that onCreate launches.
     */
    private var initJob: Job? = null // 初始化的Job

    // 由外部Service发起的，则不发送给MainActivity
    @Volatile
    var isOutApp: Boolean = false

    /**
     * Completed by onStartCommand and awaited at the start of the sync coroutine, so isOutApp is
     * read from the intent before any step checks it. A later start command calls complete again,
     * which is a no-op for the deferred, so it updates isOutApp without starting a second sync.
     */
    private val startCommandSeen = CompletableDeferred<Unit>()

    /**
     * The repositories below are built lazily from their provider objects on first use, which
     * happens inside the sync coroutine rather than in onCreate.
     */
    private val localUserRepo: LocalAccountRepository by lazy(LocalUserRepoProvider)

    private val localAppRepo: LocalAppRepository by lazy(LocalAppRepoProvider)

    private val localDayRepo: LocalDayRepository by lazy(LocalDayRepoProvider)

    private val remoteDayRepo: RemoteDayRepository by lazy(RemoteDayRepoProvider)

    private val localTagRepo: LocalTagRepository by lazy(LocalTagRepoProvider)

    private val remoteTagRepo: RemoteTagRepository by lazy(RemoteTagRepoProvider)

    private val localRelationRepo: LocalRelationDayTagRepository by lazy(LocalRelationRepoProvider)

    private val remoteRelationRepo: RemoteRelationDayTagRepository by lazy(RemoteRelationRepoProvider)

    /**
     * Read once from the stored account and cached for the life of the service; it becomes an
     * empty string when there is no user info. checkCalendarInit reads its uid from UserCenter
     * instead.
     */
    private val uid: String by lazy {
        localUserRepo.getUserInfo()?.id ?: ""
    }

    private val deleteTaskRepo: LocalDeleteTaskRepository by lazy(LocalDeleteTaskRepoProvider)

    private val remoteUserRepo: RemoteAccountRepository by lazy(RemoteUserRepoProvider)

    /**
     * Binding is refused; the service only works through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent yields isOutApp false, so the start, finish and refresh events are posted as
     * for an in-app start. The start message can be posted here before the coroutine has done any
     * work, because the coroutine only proceeds after complete below.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isOutApp = intent?.getBooleanExtra("isOutApp", false) ?: false
        // Releases the coroutine waiting in onCreate; it must come after isOutApp is assigned on
        // the line above.
        startCommandSeen.complete(Unit)

        // 条件允许才发送开始同步消息
        if (isUpdateCondition(this)) {
            // Gated separately from the sync itself, so a start event can be posted even when
            // haveNetAndLoginCondition later fails and no finish event follows.
            sendSyncStartMsg()
        }

        // 以前台服务方式启动
        startForeground()

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * startForeground is called here and again in each onStartCommand; both calls use the same
     * notificationKey, so they refer to one notification.
     */
    override fun onCreate() {
        super.onCreate()

        // 以前台服务方式启动
        startForeground()

        // 在后台开始同步数据
        // 此处不用GlobalScope.launch, 全局的无法取消
        initJob = MainScope().launch(Dispatchers.IO) {
            // Suspends until the first onStartCommand. If the job is cancelled while waiting, the
            // try block never starts, so neither backups nor stopSelf run from this coroutine.
            startCommandSeen.await()
            try {
                logd("==============================================================", TAG)
                logd("同步开始", TAG)

                // 条件允许才执行
                if (haveNetAndLoginCondition(this)) {
                    // 检查操作
                    checkToken()
                    startRefreshTokenWork()
                    // An empty list here plus a sync-once flag that is not true selects the
                    // first-sync path.
                    val syncItems = localDayRepo.getList4Synchronized(uid)
                    logd("已同步数据数：" + syncItems.size, TAG)
                    // The `!= true` test treats a null flag as never synced. Example: zero
                    // synchronized days and a null flag lead to fetchAllData, while zero days and
                    // a true flag take the else branch.
                    if (syncItems.isEmpty() && isSyncDataOnce() != true) {
                        loge("未同步过", TAG)
                        // 第一次同步
                        fetchAllData()
                        // 更新桌面提醒显示数据
                        AppReminderHelper.refreshAppReminderList()
                    } else {
                        loge("已经同步过一次", TAG)
                        // The five upload and merge steps run only when this condition holds, but
                        // checkTrash runs either way, because it queues delete tasks itself when
                        // the condition fails.
                        if (isUpdateCondition(this)) {
                            // 执行删除失败任务
                            runFailTask()
                            // 执行待同步任务
                            runWait2SynTask()
                            // 标签检查
                            checkTags()
                            // 日子检查
                            checkDays()
                            // 关系表检查
                            checksDayTagRelation()
                        }
                        // 垃圾桶检查
                        checkTrash()
                        // 更新桌面提醒显示数据
                        AppReminderHelper.refreshAppReminderList()
                    }
                    // Reached only when every step above returns without throwing; any exception
                    // skips straight to the failure path.
                    sendSyncFinishSuccessMsg()
                    loge("同步完成", TAG)
                } else {
                    loge("不满足同步条件", TAG)
                }
            } catch (e: CancellationException) {
                // Cancellation from onDestroy is rethrown so it is not reported to the user as a
                // sync failure; the finally block still runs.
                throw e
            } catch (e: Exception) {
                // Catches the IllegalAccessException from checkToken and the IllegalStateException
                // from fetchAllData or checkTags, along with any other error a step lets through.
                // The remaining steps are skipped.
                loge("错误：" + e, TAG)
                // The snack post is not gated by isOutApp, unlike the finish messages; e.message
                // becomes the snack text.
                sendSyncMsg2MainPage(false, e.message)
                sendSyncFinishFailMsg()
            } finally {
                // 开启备份功能
                startBackupWork()

                // Main page refresh and the calendar prompt happen only for syncs started from
                // inside the app.
                if (!isOutApp) {
                    // 刷新主页面显示数据
                    refreshMainTagAndDayList()

                    // 发送消息，打开日历权限
                    checkCalendarInit()
                }
                // 关闭服务
                stopSelf()

                logd("==============================================================", TAG)
            }
        }
    }

    /**
     * Asks the server for the user info to confirm the token works, and stores the result in
     * UserCenter. A null result returns silently and the sync continues. Any other error is mapped
     * by ErrorHandler: status 401 becomes the token-expired message and every other status becomes
     * the generic failure message. Both are thrown as IllegalAccessException, so the outer catch
     * uses the message as the snack text.
     */
    private suspend fun checkToken() {
        loge("检查Token", TAG)
        try {
            val response = remoteUserRepo.getUserInfo()
            val userInfo = response.result as UserInfoDTO? ?: return
            UserCenter.setUserInfo(userInfo)
            loge("Token正常", TAG)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loge("Token异常 ${e.toString()}", TAG)
            val error = ErrorHandler.handle(e)
            if (error.status == 401) {
                throw IllegalAccessException(getString(R.string.error_handler_token_expire))
            } else {
                throw IllegalAccessException(getString(R.string.module_main_sync_fail))
            }
        }
    }

    /**
     * 提示用户开启日历权限
     */
    private fun checkCalendarInit() {
        // Runs on the main dispatcher of a new MainScope, independent of initJob, so cancelling
        // the sync does not cancel this prompt.
        MainScope().launch {
            val appConfig = localAppRepo.getAppConfig()
            // Continues only when isCalendarInit is exactly false; a null or true value returns.
            // SetCalendarInit is then saved whether or not the dialog event was posted, so the
            // check runs at most once while that config keeps it from being false.
            if (appConfig.isCalendarInit != false) return@launch
            val uid = UserCenter.getUid()
            val list = localDayRepo.getList4CalendarReminder(uid)
            if (!list.isEmpty()) {
                val busEvent = BusEvent()
                busEvent.code = BusEvent.Event.DIALOG_TO_OPEN_CALENDAR_PERMISSION.code
                EventBusPro.post(busEvent)
            }
            localAppRepo.saveConfigStuff(SetCalendarInit)
        }
    }

    /**
     * 发送开始同步数据消息
     */
    private fun sendSyncStartMsg() {
        // None of the three status posts below are sent when the sync was started from outside the
        // app.
        if (!isOutApp) {
            val busMsg = BusEvent(BusEvent.Event.SYNC_DATA_START.code)
            EventBusPro.post(busMsg)
        }
    }

    /**
     * 发送同步数据完成的成功消息
     */
    private fun sendSyncFinishSuccessMsg() {
        if (!isOutApp) {
            val busMsg = BusEvent(BusEvent.Event.SYNC_DATA_FINISH_SUCCESS.code)
            EventBusPro.post(busMsg)
        }
    }

    /**
     * 发送同步数据完成的失败消息
     */
    private fun sendSyncFinishFailMsg() {
        if (!isOutApp) {
            val busMsg = BusEvent(BusEvent.Event.SYNC_DATA_FINISH_FAIL.code)
            EventBusPro.post(busMsg)
        }
    }

    /**
     * Posts a SNACK_HOME event carrying either the success text or the error text. A null errorMsg
     * falls back to the generic failure string. This file calls it only from the outer catch, with
     * isSuccess false.
     */
    private fun sendSyncMsg2MainPage(
        isSuccess: Boolean,
        errorMsg: String? = ""
    ) {
        if (isSuccess) {
            val busMsg = BusEvent()
            busMsg.code = BusEvent.Event.SNACK_HOME.code
            busMsg.message = getString(R.string.module_main_sync_success)
            EventBusPro.post(busMsg)
        } else {
            val busMsg = BusEvent()
            busMsg.code = BusEvent.Event.SNACK_HOME.code
            busMsg.message = errorMsg ?: getString(R.string.module_main_sync_fail)
            EventBusPro.post(busMsg)
        }
    }

    /**
     * 第一次同步，获取全部数据，存入本地并标记同步
     */
    private suspend fun fetchAllData() {
        // Only the day download is mandatory: a non-200 status throws and aborts the sync, so
        // MarkSyncDataOnce is not saved and the first-sync path can be taken again next time.
        val remoteDayResponse = remoteDayRepo.getList4All()
        if (remoteDayResponse.status != 200) throw IllegalStateException("Network is Fail")
        val remoteDayList = remoteDayResponse.result as List<DayDTO>? ?: arrayListOf()
        // 存入本地
        for (day in remoteDayList) {
            // Each day insert has its own try, so one failing row is skipped and the rest are
            // still stored.
            try {
                // Set before insertion so the stored row is already marked as synchronized.
                day.sync = true
                localDayRepo.addOne(day)
            } catch (e: Exception) {
            }
        }

        // Tags and relations are fetched best-effort: an exception leaves an empty list and the
        // first sync still completes.
        val remoteTagList = try {
            remoteTagRepo.getList4All().result as List<TagDTO>? ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf<TagDTO>()
        }
        for (tag in remoteTagList) {
            // Unlike the day loop, tag inserts are not wrapped, so an insert error propagates to
            // the outer catch before the flag is saved.
            tag.sync = true
            localTagRepo.addOne(tag)
        }

        val remoteRelationList = try {
            remoteRelationRepo.getList4All().result as List<RelationDayTagDTO>? ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf<RelationDayTagDTO>()
        }
        for (relation in remoteRelationList) {
            // Each remote relation is stored with its own uid, did and tid, and with the sync flag
            // set to true.
            localRelationRepo.addOne(
                relation.uid,
                relation.did,
                relation.tid,
                true
            )
        }
        // Saved last, so it is only recorded when every earlier step finished without throwing.
        localAppRepo.saveConfigStuff(MarkSyncDataOnce)
    }

    /**
     * 检查垃圾桶中，是否有需要删除的数据
     */
    private suspend fun checkTrash() {
        // Walks the local trash bin for this uid; a null result is treated as an empty list.
        val listTrashResponse = localDayRepo.getList4TrashBin(uid)
        val listTrash = listTrashResponse.result as List<DayDTO>? ?: arrayListOf()
        for (dayDTO in listTrash) {
            val modifyTimeDate = dayDTO.modify_time.utcString2Date()!!
            // Only trashed days for which moreThanDays(7) holds on their modify_time are purged;
            // newer ones stay in the bin.
            if (modifyTimeDate.time.moreThanDays(7)) {

                // 如果更新条件允许，直接云端删除，再本地删除
                if (isUpdateCondition(this@SyncDataService)) {
                    try {
                        // A non-200 status or an exception queues a delete task for runFailTask.
                        // The local row is deleted in every case, and when the update condition
                        // fails, a delete task is queued as well.
                        val response = remoteDayRepo.deleteOneReal(dayDTO.id)
                        if (response.status != 200) {
                            deleteTaskRepo.addDeleteTask(
                                dayDTO.id,
                                DeleteTaskDTO.Type.DAY.code
                            )
                        }
                    } catch (e: Exception) {
                        // 如果网络有问题，就保存到本地
                        deleteTaskRepo.addDeleteTask(dayDTO.id, DeleteTaskDTO.Type.DAY.code)
                    }
                } else {
                    deleteTaskRepo.addDeleteTask(dayDTO.id, DeleteTaskDTO.Type.DAY.code)
                }

                // 从本地删除
                localDayRepo.deleteOneReal(dayDTO)
            }
        }
    }

    /**
     * 检查日子数据
     * 1、本地不存在的远程日子，在本地创建。
     * 2、对比修改时间，远程较新则修改本地，本地较新则修改远程。
     * 3、远程已不存在的已同步日子，从本地删除。
     */
    private suspend fun checkDays() {
        // Merges by id. Local rows from getList4Synchronized go into listBoth first and remote
        // rows after them, so on a match `old` is the local row and `both` is the remote one.
        // Example: local A (oid 5, modify_time 10) and remote A (modify_time 12) give 12 > 10, so
        // the remote copy takes oid 5 and overwrites the local row. Remote B with oid 0 and no
        // local twin is created. Local C with no remote twin stays in localRemoveTask and is
        // deleted.
        logd("\n检查日子数据 checkDays", TAG)
        // 条件不允许，返回
        if (!isUpdateCondition(this@SyncDataService)) return

        // Any failure of the remote day list, whether a non-200 status or an exception, skips this
        // check silently, unlike checkTags, which throws.
        val listRemote = try {
            val remoteTagResponse = remoteDayRepo.getList4All()
            // 远程返回不成功，不检查日子数据
            if (remoteTagResponse.status != 200) return
            remoteTagResponse.result as List<DayDTO>? ?: arrayListOf()
        } catch (e: Exception) {
            // 或者异常，不检查日子数据
            return
        }

        val listLocal = localDayRepo.getList4Synchronized(uid)

        logd("listLocal = " + listLocal.size, TAG)

        // 本地需要删除的Item，但是需要避免双重删除
        val localRemoveTask = arrayListOf<DayDTO>().apply { addAll(listLocal) }
        logd("localRemoveTask init = " + localRemoveTask.size, TAG)

        // 创建的任务，在本地创建
        val allTaskCreate = ArrayList<DayDTO>()
        // 本地较新，需要修改远程的任务
        val allTaskModifyRemote = ArrayList<DayDTO>()
        // 远程较新，需要修改本地的任务
        val allTaskModifyLocal = ArrayList<DayDTO>()

        // 整合列表数据
        val listBoth = ArrayList<DayDTO>()
        // Local rows must be added before remote rows; that order decides which side `old` refers
        // to in the comparisons below.
        listBoth.addAll(listLocal)
        listBoth.addAll(listRemote)

        // Maps each id to the last row seen; put returns the earlier row with the same id, or null
        // on the first sighting.
        val checkBean = HashMap<String, DayDTO>()

        for (both in listBoth) {
            // 查看是否存在、记录
            val old = checkBean.put(both.id, both)

            // 新的
            if (old == null) {
                // 没有自增ID，说明本地不存在，需要在本地创建
                if (both.oid == 0L) {
                    // Marked as synchronized before being queued, and set again in the insert
                    // loop.
                    both.sync = true
                    allTaskCreate.add(both)
                }
                continue
            }
            // 旧的
            else {
                // 不要删除此任务
                localRemoveTask.remove(old)

                // 比较谁的数据更新。
                // 后出现的较新，则修改本地。
                if (both.modify_time > old.modify_time) {
                    // 设置自增ID
                    both.oid = old.oid

                    logd("========= start：${both.title} ======================", TAG)
                    logd("新Item时间 ${both.modify_time}", TAG)
                    logd("旧Item时间 ${old.modify_time}", TAG)

                    // This is the remote row carrying the local oid, so the later update targets
                    // the existing local record.
                    allTaskModifyLocal.add(both)
                }
                // 先出现的较新，则修改远程
                else if (both.modify_time < old.modify_time) {
                    // The local row wins and is pushed to the server.
                    allTaskModifyRemote.add(old)
                }
                // 时间正好一致，代表已经同步过了，则跳过吧。
                else {
                    continue
                }
            }
        }

        logd("日子本地「创建」任务数： " + allTaskCreate.size, TAG)
        logd("日子本地「编辑」任务数： " + allTaskModifyLocal.size, TAG)
        logd("日子本地「删除」任务数： " + localRemoveTask.size, TAG)

        /**
         * 从本地删除
         */
        for (item in localRemoveTask) {
            // Deletion is not wrapped in a try, so a failure here or in deleteDayCalendarEvents
            // aborts the rest of the sync.
            localDayRepo.deleteOneReal(item)
            withContext(Dispatchers.IO) { deleteDayCalendarEvents(item) }
        }

        logd("日子本地添加任务数：${allTaskCreate.size}", TAG)
        /**
         * 添加到本地
         */
        for (item in allTaskCreate) {
            // A failure to insert one row or to recreate its calendar events is logged, and the
            // loop continues with the next item.
            try {
                item.sync = true
                localDayRepo.addOne(item)
                withContext(Dispatchers.IO) {
                    recreateDayCalendarEvents(item)
                }
            } catch (e: Exception) {
                loge("日历事件操作错误：" + e, TAG)
            }
        }

        logd("日子远程修改任务数： " + allTaskModifyRemote.size, TAG)
        // 修改远程 (本地胜于远程)，失败则跳过
        for (item in allTaskModifyRemote) {
            try {
                logd("远程修改日子 = ${toJsonStr(item)}", TAG)
                // When updateOne throws, the catch below skips the local update and the row keeps
                // its current values until the next run.
                remoteDayRepo.updateOne(item.convert2TO())
                item.sync = true
                localDayRepo.updateOneWithoutModifyTime(item)
            } catch (e: Exception) {

            }
        }
        // 修改本地 (远程胜于本地)
        logd("日子本地修改任务数： " + allTaskModifyLocal.size, TAG)
        for (item in allTaskModifyLocal) {
            // Remote rows replace the local ones and are marked synchronized before saving.
            item.sync = true
            localDayRepo.updateOneWithoutModifyTime(item)
            DayCalculatorHelper.calculateAndSetRecord(DayVO(item))
            try {
                withContext(Dispatchers.IO) {
                    refreshDayCalendar(
                        item,
                        this@SyncDataService
                    )
                }
            } catch (e: Exception) {
                loge("日历事件操作错误：" + e, TAG)
            }
        }
    }


    /**
     * 检查标签数据
     *
     * 保存数据，全保存本地。保存时间，也就保存本地时间
     *
     * 1、检查创建的标签
     * 2、对比修改的标签，是否要更新本地或者远程
     * 3、检查已经删除的标签
     */
    private suspend fun checkTags() {
        // 条件不允许，返回
        if (!isUpdateCondition(this@SyncDataService)) return

        // Unlike checkDays, a non-200 status or an exception here propagates and aborts the day
        // and relation checks that follow.
        val remoteTagResponse = remoteTagRepo.getList4All()
        // 远程返回不成功，抛出异常
        if (remoteTagResponse.status != 200) {
            throw IllegalStateException("Network is Fail")
        }

        val listTagRemote = remoteTagResponse.result as List<TagDTO>? ?: arrayListOf()

        // 本地所有标签
        val listTagLocalAll = localTagRepo.getList(uid)

        // 本地需要删除的Item，但是需要避免双重删除
        // 本地已经同步过，又没有远程
        var localRemoveTask = arrayListOf<TagDTO>()
        // Only local tags whose sync flag is set are deletion candidates. Unsynchronized local
        // tags still join the merge but are never deleted here.
        for (item in listTagLocalAll) {
            // 已经同步过的，肯定要在本地删除的
            if (item.sync) {
                localRemoveTask.add(item)
            }
        }

        // 创建的任务，在本地创建
        val allTaskCreate = ArrayList<TagDTO>()
        // 远程较新，需要修改本地的任务
        val allTaskModifyLocal = ArrayList<TagDTO>()
        // 本地较新，需要修改远程的任务
        val allTaskModifyRemote = ArrayList<TagDTO>()

        // 整合列表数据
        val listBoth = ArrayList<TagDTO>()
        listBoth.addAll(listTagLocalAll)
        listBoth.addAll(listTagRemote)

        val checkBean = HashMap<String, TagDTO>()
        for (both in listBoth) {
            // 查看是否存在、记录
            val old = checkBean.put(both.id, both)

            // 新的
            if (old == null) {
                // 没有自增ID，说明本地不存在，需要在本地创建
                if (both.oid == 0L) {
                    both.sync = true
                    allTaskCreate.add(both)
                }
                continue
            }
            // 旧的
            else {
                // 不要删除此任务
                localRemoveTask.remove(old)

                // 比较谁的数据更新。
                // 后出现的较新，则修改本地。
                if (both.modify_time > old.modify_time) {
                    // 设置自增ID
                    both.oid = old.oid
                    allTaskModifyLocal.add(both)
                }
                // 先出现的较新，则修改远程
                else if (both.modify_time < old.modify_time) {
                    // The local tag is newer and is sent to the server.
                    allTaskModifyRemote.add(old)
                }
                // 时间正好一致，代表已经同步过了，则跳过吧。
                else {
                    continue
                }
            }
        }

        /**
         * 3、从本地删除
         */
        for (item in localRemoveTask) {
            // Removes the synchronized local tags that had no remote twin.
            localTagRepo.deleteOne(item)
        }

        /**
         * 1、添加到本地
         */
        for (item in allTaskCreate) {
            item.sync = true
            localTagRepo.addOne(item)
        }

        /**
         * 2、远程修改 (本地胜于远程)，失败则跳过
         */
        for (item in allTaskModifyRemote) {
            try {
                // An exception from the remote update skips marking and saving this tag.
                remoteTagRepo.updateOne(item.convert2TO())
                // 修改同步标志
                item.sync = true
                // 不修改modify时间
                localTagRepo.updateOneWithoutModifyTime(item)
            } catch (e: Exception) {

            }
        }
        // 2、本地修改  (远程胜于本地)
        for (item in allTaskModifyLocal) {
            item.sync = true
            // 不修改modify时间
            localTagRepo.updateOneWithoutModifyTime(item)
        }
    }

    /**
     * 检查远程和本地的关系
     *
     * 比较两表，除了创建其实，都直接删除本地之后，重新本地创建。
     */
    private suspend fun checksDayTagRelation() {
        // Works per local tag and compares relations by did within that tag. Remote relations
        // whose tid matches no local tag are never looked at. A non-200 status or a null result
        // skips the check silently, but an exception from getList4All propagates.
        logd("\n检查关系数据 _checksDayTagRelation", TAG)

        // 条件不允许，返回
        if (!isUpdateCondition(this@SyncDataService)) return

        // 获取标签
        val tags = localTagRepo.getList(uid)

        // 获取服务器的数据
        val remoteRelationResponse = remoteRelationRepo.getList4All()
        if (remoteRelationResponse.status != 200) return
        val listFilterRemote = remoteRelationResponse.result as List<RelationDayTagDTO>? ?: return

        tags.forEach { tag ->
            // 该标签的远程数据
            val relations = listFilterRemote.filter { it.tid == tag.id }

            // 该标签的本地数据
            val relation4Tags = localRelationRepo.getListByTag(uid, tag.id) ?: mutableListOf()
            // 本地需要删除的列表
            val localRemoveTaskList = hashSetOf<String>()
            // 保存已同步的id
            val localRemoveTaskId = relation4Tags.filter { it.sync }
                .map { it.did }
            // Starts the removal set with the dids of every synchronized local relation for this
            // tag; matched dids are taken out below.
            localRemoveTaskList.addAll(localRemoveTaskId)

            // 创建列表
            val createTaskList = arrayListOf<RelationDayTagDTO>()

            // 聚合数据
            val bothList = arrayListOf<RelationDayTagDTO>().apply {
                // Local rows come first. repeat.add returns false on the second sighting of a did,
                // meaning the pair exists locally and remotely for this tag, so it is kept. On a
                // first sighting, oid 0 marks a remote-only pair to create. Any other first
                // sighting is a local pair queued for deletion, only when its sync flag is
                // set.
                addAll(relation4Tags)
                addAll(relations)
            }

            // Tracks the dids already seen for this tag; add returns false when the same did shows
            // up a second time.
            val repeat = hashSetOf<String>()

            // 有重复的表示被同步过了，即便是跨端，因为tid、did都是一致的
            bothList.forEach { both ->
                val oldBoolean = repeat.add(both.did)
                // 有重复的，就不需要在本地删除了
                if (!oldBoolean) {
                    localRemoveTaskList.remove(both.did)
                }
                // 否则，创建或者删除
                else {
                    // 新的，创建本地
                    if (both.oid == 0L) {
                        createTaskList.add(both)
                    }
                    // 旧的，则删除
                    else if (both.sync) {
                        localRemoveTaskList.add(both.did)
                    }
                }
            }

            // 先删除本地
            localRemoveTaskList.forEach {
                // Each did is removed from this tag only, using this service's cached uid.
                localRelationRepo.deleteOne(uid, it, tag.id)
            }

            // 新建本地
            createTaskList.forEach {
                // New local relations take uid, did and tid from the remote row and are stored as
                // synchronized.
                localRelationRepo.addOne(it.uid, it.did, it.tid, true)
            }
        }
    }

    /**
     * 执行失败的任务
     */
    private suspend fun runFailTask() {
        // Replays deletions that failed earlier. Each queued task is sent to the remote repository
        // that matches its type, and an unknown type counts as status 500. A task is removed from
        // the queue only on status 200, so failures are retried on the next sync. Exceptions from
        // the remote calls are not caught here and end the whole sync.
        logd("\n检查删除失败任务 runFailTask", TAG)

        // 条件不允许，返回
        if (!isUpdateCondition(this@SyncDataService)) return

        val allTaskDeleteFail = deleteTaskRepo.getDeleteTask()

        logd("删除实体任务数： " + allTaskDeleteFail.size, TAG)

        for (item in allTaskDeleteFail) {
            logd("实体类型 " + item.type, TAG)
            val deleteResponse = when (item.type) {
                DeleteTaskDTO.Type.DAY.code ->
                    remoteDayRepo.deleteOneReal(item.id ?: "").status

                DeleteTaskDTO.Type.TAG.code ->
                    remoteTagRepo.deleteOneReal(item.id ?: "").status

                DeleteTaskDTO.Type.RELATION_DAY_TAG.code ->
                    remoteRelationRepo.deleteOneReal(item.did, item.tid).status

                else -> 500
            }
            if (deleteResponse == 200) {
                // The task is removed by its own oid, not by the entity id it refers to.
                deleteTaskRepo.removeDeleteTask(item.oid)
            }
        }
    }

    /**
     * 执行待同步的任务
     *
     * 即本地更新完，上传远程时，失败，就为待同步。
     */
    private suspend fun runWait2SynTask() {
        // Uploads rows that were saved locally but not yet sent, first days, then tags, then
        // relations. It runs before the merges in the sync order. A non-200 status leaves the row
        // pending for a later run, and an exception ends the whole sync.
        logd("\n检查待同步数据 runWait2SynTask", TAG)
        // 条件不允许，返回
        if (!isUpdateCondition(this@SyncDataService)) return

        val listDay = localDayRepo.getList4Wait2Syn(uid)
        val label = localTagRepo.getList4Wait2Syn(uid)
        val relation = localRelationRepo.getList4Wait2Syn(uid) ?: mutableListOf()

        logd("待同步日子任务数： " + listDay.size, TAG)

        // 日子待同步
        for (item in listDay) {
            val response = remoteDayRepo.addOne(item.convert2TO())
            // convert2TO is called again here only to build the log text.
            logd("待同步日子 添加到云端 数据 = ${toJsonStr(item.convert2TO())}", TAG)
            logd("待同步日子 添加到云端 结果：" + response.status, TAG)
            if (response.status == 200) {
                logd("待同步日子 更新结果到本地", TAG)
                item.sync = true
                // These rows are saved with updateOne, while the merge steps use
                // updateOneWithoutModifyTime.
                localDayRepo.updateOne(item)
            }
        }

        logd("待同步标签任务数： " + label.size, TAG)

        // 标签待同步
        for (item in label) {
            val response = remoteTagRepo.addOne(item.convert2TO())
            if (response.status == 200) {
                item.sync = true
                localTagRepo.updateOne(item)
            }
        }

        logd("待同步关系任务数： " + relation.size, TAG)

        // 关系待同步
        for (item in relation) {
            val response = remoteRelationRepo.addOne(item.convert2TO())
            if (response.status == 200) {
                // Relations carry no sync field in this loop; the flag is passed as the last
                // argument instead.
                localRelationRepo.updateOne(item.uid, item.did, item.tid, true)
            }
        }
    }

    /**
     * 是否同步过一次
     */
    private fun isSyncDataOnce() = localAppRepo.getAppConfig().isSyncDataOnce

    /**
     * 以前台服务方式启动
     */
    private fun startForeground(msg: String = getString(R.string.module_service_sync_data_msg)) {
        // Builds the sync notification on Notification_Channel_Service. The msg parameter defaults
        // to the generic sync text, and both callers in this file use that default.
        val contentTitle = getString(R.string.module_service_sync_data_title)
        val builder = NotificationCompat.Builder(this, Notification_Channel_Service)
        builder.setSmallIcon(R.drawable.ic_refresh_grey_24dp) //设置图标
        builder.setLargeIcon(null)
        builder.setTicker(contentTitle)
        builder.setWhen(System.currentTimeMillis())
        builder.setContentTitle(contentTitle) //设置标题
        builder.setContentText(msg) //设置内容
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setChannelId(Notification_Channel_Service)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // notificationKey is computed on first use as the current epoch seconds cast to Int. It
        // then stays fixed, so the calls from onCreate and onStartCommand post under the same id.
        startForeground(notificationKey, builder.build())
    }

    // 前台通知的ID
    private val notificationKey: Int by lazy {
        (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * 开启备份任务
     */
    private fun startBackupWork() {
        // Enqueues two independent one-time requests with no constraints and no chaining between
        // them, once for every sync run that gets past the initial wait.
        loge("开启备份Work", TAG)

        val local = OneTimeWorkRequest.Builder(LocalBackupWorker::class.java)
            .build()

        WorkManager.getInstance(AppData.context)
            .enqueue(local)

        val remote = OneTimeWorkRequest.Builder(RemoteBackupWorker::class.java)
            .build()

        WorkManager.getInstance(AppData.context)
            .enqueue(remote)
    }

    /**
     * 开启刷新Token服务
     */
    private fun startRefreshTokenWork() {
        loge("开启刷新TokenWork", TAG)

        // Enqueued after checkToken succeeds; plain enqueue is used, so each sync adds a new
        // request rather than replacing an earlier one.
        val refreshToken = OneTimeWorkRequest.Builder(RefreshTokenWorker::class.java)
            .build()

        WorkManager.getInstance(AppData.context)
            .enqueue(refreshToken)
    }

    override fun onDestroy() {
        // Cancels the sync coroutine if it is still running; the coroutine's CancellationException
        // handler rethrows, so its finally block still runs. When the service stops itself after
        // finishing, the job is already complete and the cancel has no effect.
        initJob?.cancel()

        super.onDestroy()
    }
}
