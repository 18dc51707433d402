/*
 * Backs the preview screen for one day record, which is held in dayVO. Most actions (archive,
 * unarchive, delete, pin, image and setting changes) write to the local day repository first and
 * continue only when that succeeds. They then post the result to BusMutableLiveData observers and
 * repeat the change on the remote repository when isUpdateCondition() holds. Image and setting
 * edits all go through updateDay, which saves the entity and reloads it through getDayInfo.
 * getDayInfo also takes the oldDayVO snapshot that refreshRemark later compares against. dayVO
 * must be assigned before any method here is called.
 */
package com.torvinor.remember.ui.day.preview

import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.vo.ProgressBarVO
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.qiniu.QiNiuCenter
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.remember.ktx.deleteCalendarEvents
import com.torvinor.remember.ktx.getDayUnitStrList
import com.torvinor.remember.ktx.haveNetAndLoginCondition
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 关于图片更新分两块: 背景图与预览图片
 */
class DayPreviewVm(application: Application) : BaseViewModelImpl(application) {


    /**
     * Being lateinit, reading this before the screen assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dayVO: DayVO
    var isPreviewMode = false
    /**
     * Null until getDayInfo loads a record; refreshRemark reads it to decide whether the remark
     * changed.
     */
    private var oldDayVO: DayVO? = null
    /**
     * Sent back inside the deleteIndex and archiveIndex pairs so an observer can tell which list
     * row the day came from.
     */
    var position = 0
    /**
     * updateImage sends the upload to the cover when this is 0 and to the background for any other
     * value.
     */
    var updateImageType = 0 // 0：封面图 其他：背景图

    val renderDay = BusMutableLiveData<DayVO>()
    val deleteIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val archiveIndex = BusMutableLiveData<Pair<DayVO, Int>>()
    val setTopSuccess = BusMutableLiveData<Boolean>()
    val leftTimeFormatChange = BusMutableLiveData<DayVO>()

    //仓库类
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    private val remoteDayRepo by lazy { RepositoryFactory.remote().dayRepository() }
    val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    /**
     * 重新获取 DayVO
     */
    fun getDayInfo() {
        launch("getDayInfo") {
            // Only type 0 records with a non-blank id are reloaded; for other records the current
            // dayVO is kept as it is.
            if (dayVO.type != 0) return@launch
            if (dayVO.entity.id.isBlank()) return@launch
            val d = localDayRepo.getOne(dayVO.entity.id)
            val newData = d.result ?: return@launch
            dayVO = newData
            // resolveData runs on the reloaded object before it is posted, so observers receive it
            // after that call.
            DayCalculatorHelper.resolveData(dayVO)
            renderDay.postValue(dayVO)

            // The entity and calculator are copied separately, so later in-place edits to
            // dayVO.entity do not also change this snapshot.
            oldDayVO = dayVO.copy(entity = dayVO.entity.copy(), calculator = dayVO.calculator.copy())
        }
    }

    fun archive() {
        launch("archive") {
            val d = localDayRepo.archiveOne(dayVO.entity.id)
            // Any status other than 200 stops here, so nothing is posted, no reminders are touched
            // and nothing is sent to the remote.
            if (d.status != 200) return@launch
            archiveIndex.postValue(Pair(dayVO, position))
            //移除提醒事件
            withContext(Dispatchers.IO) {
                AppReminderHelper.removeReminder(dayVO.entity)
                dayVO.entity.deleteCalendarEvents()
            }

            if (isUpdateCondition()) {
                // The result is asserted non-null here because the local call returned 200.
                remoteDayRepo.archiveOne(d.result!!.convert2TO())
            }
        }
    }

    fun unArchive() {
        launch("unArchive") {
            val d = localDayRepo.unArchiveOne(dayVO.entity.id)
            if (d.status != 200) return@launch
            val dao = d.result ?: return@launch
            // The entity is replaced with the row returned by the repository before the reminder
            // and calendar events are built from it.
            dayVO.entity = dao

            //添加提醒事件
            withContext(Dispatchers.IO) {
                val entity = dayVO.entity
                AppReminderHelper.pushReminder(dayVO)
                entity.createCalendarEvents()
            }

            if (isUpdateCondition()) {
                remoteDayRepo.unArchiveOne(d.result!!.convert2TO())
            }
        }
    }

