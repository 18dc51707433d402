/*
 * Registers this module's screens and services with MetroMap, pairing each path string with the
 * class it opens. loadRouter makes one addStation call per pair and keeps no state of its own, so
 * what a path resolves to after this depends on MetroMap. The entries cover calendar, user,
 * settings, backup, day, tag and widget-configuration screens, plus three services.
 */
package com.torvinor.metro.route

import com.torvinor.metro.MetroMap
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.remember.service.CountDownService
import com.torvinor.remember.service.SyncDataService
import com.torvinor.remember.ui.calendar.CalendarActivity
import com.torvinor.remember.ui.day.addtag.DayAddTagAy
import com.torvinor.remember.ui.day.archive.ArchiveAy
import com.torvinor.remember.ui.day.bigdays.BigDaysAy
import com.torvinor.remember.ui.day.calculator.DayCalculatorAy
import com.torvinor.remember.ui.day.festival.FestivalDayAy
import com.torvinor.remember.ui.day.festival.hide.FestivalDayHideAy
import com.torvinor.remember.ui.day.history.detail.HistoryDayAy
import com.torvinor.remember.ui.day.history.list.HistoryDayListAy
import com.torvinor.remember.ui.day.life.LifeProcessBarAy
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.day.nolabel.NoLabelDayAy
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.day.search.SearchAy
import com.torvinor.remember.ui.day.trashbin.TrashBinAy
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.security.lockset.LockSetAy
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.setting.about.AboutAppAy
import com.torvinor.remember.ui.setting.backups.BackupsSettingAy
import com.torvinor.remember.ui.setting.backups.local.LocalBackupsAy
import com.torvinor.remember.ui.setting.backups.remote.RemoteBackupsAy
import com.torvinor.remember.ui.setting.backups.remote.set.RemoteBackupsSetAy
import com.torvinor.remember.ui.setting.backups.remote.setting.WebdavSettingAy
import com.torvinor.remember.ui.setting.custom.CustomSettingAy
import com.torvinor.remember.ui.setting.dev.DevAy
import com.torvinor.remember.ui.setting.festival.FestivalSettingAy
import com.torvinor.remember.ui.setting.lab.LabAy
import com.torvinor.remember.ui.setting.lab.calendar.CalendarActMgrAy
import com.torvinor.remember.ui.setting.lab.data_import.DataImportAy
import com.torvinor.remember.ui.setting.recommand.RecommendAppActivity
import com.torvinor.remember.ui.setting.reminder.ReminderSettingAy
import com.torvinor.remember.ui.setting.security.SecurityAy
import com.torvinor.remember.ui.setting.theme.ThemeAy
import com.torvinor.remember.ui.tag.TagModifyAy
import com.torvinor.remember.ui.user.bind.UserBindAy
import com.torvinor.remember.ui.user.info.UserInfoAy
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.remember.ui.widget.gallery.WidgetGalleryAy
import com.torvinor.remember.ui.widget.setting.WidgetSettingAy
import com.torvinor.remember.widgets.calendar.MonthCalendarConfigAy
import com.torvinor.remember.widgets.calendar_lunar.LunarCalendarConfigAy
import com.torvinor.remember.widgets.datetime.config.DateTimeConfigAy
import com.torvinor.remember.widgets.day365.config.Day365ConfigAy
import com.torvinor.remember.widgets.festival.config.RecentFestivalConfigAy
import com.torvinor.remember.widgets.list_medium.config.ListMediumWidgetConfigAy
import com.torvinor.remember.widgets.list_simple.config.ListSimpleWidgetConfigAy
import com.torvinor.remember.widgets.recent_day.config.RecentDayConfigAy
import com.torvinor.remember.widgets.single.config.SingleDayConfigAy
import com.torvinor.remember.widgets.single.select4app.SingleDaySelect4AppAy

/**
 * A Kotlin object, so there is a single instance and nothing has to be constructed before
 * loadRouter is called.
 */
