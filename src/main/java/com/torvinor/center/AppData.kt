/*
 * Sets up app-wide services when the process starts. onCreate first runs initNormal, which stores
 * the instance in the companion's context, registers a process lifecycle observer, applies the
 * theme and calls onContextCreated. It then starts routing, activity tracking, the database and
 * silent updates on the main thread, while slower setup runs in a MainScope coroutine on the IO
 * dispatcher. initAfterAgreeAgreement starts third-party SDKs only once the stored config records
 * agreement. Companion members that read context must not run before initNormal assigns it.
 */
package com.torvinor.center

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.torvinor.center.R
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.helper.ScreenHelper
import com.torvinor.center.helper.TimeZoneHelper
import com.torvinor.center.ktx.NothingServiceConnection
import com.torvinor.center.ktx.getCustomTheme
import com.torvinor.center.ktx.isGoogleChannel
import com.torvinor.center.route.UserAuthTransfer
import com.torvinor.center.route.VipTransfer
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.setGlobalContext
import com.torvinor.metro.Metro
import com.torvinor.metro.MetroMap
import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.createNotificationChannel
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.widget.ToolBarPro
import com.torvinor.umeng.UmengCenter
import com.torvinor.weixin.QQCenter
import com.torvinor.weixin.WeChatCenter
import com.tencent.bugly.crashreport.CrashReport
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class AppData : Application() {

    companion object {

        /**
         * JvmName gives the getter its own JVM name, so it does not clash with the isLockVisible()
         * function below.
         */
        @get:JvmName("isLockVisibleValue")
        var isLockVisible = false

        fun isLockVisible(): Boolean = isLockVisible

        /**
         * Cleared in initNormal. Set to true by ApplicationObserver.onStop and by the screen-off
         * listener.
         */
        var shouldLock = false

        /**
         * Delegates.notNull throws IllegalStateException if this is read before initNormal assigns
         * it. JvmName avoids a clash with getContext().
         */
        @get:JvmName("contextValue")
        var context: AppData by Delegates.notNull()

        fun getContext(): AppData = context

        /**
         * Does nothing while the stored agreement flag is false, so it must be called again once
         * the user agrees. The ad SDK starts on the calling thread right after the coroutine is
         * launched, without waiting for the IO block.
         */
        fun initAfterAgreeAgreement() {
            val isAgree = RepositoryFactory.local().appRepository().getAppConfig().isAgreeAgreement
            if (isAgree) {
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        WeChatCenter.init(context, isAgree)
                        QQCenter.init(context, isAgree)
                        UmengCenter.init(context, isAgree)
                        initBugly()
                    }
                }
                initAdSDK()
            }
        }

        private fun initAdSDK() {
            if (!isGoogleChannel(this)) {
                try {
                    // Looked up by reflection so builds without the ad module still run. Any
                    // Exception, including ClassNotFoundException, is ignored.
                    val adHelper = Class.forName("com.torvinor.remember.lib_gdt.AdHelper")
                    adHelper.getDeclaredMethod("init", Context::class.java)
                        .invoke(adHelper, context)
                } catch (e: Exception) {
                    //广告模块不存在时忽略
                }
            }
        }

        internal fun initBugly() {
            @Suppress("DEPRECATION")
            val info = runCatching {
                // API 33 added the PackageInfoFlags overload. Older versions use the deprecated
                // int form, hence the suppression.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }
            }.getOrNull()

            val strategy = CrashReport.UserStrategy(context).apply {
                // A failed package lookup, or a null versionName, leaves the app version as an
                // empty string.
                setAppVersion(info?.versionName ?: "")
                setAppPackageName(context.packageName)
            }
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, because initAfterAgreeAgreement and the SDKs it starts read context.
        initNormal()
        initAfterAgreeAgreement()
    }

    private fun initNormal() {
        context = this
        setGlobalContext(context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
        shouldLock = false
        context.setTheme(getCustomTheme(context))
        onContextCreated()

        // These steps run on an IO thread alongside the main-thread steps below, so their order
        // relative to metroConfig and ObjectBox.init is not fixed.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                LanguageHelper.applyChange(context)
                TimeZoneHelper.init()
                notificationConfig(context)
                toolBarConfig()
                loggerConfig()
                openWidgetService()
                initScreenHelper()
            }
        }
        metroConfig()
        ActivityCenter.init(this@AppData)
        ObjectBox.init()
        silentUpdateConfig()
    }

    internal fun initScreenHelper() {
        ScreenHelper.begin(object : ScreenHelper.ScreenStateListener {
            override fun onScreenOff() {
                super.onScreenOff()
                // Turning the screen off marks the app as needing to lock.
                shouldLock = true
            }
        })
    }

    private fun silentUpdateConfig() {
        // Skipped on the Google channel. Otherwise the method is called reflectively with a null
        // receiver, and failures are only printed.
        if (isGoogleChannel(this)) return
        try {
            Class.forName("com.torvinor.remember.mod_domestic.silentupdate.SilentUpdateCenter")
                .getMethod("silentUpdateConfig")
                .invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun metroConfig() {
        //路由框架配置
        Metro.init(context, false)
        // The app and mod_base tables load unguarded, so a failure there escapes onCreate. The
        // optional module tables go through tryLoad.
        Metro.loadConfigClass("MetroRoute_app")
        Metro.loadConfigClass("MetroRoute_mod_base")
        tryLoad(this) {
            Metro.loadConfigClass("MetroRoute_mod_foreign")
        }
        tryLoad(this) {
            // Shares one tryLoad with lib_gdt, so if this table fails, MetroRoute_lib_gdt is never
            // attempted.
            Metro.loadConfigClass("MetroRoute_mod_domestic")
            Metro.loadConfigClass("MetroRoute_lib_gdt")
        }
        Metro.setEnableLog(false)
        //路由框架拦截器
        MetroMap.addTransfer(UserAuthTransfer())
        // Both interceptors are registered after all route tables have loaded.
        MetroMap.addTransfer(VipTransfer())
    }

    /**
     * Catches only Exception and logs it. Other Throwables still propagate.
     */
    private fun tryLoad(data: AppData, function: () -> Unit) {
        try {
            function.invoke()
        } catch (e: Exception) {
            data.loge("加载路由模块错误 e = $e")
        }
    }

    internal fun toolBarConfig() {
        ToolBarPro.GlobalConfig.run {
            // Paddings and height are converted from dp to pixels for the current density. The
            // title size stays a raw 18f.
            toolbarPaddingRight = dip2px(context, 18f)
            toolbarPaddingLeft = dip2px(context, 18f)
            toolbarHeight = dip2px(context, 52f)
            toolbarBgColor = getColorPro(context, R.color.colorBgDark)
            centerTitleColor = getColorPro(context, R.color.colorPrimaryText)
            centerTitleSize = 18f
            dividerSize = 0
            dividerColor = getColorPro(context, R.color.colorDivider)
        }
    }

    internal fun loggerConfig() {
        // Pretty output without thread info, two method lines per entry, tagged applogger.
        val formatStrategy = PrettyFormatStrategy
            .newBuilder()
            .showThreadInfo(false)  //隐藏线程信息 默认：显示
            .methodCount(2)  //决定打印多少行（每一行代表一个方法）默认：2
            .tag("applogger") //每个日志的全局标记。默认PRETTY_LOGGER
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returns false for every priority and tag, so nothing passes through this adapter to
            // logcat.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    /**
     * Creates three channels. Day-show and service use low importance with no vibration. Reminder
     * uses high importance with vibration and lights.
     */
    internal fun notificationConfig(app: AppData) {
        app.getString(R.string.notification_channel_day_show).also {
            app.createNotificationChannel(
                channelId = "Notification_Channel_ID_DAY_SHOW",
                channelName = it,
                importance = NotificationManagerCompat.IMPORTANCE_LOW,
                enableVibration = false
            )
        }
        app.getString(R.string.notification_channel_service_running).also {
            app.createNotificationChannel(
                channelId = "Notification_Channel_Service",
                channelName = it,
                importance = NotificationManagerCompat.IMPORTANCE_LOW,
                enableVibration = false
            )
        }
        app.getString(R.string.notification_channel_reminder).also {
            app.createNotificationChannel(
                channelId = "Notification_Channel_Reminder",
                channelName = it,
                importance = NotificationManagerCompat.IMPORTANCE_HIGH,
                enableVibration = true,
                enableLights = true
            )
        }
    }

    /**
     * Binds the widget service found at this route, using an empty connection callback.
     */
    internal fun openWidgetService() {
        Metro.with(context)
            .path("/service/widget")
            .serviceLauncher()
            .bind(NothingServiceConnection())
    }

    /**
     * Runs after context and theme are set, but before routing, ActivityCenter and ObjectBox are
     * initialised, so overrides must not depend on those.
     */
    open fun onContextCreated() {
        //空实现，供子类覆写
    }

    @SuppressLint("NewApi")
    private inner class ApplicationObserver : DefaultLifecycleObserver {
        /**
         * ProcessLifecycleOwner sends onStop only when no activity of the app remains started,
         * shortly after the last one stops.
         */
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            shouldLock = true
        }
    }

}
