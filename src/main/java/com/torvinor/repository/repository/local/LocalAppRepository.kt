package com.torvinor.repository.repository.local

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

import java.util.HashSet

/**
 * Each save* callback returns Unit, so changes only take effect by mutating the config object
 * passed in, while set* stores a whole object. get* results are non-null (the two list widget
 * configs fall back to a new default config, as the impl always did).
 */
interface LocalAppRepository {
    /**
     * 获取app配置对象
     */
    fun getAppConfig(): AppConfigPO

    /**
     * Property form of getAppConfig() for callers that read appConfig (JVM name apart from getAppConfig)
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("appConfigValue")
    val appConfig: AppConfigPO get() = getAppConfig()
    /**
     * 保存app配置对象
     */
    fun saveConfigStuff(f: AppConfigPO.()->Unit)
    /**
     * 删除app配置对象
     */
    fun clearAppConfig()
    /**
     * 日期显示配置
     */
    fun getDateTimeConfig(): DateTimeConfigDTO
    /**
     * 日期显示配置
     */
    fun saveDateTimeConfig(f: DateTimeConfigDTO.()->Unit)
    /**
     * 月历配置
     */
    fun getMonthCalendarConfig(): MonthCalendarConfigPO
    /**
     * 月历配置
     */
    fun saveMonthCalendarConfig(f: MonthCalendarConfigPO.()->Unit)
    /**
     * 农历配置
     */
    fun getLunarCalendarConfig(): LunarCalendarConfigPO
    /**
     * 农历配置
     */
    fun saveLunarCalendarConfig(f: LunarCalendarConfigPO.()->Unit)
    /**
     * 365天过期，365天即将到来通知配置
     */
    fun getDay365Config(): Day365ConfigDTO
    /**
     * 365天过期，365天即将到来通知配置
     */
    fun saveDay365Config(f: Day365ConfigDTO.()->Unit)
    /**
     * 时光进度条
     */
    fun getLifeProcessBarConfig(): LifeProcessBarDTO

    /** Property form of getLifeProcessBarConfig() (JVM name apart from it) */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("lifeProcessBarConfigValue")
    val lifeProcessBarConfig: LifeProcessBarDTO get() = getLifeProcessBarConfig()
    /**
     * 时光进度条
     */
    fun setLifeProcessBarConfig(share: LifeProcessBarDTO)
    /**
     * 时光进度条
     */
    fun saveLifeProcessBarConfig(f: LifeProcessBarDTO.()->Unit)
    /**
     * 最近一天配置
     */
    fun getRecentDayConfig(): RecentDayConfigPO
    /**
     * 最近一天配置
     */
    fun saveRecentDayConfig(f: RecentDayConfigPO.()->Unit)
    /**
     * 简单列表桌面组件
     */
    fun getListSimpleWidgetConfig(): ListSimpleWidgetConfigDTO
    /**
     * 简单列表桌面组件
     */
    fun setListSimpleWidgetConfig(share: ListSimpleWidgetConfigDTO)
    /**
     * 简单列表桌面组件
     */
    fun saveListSimpleWidgetConfig(f: ListSimpleWidgetConfigDTO.()->Unit)

    /** Property form of getListSimpleWidgetConfig() (JVM name apart from it) */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("listSimpleWidgetConfigValue")
    val listSimpleWidgetConfig: ListSimpleWidgetConfigDTO get() = getListSimpleWidgetConfig()
    /**
     * 中等列表桌面组件
     */
    fun getListMediumWidgetConfig(): ListMediumWidgetConfigDTO
    /**
     * 中等列表桌面组件
     */
    fun setListMediumWidgetConfig(share: ListMediumWidgetConfigDTO)
    /**
     * 中等列表桌面组件
     */
    fun saveListMediumWidgetConfig(f: ListMediumWidgetConfigDTO.()->Unit)

    /** Property form of get/setListMediumWidgetConfig() (JVM names apart from them) */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("listMediumWidgetConfigValue") @set:JvmName("listMediumWidgetConfigValue")
    var listMediumWidgetConfig: ListMediumWidgetConfigDTO
        get() = getListMediumWidgetConfig()
        set(value) = setListMediumWidgetConfig(value)
    /**
     * 当前显示的tab标签
     */
    var selectTag: TagDTO?

    /**
     * 当前选择的日历id
     */
    var selectCalendarId: Long
    /**
     * 获取最后一次程序有找到活干距离现今的天数
     */
    val diffDays4AppIn: Long


    /**
     * 隐藏的节日
     */
    fun getHiddenFestivalSet(): HashSet<String>

    /** Property form of getHiddenFestivalSet() (JVM name apart from it) */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("hiddenFestivalSetValue")
    val hiddenFestivalSet: HashSet<String> get() = getHiddenFestivalSet()
    /**
     * Replaces the whole hidden-festival set. It takes java.util.HashSet, so a Kotlin Set or List
     * must be converted first.
     */
    fun setHiddenFestivalSet(festivalMap: HashSet<String>)
    /**
     * Passes the set to the callback for in-place edits, such as adding or removing a single
     * entry.
     */
    fun saveHiddenFestivalStuff(f: (set: HashSet<String>) -> Unit)
}
