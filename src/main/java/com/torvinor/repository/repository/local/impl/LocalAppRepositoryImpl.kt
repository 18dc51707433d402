/*
 * Stores the app's settings and the widget and calendar configs in one SharedPreferences file
 * named by Const.APPNAME, each under its own key as a JSON string. Most configs follow the same
 * three-step pattern. Get reads the JSON; if the key is empty, it builds a default object, writes
 * it back and returns it. Set serialises the object and writes it with apply(). Save calls get,
 * lets the caller's lambda mutate that object in place, then calls set. The selected tag and
 * calendar id are plain stored properties, and the days-since-first-launch value is derived from
 * the app config.
 */
package com.torvinor.repository.repository.local.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.requiredContext
import com.torvinor.repository.core.Const
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.DateTimeConfigDTO
import com.torvinor.repository.entity.po.Day365ConfigDTO
import com.torvinor.repository.entity.po.LifeProcessBarDTO
import com.torvinor.repository.entity.po.LunarCalendarConfigPO
import com.torvinor.repository.entity.po.MonthCalendarConfigPO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO
import com.torvinor.repository.entity.po.widget.ListSimpleWidgetConfigDTO
import com.torvinor.repository.entity.po.widget.RecentDayConfigPO
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.mGson
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.utcString2Date
import java.util.Date
import java.util.HashSet
import kotlin.math.abs

class LocalAppRepositoryImpl : LocalAppRepository {
    /**
     * The private constructor leaves the lazy companion instance as the only object of this class.
     */
    private constructor()

    companion object {

        //懒加载单例
        private val instance:LocalAppRepositoryImpl by lazy {
            LocalAppRepositoryImpl()
        }

        // Returns the singleton as the interface type, so callers see only the LocalAppRepository
        // members.
        fun getInstance():LocalAppRepository{
            return instance
        }
    }

    /**
     * Each key below names one entry in the same preferences file. Renaming a key string makes
     * previously saved data unreachable, and get will then write a fresh default.
     */
    private val SHAREAPP = "share_app"
    private val FESTIVAL_HIDE = "festival_hide"
    private val APP_WIDGET = "app_widget_config"
    private val LIFE_PROCESS_BAR = "life_process_bar"
    private val DAY_365 = "day_365"
    private val SELECT_TAG = "select_tag"
    private val SCREEN_WIDGET_DATE_TIME = "screen_widget_date_time"
    private val SELECT_CALENDAR_ID = "select_calendar_id"
    private val WIDGET_RECENT_DAY_WIDGET = "recent_day_widget"
    private val WIDGET_LIST_MEDIUM = "widget_list_medium"
    private val CONFIG_MONTH_CALENDAR = "config_month_calendar"
    private val CONFIG_LUNAR_CALENDAR = "config_lunar_calendar"

    override fun clearAppConfig(){
        // Mode 0 is Context.MODE_PRIVATE. After removal, the next getAppConfig call finds an empty
        // string and writes a new default AppConfigPO.
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().remove(SHAREAPP).apply()
    }

    private fun setAppShare(share: AppConfigPO){
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a get right after this call already sees the new JSON.
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(SHAREAPP, share.toJsonStr()).apply()
    }

    override fun getAppConfig():AppConfigPO{
        // The "" default makes a missing key and a stored empty string take the same default path.
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(SHAREAPP, "")
        var share :AppConfigPO? = null
        if (json!!.isEmpty()) {
            share = AppConfigPO()
            setAppShare(share)
        } else {
            // This read uses a new Gson instance, while the other configs use the shared mGson.
            share = Gson().fromJson(json, AppConfigPO::class.java)
        }
        return  share!!
    }

    @Synchronized
    override fun saveConfigStuff(fn: AppConfigPO.() -> Unit) {
        val appShare = getAppConfig()
        // fn must change fields of appShare in place; whatever it builds apart from that object is
        // not persisted.
        fn(appShare)
        setAppShare(appShare)
    }

