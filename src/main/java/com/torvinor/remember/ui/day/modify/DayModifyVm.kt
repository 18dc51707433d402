/*
 * Backs a screen that creates or edits one day entry. initData fills dayVO from the Intent,
 * applies template defaults and keeps a copy in oldDayDTO. submit and update validate that entity,
 * write it to the local repository and, when isUpdateCondition allows, to the remote one, then
 * report through the Bus LiveData fields. checkData4Success compares the saved entity with
 * oldDayDTO to decide whether widgets, notifications, reminders and calendar events are refreshed.
 * The image methods upload a file and change only the in-memory entity, which is stored on the
 * next submit or update.
 */
package com.torvinor.remember.ui.day.modify

import android.app.Application
import android.content.Intent
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.coroutine.CustomMsgException
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.lib_core.withoutTime
import com.torvinor.qiniu.QiNiuCenter
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.NotificationDayShowHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import java.net.HttpURLConnection
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DayModifyVm(application: Application) : BaseViewModelImpl(application) {

    /**
     * Set by initData, so it must run before any other method reads dayVO. Reading it before then
     * throws.
     */
    lateinit var dayVO: DayVO
    /**
     * Defaults to -1 when the Intent carries no "position" extra.
     */
    var position = -1
    /**
     * Comma-separated tag ids. Blank pieces are skipped wherever it is split.
     */
    var tagIds = ""

    /** Function forms of dayVO / tagIds for callers that write vm.getDayVO(), vm.setTagIds(..). */
    @JvmName("dayVOValue") fun getDayVO(): DayVO = dayVO
    @JvmName("tagIdsSet") fun setTagIds(ids: String) { tagIds = ids }

    /**
     * A copy of the entity taken at the end of initData. isDayModified and checkData4Success
     * compare the edited entity against it.
     */
    lateinit var oldDayDTO: DayDTO

    val isSubmitSuccess = BusMutableLiveData<Boolean>()
    val isUpdateSuccess = BusMutableLiveData<Boolean>()
    var templateType = -1

    /*标签集合*/
    val tagDTO = BusMutableLiveData<List<TagDTO>>()

    /*图片上传成功*/

    val refreshDayShow = BusMutableLiveData<Boolean>()
    val coverUploadSuccess = BusMutableLiveData<String>()
    val bgUploadSuccess = BusMutableLiveData<String>()

    //仓库相关
    private val remoteDayRepo by lazy {
        RepositoryFactory.remote().dayRepository()
    }
    private val remoteRelationRepo by lazy {
        RepositoryFactory.remote().relationDayTagRepository()
    }

    private val localDayRepo by lazy {
        RepositoryFactory.local().dayRepository()
    }
    private val localTagRepo by lazy {
        RepositoryFactory.local().tagRepository()
    }
    private val localRelationRepo by lazy {
        RepositoryFactory.local().relationDayTagRepository()
    }

    val localAppRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * The "day" extra takes priority. Without it, a fresh DayDTO gets the configured reminder
     * time. The templateType extra then overrides dates and recurrence.
     */
    fun initData(intent: Intent) {

        (intent.getSerializableExtra("day") as? DayVO)?.let { dayVO ->
            //1.日期实体
            this.dayVO = dayVO
        } ?: let {
            val dayTO = DayDTO().apply {
                reminder_time = appShare.getDayReminderTimeNoNull()
            }
            this.dayVO = DayVO(dayTO)
        }

        dayVO.entity.let {
            //设置一些默认数据
            templateType = intent.getIntExtra("templateType", -1)
            when (templateType) {
                // Birthday template: the title is "XX " plus the localized birthday word. The
                // target is today with time cleared, and recycle and recycle_num are both set to
                // 1.
                0 -> {
                    //生日
                    it.title = "XX ${AppData.context.getString(R.string.module_main_day_template_birthday)}"

                    val startTime = Calendar.getInstance().withoutTime()
                    it.target_time = startTime.time.date2UtcString()

                    it.recycle = 1
                    it.recycle_num = 1
                }
                // Countdown template: target_time and end_time both start at today's date with no
                // time part.
                2 -> {
                    //倒计时
                    val startTime = Calendar.getInstance().withoutTime()
                    it.target_time = startTime.time.date2UtcString()

                    val endTime = Calendar.getInstance().withoutTime()
                    it.end_time = endTime.time.date2UtcString()

                }
                else -> {
                    // Any other template keeps an existing date and fills in today only when
                    // target_time is blank.
                    if (it.target_time.isBlank()) {
                        val startTime = Calendar.getInstance().withoutTime()
                        it.target_time = startTime.time.date2UtcString()
                    }
                }
            }

            // An empty id marks a new entry, so only new entries take the user's default
            // left_day_format.
            if (it.id.isEmpty()) {
                //如果是新增，默认倒数日的格式则使用用户设置的
                it.left_day_format = localAppRepo.getAppConfig().leftDayFormat
            }
            //保存一个完整的数据，用于后续判断修改了哪个字段
            oldDayDTO = it.copy()
        }

        //最后，记录一些传入参数
        position = intent.getIntExtra("position", -1)
        tagIds = intent.getStringExtra("tagIds")?:""

    }


    /**
     * Checks run in order and stop at the first failure, posting one snackbar message. A blank
     * title is reported even if the date is also blank. Remarks of 401 or more characters are
     * rejected.
     */
    private fun checkSubmitCondition(to: DayDTO): Boolean {
        return when {
            to.title.isBlank() -> {
                snackBar.postValue(AppData.context.getString(R.string.input_hint_title))
                false
            }
            to.target_time.isBlank() -> {
                snackBar.postValue(AppData.context.getString(R.string.input_hint_date))
                false
            }

            to.remark.length > 400 -> {
                snackBar.postValue(AppData.context.getString(R.string.module_day_modify_input_remark_too_long))
                false
            }
            else -> true
        }
    }

    /**
     * Reads the config from the local repository on every access rather than caching it.
     */
    val appShare: AppConfigPO
        get() = localAppRepo.getAppConfig()

    /**
     * 保存
     */
    fun submit(to: DayDTO) {

        // The block after the body posts null to the progress bar. The last block posts the thrown
        // exception's message to the snackbar, which covers CustomMsgException from the remote
        // call.
        launch("submit", {
            if (checkSubmitCondition(to)) {
                // Remote path: local write, then remote add. A non-200 status throws with the
                // server's message before sync is set. On success the entity is rewritten with
                // sync=true without changing its modify time. Both paths then go through
                // addLocalDay.
                if (isUpdateCondition()) {
                    progressBar.postValue(ProgressBarVO())
                    localDayRepo.updateOne(to)
                    val resultRemote = remoteDayRepo.addOne(to.convert2TO())
                    if (resultRemote.status != 200) {
                        throw CustomMsgException(resultRemote.message)
                    }
                    to.sync = true
                    localDayRepo.updateOneWithoutModifyTime(to)
                } else {
                    localDayRepo.updateOne(to)
                }

                addLocalDay(this, to)
            }
        }, {
            progressBar.postValue(null)
        }, {
            snackBar.postValue(it.message)
        })

    }


    /**
     * 保存到数据库
     */
    private suspend fun addLocalDay(vm: DayModifyVm, to: DayDTO) {
        // A status other than 200 throws the generic failure text. A null result posts nothing, so
        // isSubmitSuccess stays unset.
        val resultLocal = vm.localDayRepo.addOne(to)
        if (resultLocal.status != 200) {
            throw CustomMsgException(AppData.context.getString(R.string.operation_fail))
        }
        // The returned entity replaces dayVO.entity, so the id is taken from what the repository
        // returned.
        resultLocal.result?.let { data ->
            val dataVO: DayVO = vm.dayVO
            //记录新生成的id
            dataVO.entity = data

            snackBar.postValue(AppData.context.getString(R.string.operation_success))
            // Example: tagIds "3,,7" yields ["3","7"], giving two addRelation calls with the new
            // day id.
            val temp = vm.tagIds.split(",").filter { it.isNotBlank() }
            if(temp.isNotEmpty()){
                val dayId = resultLocal.result!!.id
                temp.forEach {
                    vm.addRelation(dayId, it)
                }
            }
            DayCalculatorHelper.calculateAndSetRecord(dataVO)
            vm.isSubmitSuccess.postValue(true)
        }
    }


    /**
     * Local write always comes first. isUpdateSuccess is posted directly when the remote condition
     * fails, or by updateRemoteDay after a successful remote save.
     */
    fun update(to: DayDTO) {
        launch("update", {
            if (checkSubmitCondition(to)) {

                updateLocalDay(this, to)

                if (isUpdateCondition()) {
                    updateRemoteDay(this, to)
                } else {
                    isUpdateSuccess.postValue(true)
                }
            }
        }, {
            progressBar.postValue(null)
        }, {
            snackBar.postValue(it.message)
        })
    }

    /**
     * 仅更新到数据库，不触发其他业务（如通知、小组件刷新）
     */
    private suspend fun updateLocalDay(vm: DayModifyVm, to: DayDTO) {
        // A non-200 status throws the failure text, which stops update before any remote call. The
        // day record is then recalculated on dayVO.
        val resultLocal = vm.localDayRepo.updateOne(to)
        if (resultLocal.status != 200) {
            throw CustomMsgException(AppData.context.getString(R.string.operation_fail))
        }
        DayCalculatorHelper.calculateAndSetRecord(vm.dayVO)
    }

    /**
     * 线上更新
     */
    private suspend fun updateRemoteDay(vm: DayModifyVm, to: DayDTO) {
        vm.progressBar.postValue(ProgressBarVO())
        // A non-200 status throws the server message and leaves the entity unsynced locally. On
        // success, sync=true is written back with a second local update.
        val resultRemote1 = vm.remoteDayRepo.updateOne(to.convert2TO())
        if (resultRemote1.status != 200) {
            throw CustomMsgException(resultRemote1.message)
        }
        to.sync = true
        vm.localDayRepo.updateOne(to)
        vm.snackBar.postValue(AppData.context.getString(R.string.save_success))
        /*处理下进度条*/
        vm.progressBar.postValue(null)
        // Waits 600 ms after hiding the progress bar and showing the snackbar, before signaling
        // success.
        delay(600)
        vm.isUpdateSuccess.postValue(true)
    }

    /**
     * 根据ID集合查询除tag集合
     */
    fun getTagListByIds() {
        // With no tag ids there is nothing to look up, so no coroutine is started and tagDTO keeps
        // its previous value.
        if(tagIds.isBlank()){
            return
        }
        launch("getTagList", {
            val result = localTagRepo.getListByIds(tagIds)
            tagDTO.postValue(result)
        })
    }

    /**
     * Each call runs in its own coroutine. The relation is stored locally as unsynced first. Only
     * an HTTP 200 from the remote add flips the local row to synced, so any other status leaves it
     * unsynced.
     */
    private fun addRelation(did: String, tid: String) {
        launch {
            val userId = UserCenter.getUid()
            localRelationRepo.addOne(
                uid = userId,
                did = did,
                tid = tid,
                isSync = false
            )

            if (isUpdateCondition()) {
                val to: RelationDayTagDTO = RelationDayTagDTO(
                    0L,
                    userId,
                    did,
                    tid,
                    false
                )
                val resultRemote = remoteRelationRepo.addOne(to.convert2TO())
                if (resultRemote.status == HttpURLConnection.HTTP_OK) {
                    localRelationRepo.updateOne(
                        uid = userId,
                        did = did,
                        tid = tid,
                        isSync = true
                    )

                }
            }
        }

    }


    /**
     * 业务处理触发
     */
    fun checkData4Success() {

        // MainScope() creates a scope that is not tied to this view model, so the work is not
        // cancelled together with it.
        MainScope().launch {

            val dayDTO = dayVO.entity
            //刷新桌面组件
            refreshWidget4SingleDay(AppData.context)
            // A null hide_desktop counts as shown, so the list widget is refreshed unless the
            // value is exactly true.
            if(dayDTO.hide_desktop != true) {
                sendBroadcast2ListWidget(AppData.context)
            }

            // Checking the old value too means switching the notification off still refreshes it.
            if (dayDTO.show_notification || oldDayDTO.show_notification) {
                NotificationDayShowHelper.forceRefresh()
            }

            // Only the listed reminder-related fields trigger calendar work. color_type, cover and
            // background changes do not.
            withContext(Dispatchers.IO) {
                //是否针对日程进行了变化，这里进行日程的处理，记得删除日程
                if (dayDTO.isremind != oldDayDTO.isremind
                    || dayDTO.recycle != oldDayDTO.recycle
                    || dayDTO.recycle_num != oldDayDTO.recycle_num
                    || dayDTO.advanced_days != oldDayDTO.advanced_days
                    || dayDTO.reminder_mode != oldDayDTO.reminder_mode
                    || dayDTO.target_time != oldDayDTO.target_time
                    || dayDTO.end_time != oldDayDTO.end_time
                    || dayDTO.remark != oldDayDTO.remark
                    || dayDTO.title != oldDayDTO.title
                    || dayDTO.islunar != oldDayDTO.islunar
                    || dayDTO.reminder_time != oldDayDTO.reminder_time
                    || dayDTO.reminder_end_time != oldDayDTO.reminder_end_time
                    || dayDTO.recycle_end_num != oldDayDTO.recycle_end_num
                    || dayDTO.recycle_end_date != oldDayDTO.recycle_end_date
                    || dayDTO.reminder_special != oldDayDTO.reminder_special
                ) {
                    //此处是关键数据发生变化需要处理日程，而针对日程的处理是先移除日程，然后再根据条件添加（即开启并保存，那么添加日程）
                    if (dayDTO.isremind == true && dayDTO.isdelete == false && dayDTO.isarchived == false) {
                        // Old events are always deleted from the snapshot before new ones are
                        // created. This stops a changed date or title from leaving stale events.
                        // All three flags must be exactly true or false, so a null value sends the
                        // entry to the removal branch.
                        AppReminderHelper.pushReminder(dayDTO)
                        oldDayDTO.deleteCalendarEvents()
                        dayDTO.createCalendarEvents()
                    } else {
                        AppReminderHelper.removeReminder(dayDTO)
                        oldDayDTO.deleteCalendarEvents()
                    }
                }
            }

        }
    }

    /**
     * updateImageType must be set before calling: 0 routes to the cover, any other value to the
     * background. Nothing happens without network and login.
     */
    fun updateImage(imagePath: String) {
        launch("updateImage", {
            if (haveNetAndLoginCondition()) {
                progressBar.postValue(ProgressBarVO())
                val imageUrl = QiNiuCenter.upload(imagePath)
                if(updateImageType == 0){
                    updateCoverUrl(imageUrl)
                }else{
                    updateBackgroundUrl(imageUrl)
                }
            }
        }, {
            progressBar.postValue(null)
        })
    }

    /**
     * 0 selects the cover. Every other value selects the background.
     */
    var updateImageType: Int = 0

    /**
     * Changes only the in-memory entity and resets cover_setting to a fixed string. Persisting it
     * needs a later submit or update. The URL is posted only if the network and login check passes
     * again.
     */
    fun updateCoverUrl(imageUrl: String) {
        launch {
            if (haveNetAndLoginCondition()) {
                dayVO.entity.apply {
                    cover_url = imageUrl
                    cover_setting = "20,0,100"
                }
                coverUploadSuccess.postValue(imageUrl)
            }
        }
    }

    /**
     * Mirrors updateCoverUrl for background_url and background_setting.
     */
    fun updateBackgroundUrl(imageUrl: String) {
        launch {
            if (haveNetAndLoginCondition()) {
                dayVO.entity.apply {
                    background_url = imageUrl
                    background_setting = "20,0,100"
                }

                bgUploadSuccess.postValue(imageUrl)
            }
        }
    }

    enum class DATE_TYPE {
        START, END
    }

    /**
     * 判断日期实体是否是有改变
     */
    fun isDayModified(): Boolean {
        // Covers more fields than checkData4Success: left_day_format, color_type,
        // show_notification, hide_desktop, cover_url and background_url count as edits here.
        // Fields not listed, such as isdelete, never do.
        return dayVO.entity.title != oldDayDTO.title
                || dayVO.entity.target_time != oldDayDTO.target_time
                || dayVO.entity.end_time != oldDayDTO.end_time
                || dayVO.entity.islunar != oldDayDTO.islunar
                || dayVO.entity.left_day_format != oldDayDTO.left_day_format

                || dayVO.entity.recycle != oldDayDTO.recycle
                || dayVO.entity.recycle_num != oldDayDTO.recycle_num
                || dayVO.entity.recycle_end_num != oldDayDTO.recycle_end_num
                || dayVO.entity.recycle_end_date != oldDayDTO.recycle_end_date

                || dayVO.entity.isremind != oldDayDTO.isremind
                || dayVO.entity.advanced_days != oldDayDTO.advanced_days
                || dayVO.entity.reminder_mode != oldDayDTO.reminder_mode
                || dayVO.entity.reminder_time != oldDayDTO.reminder_time
                || dayVO.entity.reminder_end_time != oldDayDTO.reminder_end_time
                || dayVO.entity.reminder_special != oldDayDTO.reminder_special

                || dayVO.entity.color_type != oldDayDTO.color_type

                || dayVO.entity.remark != oldDayDTO.remark
                || dayVO.entity.show_notification != oldDayDTO.show_notification
                || dayVO.entity.hide_desktop != oldDayDTO.hide_desktop
                ||dayVO.entity.cover_url != oldDayDTO.cover_url
                ||dayVO.entity.background_url != oldDayDTO.background_url
    }




}