object MetroRoute_app {
    @JvmStatic
    fun loadRouter() {
        // Path strings are not derived from package names: this class lives in ui.calendar but is
        // registered under /app. When tracing a route, search by the path string rather than by
        // package.
        MetroMap.addStation("/app/calendar", CalendarActivity::class.java)
        MetroMap.addStation("/widget/gallery", WidgetGalleryAy::class.java)
        MetroMap.addStation("/widget/setting", WidgetSettingAy::class.java)
        // There are two security-related paths: /security/lock here and /setting/security below.
        // They point at different classes.
        MetroMap.addStation("/security/lock", LockSetAy::class.java)
        MetroMap.addStation("/user/info", UserInfoAy::class.java)
        MetroMap.addStation("/user/bind", UserBindAy::class.java)
        // Login is registered under /account rather than /user, unlike the info and bind pages
        // just above it.
        MetroMap.addStation("/account/login", LoginAy::class.java)
        // RecommendAppActivity is reached through /remember/series/app, a path that shares nothing
        // with its setting.recommand package.
        MetroMap.addStation("/remember/series/app", RecommendAppActivity::class.java)
        MetroMap.addStation("/setting/security", SecurityAy::class.java)
        MetroMap.addStation("/setting/reminder", ReminderSettingAy::class.java)
        MetroMap.addStation("/setting/lab", LabAy::class.java)
        // These two classes come from the setting.lab packages, yet their paths do not start with
        // /setting/lab.
        MetroMap.addStation("/calendar/account/manager", CalendarActMgrAy::class.java)
        MetroMap.addStation("/data/import", DataImportAy::class.java)
        MetroMap.addStation("/setting/about", AboutAppAy::class.java)
        // The bare /setting path is registered on its own, next to its longer /setting/...
        // siblings, and each of these paths has a distinct class.
        MetroMap.addStation("/setting", SettingAy::class.java)
        MetroMap.addStation("/setting/theme", ThemeAy::class.java)
        // The dev screen sits among the setting entries but uses the /app prefix.
        MetroMap.addStation("/app/dev", DevAy::class.java)
        MetroMap.addStation("/setting/festival", FestivalSettingAy::class.java)
        MetroMap.addStation("/setting/custom", CustomSettingAy::class.java)
        // Backup entries: the local and remote lists each have a /backups path, /setting/backups
        // holds the settings page, and /backups/remote/setting goes to WebdavSettingAy.
        MetroMap.addStation("/backups/local", LocalBackupsAy::class.java)
        MetroMap.addStation("/setting/backups", BackupsSettingAy::class.java)
        MetroMap.addStation("/backups/remote", RemoteBackupsAy::class.java)
        MetroMap.addStation("/backups/remote/set", RemoteBackupsSetAy::class.java)
        MetroMap.addStation("/backups/remote/setting", WebdavSettingAy::class.java)
        // Day screens follow under /day. The exception is the life progress bar page, which is
        // registered under /widget/setting/day.
        MetroMap.addStation("/day/calculator", DayCalculatorAy::class.java)
        MetroMap.addStation("/day/archive", ArchiveAy::class.java)
        MetroMap.addStation("/day/nolabel", NoLabelDayAy::class.java)
        MetroMap.addStation("/day/modify", DayModifyAy::class.java)
        MetroMap.addStation("/widget/setting/day/lifeProcessBar", LifeProcessBarAy::class.java)
        MetroMap.addStation("/day/search", SearchAy::class.java)
        MetroMap.addStation("/day/big", BigDaysAy::class.java)
        MetroMap.addStation("/day/addTag", DayAddTagAy::class.java)
        MetroMap.addStation("/day/history", HistoryDayAy::class.java)
        MetroMap.addStation("/day/history/list", HistoryDayListAy::class.java)
        MetroMap.addStation("/day/preview", DayPreviewAy::class.java)
        MetroMap.addStation("/day/festival", FestivalDayAy::class.java)
        MetroMap.addStation("/day/festival/hide", FestivalDayHideAy::class.java)
        // The trash-bin path is spelled with a hyphen while addTag uses camel case, so keep each
        // spelling exactly as written here when referring to it.
        MetroMap.addStation("/day/trash-bin", TrashBinAy::class.java)
        // /main is one of only two single-segment paths here; /setting is the other.
        MetroMap.addStation("/main", MainAy::class.java)
        MetroMap.addStation("/tag/modify", TagModifyAy::class.java)
        // These three register Service classes rather than activities, so the registrations here
        // are not limited to screens. The /service/widget path goes to CountDownService.
        MetroMap.addStation("/service/widget", CountDownService::class.java)
        MetroMap.addStation("/service/sync", SyncDataService::class.java)
        MetroMap.addStation("/service/calendarInit", CalendarInitService::class.java)
        // Widget configuration screens come last. Their paths mix /widget/<name>/config with
        // /widget/setting/... forms, so read each path as its own string rather than deriving it
        // from the widget package.
        MetroMap.addStation(
            "/widget/recentDay/config",
            RecentDayConfigAy::class.java
        )
        MetroMap.addStation(
            "/widget/setting/calendar/simple",
            MonthCalendarConfigAy::class.java
        )
        MetroMap.addStation("/widget/setting/datetime", DateTimeConfigAy::class.java)
        MetroMap.addStation(
            "/widget/setting/day/list/medium",
            ListMediumWidgetConfigAy::class.java
        )
        MetroMap.addStation(
            "/widget/setting/day/list/simple",
            ListSimpleWidgetConfigAy::class.java
        )
        MetroMap.addStation(
            "/widget/setting/calendar/lunar",
            LunarCalendarConfigAy::class.java
        )
        MetroMap.addStation("/widget/single/config", SingleDayConfigAy::class.java)
        // SingleDaySelect4AppAy is registered under /widget/setting/day/single, while
        // SingleDayConfigAy above uses /widget/single/config, although both come from the
        // widgets.single package.
        MetroMap.addStation(
            "/widget/setting/day/single",
            SingleDaySelect4AppAy::class.java
        )
        MetroMap.addStation(
            "/widget/festival/config",
            RecentFestivalConfigAy::class.java
        )
        // The last entry; the 365-day config path ends in a numeric segment.
        MetroMap.addStation("/widget/setting/day/365", Day365ConfigAy::class.java)
    }
}
