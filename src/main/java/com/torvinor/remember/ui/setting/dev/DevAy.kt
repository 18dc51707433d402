/*
 * Developer settings screen whose buttons wipe the local ObjectBox tables, inspect or set up the
 * device calendar account for the signed-in user, refresh widgets, copy the user's QQ id and post
 * a test reminder notification. The base activity calls afterViewAttach, which wires every button
 * in initRender; most handlers are inline lambdas throttled by the shared 600 ms interval, while
 * the remaining ones are listener objects built from that interval, their button, this activity
 * and one shared BooleanRef. Box properties read ObjectBox on each access and are not cached here.
 */
package com.torvinor.remember.ui.setting.dev

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestCalendarPermissions
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.remember.R
import com.torvinor.remember.calendar.UCalendar
import com.torvinor.remember.ktx.refreshAllWidgets
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.showConfirmDialog
import com.google.android.material.snackbar.Snackbar
import io.objectbox.Box
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_dev.*

/**
 * Developer option
 */
class DevAy : BaseViewActivity() {

    internal val TAG = "DevAy"

    // Built on first use only; nothing in this class reads it.
    private val appRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    // Custom getters return whatever ObjectBox holds at access time, so these boxes always reflect
    // the current store.
    private val daybox: Box<DayDTO>
        get() = ObjectBox.daybox
    internal val tagbox: Box<TagDTO>
        get() = ObjectBox.tagbox
    internal val relationDayTagBox: Box<RelationDayTagDTO>
        get() = ObjectBox.relationDayTagBox
    private val deleteTaskBox: Box<DeleteTaskDTO>
        get() = ObjectBox.deleteTaskBox
    private val relationDayWidgetBox: Box<RelationDayWidgetDTO>
        get() = ObjectBox.relationDayWidgetBox

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, "开发者选项")

        val interval = 600L
        // The same BooleanRef instance goes to every listener object below, so any flag they keep
        // in it is shared across those buttons.
        val single = Ref.BooleanRef()

        btn_clear.click(interval) {
            // Five independent removeAll calls with no wrapping transaction; each box is emptied
            // in turn before the Snackbar confirms.
            daybox.removeAll()
            tagbox.removeAll()
            relationDayTagBox.removeAll()
            deleteTaskBox.removeAll()
            relationDayWidgetBox.removeAll()
            // 提示
            Snackbar.make(this@DevAy.contentView, "清除数据库成功", Snackbar.LENGTH_SHORT)
                .show()

        }

        btn_clear_tag.setOnClickListener(ClearTagClickListener(single, btn_clear_tag, interval, this))

        listCalendarAccount.setOnClickListener(ListCalendarAccountClickListener(single, listCalendarAccount, interval, this))
        deleteCalendarAccount.setOnClickListener(DeleteCalendarAccountClickListener(single, deleteCalendarAccount, interval, this))

        btnGetCalendarAccount.click(interval) {
            // A null userInfo makes the whole block a no-op, so with no signed-in user the tap
            // shows nothing.
            UserCenter.userInfo?.apply {
                val id = UCalendar.getInstance().queryCalendarAccountID(email)
                // A negative id means no calendar account matched the email, so the user is sent
                // to the init button instead of seeing an id.
                if (id < 0) {
                    Snackbar.make(
                        this@DevAy.contentView, "请点击-“初始化”创建账号", Snackbar.LENGTH_SHORT
                    ).show()
                    // Exits only the click lambda, skipping the success Snackbar.
                    return@click
                }
                Snackbar.make(
                    this@DevAy.contentView, "accountId:$id",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        btnCreateCalendar.setOnClickListener(CreateCalendarClickListener(single, btnCreateCalendar, interval, this))

        btnListCalendar.click(interval) {
            Snackbar.make(
                this@DevAy.contentView, "请在Logcat中查看输出", Snackbar.LENGTH_SHORT
            ).show()
            // Results go to Logcat under TAG; the Snackbar only tells the user where to look.
            UCalendar.getInstance().listCalendars().forEach {
                Log.d(TAG, "calendar: $it")
            }
        }

        btnDeleteCalendar.click(interval) {
            // Despite the button name this only logs every all-day entry from UCalendar; nothing
            // is deleted.
            UCalendar.getInstance().getAllDayEntries().forEach {
                Log.d(TAG, it.toString())
            }
            Snackbar.make(
                this@DevAy.contentView, "请在logcat中查看输出", Snackbar.LENGTH_SHORT
            ).show()
        }

        btnInitCalendar.setOnClickListener(InitCalendarClickListener(single, btnInitCalendar, interval, this))

        btnRefreshWidget.click(interval) {
            this@DevAy.refreshAllWidgets()
        }

        btnQQ.click(interval) {
            // With no user or no qquid, an empty string is put on the clipboard and the success
            // message still appears.
            val qquid = UserCenter.userInfo?.qquid ?: ""
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(null, qquid)
            )
            Snackbar.make(
                this@DevAy.contentView, "获取QQId成功", Snackbar.LENGTH_SHORT
            ).showMD2WithNavigationBar()
        }

        btnTest.click(interval) {
            showNotification()
        }


    }

    // Confirms with the user before requesting calendar permissions; the request callback is
    // empty, so nothing follows a grant or denial here.
    internal fun showReqCalendarPermissionDialog() {
        showConfirmDialog(
            title = getString(R.string.module_main_request_calendar_permission_title),//获取权限
            content = getString(R.string.module_main_request_calendar_permission_content),
            onPositive = {
                this@DevAy.requestCalendarPermissions {
                }
            },
        )
    }

    private fun showNotification() {
        val context = AppData.context
        // Lazy, so the system NotificationManager is looked up only at notify time.
        val notificationManager = lazy {
            val mNM =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            mNM
        }
        val intent = Intent(context, MainAy::class.java)
        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT never
        // overwrites the extras of an earlier test notification.
        val pendingIntent = PendingIntent.getActivities(
            context, UUID.randomUUID().hashCode(), arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        NotificationCompat.Builder(context, "Notification_Channel_Reminder")
            .apply {
                setSmallIcon(R.drawable.ic_reminder_grey_24)
                setLargeIcon(null)
                setTicker("测试标题")
                setWhen(System.currentTimeMillis())
                setContentTitle("测试标题")
                setContentText("测试消息")
                // Passing true marks it high priority, so the system may show it as a heads-up or
                // launch MainAy directly.
                setFullScreenIntent(pendingIntent, true)
                setDefaults(NotificationCompat.DEFAULT_ALL)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // setPriority is applied only on API 24 and above; older devices keep the builder
                // default.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    setPriority(NotificationManager.IMPORTANCE_HIGH)
                }
                setGroup("Notification_Group_Key_Reminder")
            }.build()
            .apply {
                // FLAG_INSISTENT is OR-ed in after build, keeping the other flags; it makes the
                // alert sound repeat until the notification is cancelled or its window opened.
                flags = flags or Notification.FLAG_INSISTENT
            }.apply {
                // A fresh random id per tap stacks a new notification each time instead of
                // replacing the last one.
                val notificationId = UUID.randomUUID().hashCode()
                notificationManager.value.notify(notificationId, this)
            }

    }

    // activity_dev supplies every synthetic view referenced in initRender.
    override fun getLayoutResID(): Int = R.layout.activity_dev

}
