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
 * passed in, while set* stores a whole object. get* results are non-null except the two list
 * widget configs, which may return null.
 */
interface LocalAppRepository {
    /**
     * 获取app配置对象
     */
    fun getAppConfig(): AppConfigPO
    /**
     * 保存app配置对象
     */
    fun saveConfigStuff(f: (appConfig: AppConfigPO)->Unit)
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
    fun saveDateTimeConfig(f: (config: DateTimeConfigDTO)->Unit)
    /**
     * 月历配置
     */
    fun getMonthCalendarConfig(): MonthCalendarConfigPO
    /**
     * 月历配置
     */
    fun saveMonthCalendarConfig(f: (config: MonthCalendarConfigPO)->Unit)
    /**
     * 农历配置
     */
    fun getLunarCalendarConfig(): LunarCalendarConfigPO
    /**
     * 农历配置
     */
    fun saveLunarCalendarConfig(f: (config: LunarCalendarConfigPO)->Unit)
    /**
     * 365天过期，365天即将到来通知配置
     */
    fun getDay365Config(): Day365ConfigDTO
    /**
     * 365天过期，365天即将到来通知配置
     */
    fun saveDay365Config(f: (config: Day365ConfigDTO)->Unit)
    /**
     * 时光进度条
     */
    fun getLifeProcessBarConfig(): LifeProcessBarDTO
    /**
     * 时光进度条
     */
    fun setLifeProcessBarConfig(share: LifeProcessBarDTO)
    /**
     * 时光进度条
     */
    fun saveLifeProcessBarConfig(f: (config: LifeProcessBarDTO)->Unit)
    /**
     * 最近一天配置
     */
    fun getRecentDayConfig(): RecentDayConfigPO
    /**
     * 最近一天配置
     */
    fun saveRecentDayConfig(f: (config: RecentDayConfigPO)->Unit)
    /**
     * 简单列表桌面组件
     */
    fun getListSimpleWidgetConfig(): ListSimpleWidgetConfigDTO?
    /**
     * 简单列表桌面组件
     */
    fun setListSimpleWidgetConfig(share: ListSimpleWidgetConfigDTO)
    /**
     * 简单列表桌面组件
     */
    fun saveListSimpleWidgetConfig(f: (config: ListSimpleWidgetConfigDTO)->Unit)
    /**
     * 中等列表桌面组件
     */
    fun getListMediumWidgetConfig(): ListMediumWidgetConfigDTO?
    /**
     * 中等列表桌面组件
     */
    fun setListMediumWidgetConfig(share: ListMediumWidgetConfigDTO)
    /**
     * 中等列表桌面组件
     */
    fun saveListMediumWidgetConfig(f: (config: ListMediumWidgetConfigDTO)->Unit)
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