    override fun setHiddenFestivalSet(festivalMap: HashSet<String>) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(FESTIVAL_HIDE, festivalMap.toJsonStr()).apply()
    }

    /**
     * Hidden festivals are kept as a JSON array of strings.
     */
    override fun getHiddenFestivalSet(): HashSet<String> {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(FESTIVAL_HIDE, "")
        var share :HashSet<String>? = null
        if (json!!.isEmpty()) {
            share = hashSetOf()
            setHiddenFestivalSet(share)
        } else {
            // The TypeToken carries the HashSet<String> element type past erasure. If the result
            // is not a HashSet, the safe cast gives null and the method returns an empty set.
            share = mGson.fromJson(json, object :TypeToken<HashSet<String>>(){}.type) as? HashSet<String>
        }
        return  share ?: hashSetOf()
    }

    /**
     * Unlike the other save methods, fn receives the set as a parameter rather than a receiver.
     * Elements it adds or removes are written back as the new set.
     */
    override fun saveHiddenFestivalStuff(fn: (HashSet<String>) -> Unit) {
        val appShare = getHiddenFestivalSet()
        fn(appShare)
        setHiddenFestivalSet(appShare)
    }

    override fun setListSimpleWidgetConfig(share: ListSimpleWidgetConfigDTO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(APP_WIDGET, share.toJsonStr()).apply()
    }

    /**
     * Same pattern as getAppConfig. The trailing ?: covers Gson returning null, for example when
     * the stored text is the JSON literal null.
     */
    override fun getListSimpleWidgetConfig(): ListSimpleWidgetConfigDTO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(APP_WIDGET, "")
        var share :ListSimpleWidgetConfigDTO? = null
        if (json!!.isEmpty()) {
            share = ListSimpleWidgetConfigDTO()
            setListSimpleWidgetConfig(share)
        } else {
            share = mGson.fromJson(json, ListSimpleWidgetConfigDTO::class.java)
        }
        return  share ?: ListSimpleWidgetConfigDTO()
    }

    /**
     * The receiver lambda edits the loaded config, and that same instance is then stored.
     */
    override fun saveListSimpleWidgetConfig(fn: ListSimpleWidgetConfigDTO.() -> Unit) {
        val listSimpleWidgetConfig = getListSimpleWidgetConfig()
        fn(listSimpleWidgetConfig)
        setListSimpleWidgetConfig(listSimpleWidgetConfig)
    }

    /**
     * A public setter lets callers replace the whole life-process-bar config, as well as edit it
     * through saveLifeProcessBarConfig.
     */
    override fun setLifeProcessBarConfig(share: LifeProcessBarDTO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(LIFE_PROCESS_BAR, share.toJsonStr()).apply()
    }

    override fun getLifeProcessBarConfig(): LifeProcessBarDTO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(LIFE_PROCESS_BAR, "")
        var share :LifeProcessBarDTO? = null
        if (json!!.isEmpty()) {
            share = LifeProcessBarDTO()
            setLifeProcessBarConfig(share)
        } else {
            share = mGson.fromJson(json, LifeProcessBarDTO::class.java)
        }
        return  share ?: LifeProcessBarDTO()
    }

    override fun saveLifeProcessBarConfig(fn: LifeProcessBarDTO.() -> Unit) {
        val lifeProcessBarConfig = getLifeProcessBarConfig()
        fn(lifeProcessBarConfig)
        setLifeProcessBarConfig(lifeProcessBarConfig)
    }

    /**
     * The private setter means outside code changes this config only through saveDay365Config.
     */
    private fun setDay365Config(share: Day365ConfigDTO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(DAY_365, share.toJsonStr()).apply()
    }

    override fun getDay365Config(): Day365ConfigDTO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(DAY_365, "")
        var share :Day365ConfigDTO? = null
        if (json!!.isEmpty()) {
            share = Day365ConfigDTO()
            setDay365Config(share)
        } else {
            share = mGson.fromJson(json, Day365ConfigDTO::class.java)
        }
        return  share ?: Day365ConfigDTO()
    }

    override fun saveDay365Config(fn: Day365ConfigDTO.() -> Unit) {
        val day365Config = getDay365Config()
        fn(day365Config)
        setDay365Config(day365Config)
    }

    /**
     * Clearing the tag by assigning null stores an empty string.
     */
    override var selectTag: TagDTO?
        set(tag) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(SELECT_TAG, tag?.toJsonStr() ?: "").apply()
    }

        get() {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0).getString(SELECT_TAG, "")
        // The "" default means the let block always runs. Gson returns null for empty input, so an
        // unset or cleared tag reads back as null.
        return json?.let { mGson.fromJson(it, TagDTO::class.java) }
    }

    /**
     * Private, so the date-time config changes only through saveDateTimeConfig.
     */
    private fun setDateTimeConfig(share: DateTimeConfigDTO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(SCREEN_WIDGET_DATE_TIME, share.toJsonStr()).apply()
    }

    override fun getDateTimeConfig(): DateTimeConfigDTO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(SCREEN_WIDGET_DATE_TIME, "")
        var share :DateTimeConfigDTO? = null
        if (json!!.isEmpty()) {
            share = DateTimeConfigDTO()
            setDateTimeConfig(share)
        } else {
            share = mGson.fromJson(json, DateTimeConfigDTO::class.java)
        }
        return  share ?: DateTimeConfigDTO()
    }

    override fun saveDateTimeConfig(fn: DateTimeConfigDTO.() -> Unit) {
        val dateTimeConfig = getDateTimeConfig()
        fn(dateTimeConfig)
        setDateTimeConfig(dateTimeConfig)
    }

    /**
     * Stored as a raw long rather than JSON.
     */
    override var selectCalendarId: Long
        set(calendar_id) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putLong(SELECT_CALENDAR_ID, calendar_id).apply()
    }

        get() {
        return requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getLong(SELECT_CALENDAR_ID, -1)
    }

    /**
     * Example: on the first read, firstTimeInAppDate is blank, so the current time is saved as a
     * UTC string and then re-read. The derived day difference is then typically 0.
     */
    override val diffDays4AppIn: Long get() {
        var firstTimeInAppDate = getAppConfig().firstTimeInAppDate

        if (firstTimeInAppDate.isNullOrBlank()) {
            // This write goes through the synchronized save, so the first-launch stamp is set
            // inside the same locked read-modify-write as other app-config edits.
            saveConfigStuff { this.firstTimeInAppDate = date2UtcString(Date())}
        }

        // The value is re-read because the local variable still holds the blank value. apply() has
        // already updated the in-memory preferences, so the new stamp is visible here.
        firstTimeInAppDate = getAppConfig().firstTimeInAppDate

        // If there is no stored stamp or utcString2Date yields null, the current time is used
        // instead.
        val date = firstTimeInAppDate?.utcString2Date() ?: Date()

        // abs keeps the result non-negative whatever sign diffDays returns.
        return abs(date.diffDays())
    }

    /**
     * Private, so the recent-day widget config is changed through saveRecentDayConfig.
     */
    private fun setRecentDayConfig(share: RecentDayConfigPO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(WIDGET_RECENT_DAY_WIDGET, share.toJsonStr()).apply()
    }

    /**
     * On first use, a default RecentDayConfigPO is persisted so later reads take the parse branch.
     */
    override fun getRecentDayConfig(): RecentDayConfigPO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(WIDGET_RECENT_DAY_WIDGET, "")
        var share :RecentDayConfigPO? = null
        if (json!!.isEmpty()) {
            share = RecentDayConfigPO()
            setRecentDayConfig(share)
        } else {
            share = mGson.fromJson(json, RecentDayConfigPO::class.java)
        }
        return  share ?: RecentDayConfigPO()
    }

    override fun saveRecentDayConfig(fn: RecentDayConfigPO.() -> Unit) {
        val recentDayConfig = getRecentDayConfig()
        fn(recentDayConfig)
        setRecentDayConfig(recentDayConfig)
    }

    /**
     * A public setter, as for the simple list widget, allowing a whole-object replacement.
     */
    override fun setListMediumWidgetConfig(share: ListMediumWidgetConfigDTO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(WIDGET_LIST_MEDIUM, share.toJsonStr()).apply()
    }

    /**
     * A blank key writes a default ListMediumWidgetConfigDTO before returning it.
     */
    override fun getListMediumWidgetConfig(): ListMediumWidgetConfigDTO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(WIDGET_LIST_MEDIUM, "")
        var share :ListMediumWidgetConfigDTO? = null
        if (json!!.isEmpty()) {
            share = ListMediumWidgetConfigDTO()
            setListMediumWidgetConfig(share)
        } else {
            share = mGson.fromJson(json, ListMediumWidgetConfigDTO::class.java)
        }
        return  share ?: ListMediumWidgetConfigDTO()
    }

    override fun saveListMediumWidgetConfig(fn: ListMediumWidgetConfigDTO.() -> Unit) {
        val listMediumWidgetConfig = getListMediumWidgetConfig()
        fn(listMediumWidgetConfig)
        setListMediumWidgetConfig(listMediumWidgetConfig)
    }

    /**
     * Private, so the month calendar config changes only through saveMonthCalendarConfig.
     */
    private fun setMonthCalendarConfig(share: MonthCalendarConfigPO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(CONFIG_MONTH_CALENDAR, share.toJsonStr()).apply()
    }

    /**
     * Follows the same default-on-empty pattern as every other JSON config here.
     */
    override fun getMonthCalendarConfig(): MonthCalendarConfigPO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(CONFIG_MONTH_CALENDAR, "")
        var share :MonthCalendarConfigPO? = null
        if (json!!.isEmpty()) {
            share = MonthCalendarConfigPO()
            setMonthCalendarConfig(share)
        } else {
            share = mGson.fromJson(json, MonthCalendarConfigPO::class.java)
        }
        return  share ?: MonthCalendarConfigPO()
    }

    override fun saveMonthCalendarConfig(fn: MonthCalendarConfigPO.() -> Unit) {
        val monthCalendarConfig = getMonthCalendarConfig()
        fn(monthCalendarConfig)
        setMonthCalendarConfig(monthCalendarConfig)
    }

    /**
     * Private, so the lunar calendar config changes only through saveLunarCalendarConfig.
     */
    private fun setLunarCalendarConfig(share: LunarCalendarConfigPO) {
        requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .edit().putString(CONFIG_LUNAR_CALENDAR, share.toJsonStr()).apply()
    }

    override fun getLunarCalendarConfig(): LunarCalendarConfigPO {
        val json = requiredContext().getSharedPreferences(Const.APPNAME, 0)
            .getString(CONFIG_LUNAR_CALENDAR, "")
        var share :LunarCalendarConfigPO? = null
        if (json!!.isEmpty()) {
            share = LunarCalendarConfigPO()
            setLunarCalendarConfig(share)
        } else {
            share = mGson.fromJson(json, LunarCalendarConfigPO::class.java)
        }
        return  share ?: LunarCalendarConfigPO()
    }

    /**
     * This save is not synchronized, so two concurrent calls may each read the same starting
     * state, and the later write replaces the earlier one.
     */
    override fun saveLunarCalendarConfig(fn: LunarCalendarConfigPO.() -> Unit) {
        val lunarCalendarConfig = getLunarCalendarConfig()
        fn(lunarCalendarConfig)
        setLunarCalendarConfig(lunarCalendarConfig)
    }
}