    fun delete() {
        launch("delete") {
            val d = localDayRepo.deleteOne(dayVO.entity.id)
            if (d.status != 200) return@launch
            deleteIndex.postValue(Pair(dayVO, position))
            //移除提醒事件
            withContext(Dispatchers.IO) {
                AppReminderHelper.removeReminder(dayVO.entity)
                dayVO.entity.deleteCalendarEvents()
                // Unlike archive, delete also removes the calculator record for the day.
                DayCalculatorHelper.removeRecord(dayVO)
            }

            if (isUpdateCondition()) {
                remoteDayRepo.deleteOne(d.result!!.convert2TO())
            }
        }
    }

    fun setTop(isTop: Boolean) {
        launch("setTop") {
            // The flag is set on the in-memory entity before the local write, so it stays set even
            // when the write returns a non-200 status.
            dayVO.entity.istop = isTop
            val d = localDayRepo.updateOne(dayVO.entity)
            if (d.status != 200) return@launch
            setTopSuccess.postValue(true)
            if (isUpdateCondition()) {
                remoteDayRepo.updateOne(dayVO.entity.convert2TO())
            }
        }
    }

    /**
     * 更新图片
     */
    fun updateImage(imagePath: String) {
        // The second block posts null to progressBar, clearing the ProgressBarVO posted before the
        // upload.
        launch("updateImage", {
            if (!haveNetAndLoginCondition()) {
                return@launch
            }
            progressBar.postValue(ProgressBarVO())
            val url = QiNiuCenter.upload(imagePath)
            // The URL returned by QiNiuCenter.upload goes to the cover or the background,
            // depending on updateImageType.
            if (updateImageType == 0) {
                updateCoverUrl(url)
            } else {
                updateBackgroundUrl(url)
            }
        }, {
            progressBar.postValue(null)
        })
    }

    fun updateCoverUrl(imageUrl: String) {
        launch("updateCoverUrl") {
            if (!haveNetAndLoginCondition()) {
                return@launch
            }
            val d = dayVO.entity
            d.cover_url = imageUrl
            // A new cover resets its setting string to the same fixed default that
            // updateBackgroundUrl uses for backgrounds.
            d.cover_setting = "20,0,100"
            updateDay(d)
        }
    }

    fun updateBackgroundUrl(imageUrl: String) {
        launch("updateBackgroundUrl") {
            if (!haveNetAndLoginCondition()) {
                return@launch
            }
            val d = dayVO.entity
            d.background_url = imageUrl
            d.background_setting = "20,0,100"
            updateDay(d)
        }
    }

    fun updateCoverSetting(coverSetting: String) {
        // Setting changes, like URL changes, are dropped without network and login, whereas
        // removeCover and removeBackground have no such check.
        launch {
            if (!haveNetAndLoginCondition()) {
                return@launch
            }
            val d = dayVO.entity
            d.cover_setting = coverSetting
            updateDay(d)
        }
    }

    fun updateBgSetting(bgSetting: String) {
        launch {
            if (!haveNetAndLoginCondition()) {
                return@launch
            }
            val d = dayVO.entity
            d.background_setting = bgSetting
            updateDay(d)
        }
    }

    fun removeCover() {
        launch {
            // If there is no cover, nothing is written and no reload happens.
            if (dayVO.entity.cover_url.isNullOrBlank()) return@launch
            val d = dayVO.entity
            d.cover_url = ""
            updateDay(d)
        }
    }

    fun removeBackground() {
        launch {
            if (dayVO.entity.background_url.isNullOrBlank()) return@launch
            val d = dayVO.entity
            d.background_url = ""
            updateDay(d)
        }
    }

    /*切换剩余时间显示格式*/
    fun updateLeftDayDay(activity: FragmentActivity) {
        launch {
            val day = dayVO.entity
            // Each tap moves one step around a fixed cycle: null or YEAR_MONTH_DAY, then
            // YEAR_MONTH, YEAR, MONTH_WEEK_DAY, MONTH, WEEK_DAY, WEEK, DAY, DAY_HOR_MIN_SEC and
            // back to YEAR_MONTH_DAY. Any unknown code also restarts at YEAR_MONTH_DAY.
            day.left_day_format = when (dayVO.entity.left_day_format) {
                null, LEFT_DAY_UNIT.YEAR_MONTH_DAY.code -> {
                    LEFT_DAY_UNIT.YEAR_MONTH.code
                }
                LEFT_DAY_UNIT.YEAR_MONTH.code -> {
                    LEFT_DAY_UNIT.YEAR.code
                }
                LEFT_DAY_UNIT.YEAR.code -> {
                    LEFT_DAY_UNIT.MONTH_WEEK_DAY.code
                }
                LEFT_DAY_UNIT.MONTH_WEEK_DAY.code -> {
                    LEFT_DAY_UNIT.MONTH.code
                }
                LEFT_DAY_UNIT.MONTH.code -> {
                    LEFT_DAY_UNIT.WEEK_DAY.code
                }
                LEFT_DAY_UNIT.WEEK_DAY.code -> {
                    LEFT_DAY_UNIT.WEEK.code
                }
                LEFT_DAY_UNIT.WEEK.code -> {
                    LEFT_DAY_UNIT.DAY.code
                }
                LEFT_DAY_UNIT.DAY.code -> {
                    LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code
                }
                LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code -> {
                    LEFT_DAY_UNIT.YEAR_MONTH_DAY.code
                }
                else -> {
                    LEFT_DAY_UNIT.YEAR_MONTH_DAY.code
                }
            }
            // The new format is posted at once but only changes memory; the repository is written
            // only if the snackbar action is tapped.
            leftTimeFormatChange.postValue(dayVO)
            // The label is picked from getDayUnitStrList by the index that getDayUnitShowCode
            // returns for the new format.
            val type: String = getDayUnitStrList()[dayVO.entity.getDayUnitShowCode()]
            val tip = activity.getString(R.string.module_day_preview_change_left_time_format) + type
            val sw = Snackbar.make(activity.window.decorView.findViewById<ViewGroup>(android.R.id.content), tip, Snackbar.LENGTH_LONG)
                .setAction(R.string.word_switch) {
                    // A day with a blank id has no stored row, so tapping the action saves
                    // nothing.
                    if (dayVO.entity.id.isBlank()) {
                        return@setAction
                    }
                    // The save runs in a new MainScope. It then refreshes the single-day widget
                    // and the list widget and reports success through snackBar.
                    MainScope().launch {
                        localDayRepo.updateOne(dayVO.entity)
                        activity.refreshWidget4SingleDay()
                        activity.sendBroadcast2ListWidget()
                        snackBar.postValue(activity.getString(R.string.base_action_success, activity.getString(R.string.word_switch)))
                    }
                }
            sw.showMD2WithNavigationBar()
        }
    }

    /**
     * Saves the given entity locally, then reloads through getDayInfo, which also resets oldDayVO
     * to the saved state.
     */
    private fun updateDay(day: DayDTO) {
        launch {
            localDayRepo.updateOne(day)
            // getDayInfo starts its own coroutine, so the remote update below does not wait for
            // the reload to finish.
            getDayInfo()
            if (isUpdateCondition()) {
                remoteDayRepo.updateOne(day.convert2TO())
            }
        }
    }

    /**
     *刷新备注信息
     */
    fun refreshRemark() {
        // Uses the same guards as getDayInfo, but checks them before launching, so nothing is
        // started for other types or for days with a blank id.
        if (dayVO.type != 0) {
            return
        }
        if (dayVO.entity.id.isBlank()) {
            return
        }
        launch("refreshRemark") {
            val oldDAO = oldDayVO?.entity
            val newDAO = dayVO.entity

            withContext(Dispatchers.IO) {
                // A blank remark is only written when it clears a previously stored remark.
                if (newDAO.remark.isBlank() && oldDAO?.remark.isNullOrBlank()) return@withContext
                // Worked cases: old "a" and new "a" are skipped; old "a" and new "" write, which
                // clears the stored remark; old null and new "" are already skipped by the check
                // above.
                if (newDAO.remark == oldDAO?.remark) return@withContext
                localDayRepo.updateOne(newDAO)
            }
        }
    }
}
