/*
 * Builds the festival, public-holiday and solar-term entries that the app shows as a countdown
 * list, and keeps them cached for one day. getOriginFestivalList is the only path that
 * regenerates: it calls generateFestivalData when the day changes or a caller asks for fresh data.
 * That method creates fixed solar dates, lunar dates converted to the next matching solar day,
 * rule-based days (Easter, Mother's Day, Father's Day, Thanksgiving, Black Friday) and solar
 * terms. Each one goes through createDayVo, so all entries copy the same app-config settings. The
 * public getters then filter the shared cache against the repository's hidden-title set and sort
 * it by remaining time. isInitializingData and refreshDate are the state shared across these
 * calls.
 */
package com.torvinor.remember.helper

import androidx.core.util.Pair
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.requiredContext
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.calendar
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DaySortLeftTimeASC
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import java.io.Serializable
import java.util.Calendar

/**
 * 节日、节气数据的生成与缓存
 * 配合 [DayCalculatorHelper] 计算
 */
object FestivalHelper {
    val TAG = "FestivalHelper"

    /**
     * Created on first use. Both createDayVo and getEmoji read appConfig through it, so changed
     * settings only reach the list when it is regenerated.
     */
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    //节气相关的帮助辅助类
    private val jieqiHelper = Jieqi()

    /**
     * 创建 自动存储农历的模型
     */
    private fun createLunarDay(
        title: String, month: Int, dayOfMonth: Int,
        coverName: String = "", type: Int = 1,
    ): DayVO {
        //使用农历的话，可以计算出离你最近的公历日期
        val calendar = Calendar.getInstance().withoutTime()
        // Today at midnight, converted to a lunar date; the year roll-over below compares the
        // festival against this date.
        val now = calendar.time
        val lunar = now.toLunar()

        // Starts from the current lunar year and moves one year ahead only if the festival has
        // already passed this lunar year.
        var lunarYear = lunar.year
        val currentMonth = Math.abs(lunar.month)
        // A negative lunar.month is treated as the leap copy of that month, so the regular month
        // with the same number is already over. Example: today lunar 3-10 and festival 3-5 gives
        // dayOfMonth < day, so next year; festival 2-2 gives month < currentMonth, so next year;
        // festival 3-10 on 3-10 stays in this year, so today counts.
        if (month < currentMonth || (month == currentMonth && (lunar.month < 0 || dayOfMonth < lunar.day))) {
            lunarYear++
        }
        //处理 29　30号
        val monthDays = LunarMonth.fromYm(lunarYear, month).dayCount
        //避免当月天数不足的情况
        val lunarDay = if (monthDays < dayOfMonth) monthDays else dayOfMonth
        // The festival falls in the regular month, also in a year whose leap month has its number.
        val nextTime = Lunar.fromYmd(lunarYear, month, lunarDay)
            .solar
            .calendar
            .time
        // Passes isLunar true and recycle 0, whereas createSolarDay keeps recycle's default of 1.
        // Because of the clamp above, a festival set to 12-30 lands on 12-29 in a year whose
        // twelfth month has only 29 days.
        return createDayVo(title, nextTime.date2UtcString(), true, coverName, 0, type)
    }

    /**
     * 创建 公历的日期模型
     */
    private fun createSolarDay(
        title: String, month: Int, dayOfMonth: Int, coverName: String = "", year: Int? = null,
        type: Int = 1,
    ): DayVO {
        // The year is kept as the current one unless year is given. Nothing here moves a date that
        // has already passed into the next year.
        val calendar = Calendar.getInstance()
        if (year != null)
            calendar.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so the 1..12 month argument maps to 0..11.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.withoutTime()
        val time = calendar.time
        // Lunar flag false and recycle left at its default of 1, with the caller's type passed
        // through.
        return createDayVo(title, time.date2UtcString(), false, coverName, type = type)
    }

    /**
     * 创建 默认的数据，所有计算的基础 亦或是 公历实际日期
     */
    private fun createDayVo(
        title: String, targetTime: String,
        isLunar: Boolean = false,
        coverName: String = "",
        recycle: Int = 1,
        type: Int = 1,  //节日1,假期2,节气3
    ) : DayVO {
        // Settings are read once per entry and copied onto the DTO, so the entry keeps them until
        // the next regeneration, for example through reCalculateListData.
        val appConfig = localAppRepo.appConfig
        val showCover = appConfig.showFestivalCover
        val leftDayFormat = appConfig.leftDayFormat
        val coverColor = appConfig.holidayCoverColor ?: 0
        val holidayRemind = appConfig.isHolidayRemind
        val holidayAdvancedDays = appConfig.holidayAdvancedDays
        val holidayReminderTime = appConfig.holidayReminderTimeNoNull

        // showFestivalCover is compared with true, so both null and false give an empty cover.
        // Otherwise the cover is the folder prefix followed by coverName.
        val cover = if (showCover == true) {
            val folderName = "http://cover-cdn.example/"
            folderName + coverName
        } else ""
        // With covers shown the colour is 0. With covers hidden and no configured colour (null
        // counts as 0), a random index from 0 to 10 is used: Math.random() 0.73 gives 8.03, which
        // truncates to 8. Any non-zero configured colour also ends up as 0.
        val coverColorResult = if (showCover == true) 0 else if (coverColor == 0) (Math.random() * 11).toInt() else 0

        // The id is the title's hash code as text. Entries with the same title get the same id,
        // and switching the emoji option or the language changes the title and therefore the id.
        val dto = DayDTO(
            id = title.hashCode().toString(),
            title = title,
            target_time = targetTime,
            islunar = isLunar,
            color_type = coverColorResult,
            recycle = recycle,
            isremind = holidayRemind,
            advanced_days = holidayAdvancedDays,
            reminder_time = holidayReminderTime,
            cover_url = cover,
            left_day_format = leftDayFormat,
        )
        // type is 1 for festivals, 2 for holidays and 3 for solar terms, as passed in by the
        // builders.
        return DayVO(dto, type = type)
    }

    /**
     * 获得负责UI存储的数据模型
     */
    private var cacheFestivalList: List<DayVO> = ArrayList()  //负责缓存数据的 缓存列表
    /**
     * Cover file names for the 24 solar terms. They are picked by position through index++ in
     * generateFestivalData, not by name, so this order must match the order of the merged term
     * list, which starts with the term listed first here.
     */
    private val jieqiCover = arrayListOf(
        "jieqi_xiaohan.jpg",    //小寒
        "jieqi_dahan.jpg",      //大寒

        "jieqi_lichun.jpg",     //立春
        "jieqi_yushui.jpg",     //雨水

        "jieqi_jingzhe.jpg",    //惊蛰
        "jieqi_chunfen.jpg",    //春分

        "festival_qingming.jpg", //清明
        "jieqi_guyu.jpg",       //谷雨

        "jieqi_lixia.jpg",      //立夏
        "jieqi_xiaoman.jpg",    //小满

        "jieqi_mangzhong.jpg",  //芒种
        "jieqi_xiazhi.jpg",     //夏至

        "jieqi_xiaoshu.jpg",    //小暑
        "jieqi_dashu.jpg",      //大暑

        "jieqi_liqiu.jpg",      //立秋
        "jieqi_chushu.jpg",     //处暑

        "jieqi_bailu.jpg",      //白露
        "jieqi_qiufen.jpg",     //秋分

        "jieqi_hanlu.jpg",      //寒露
        "jieqi_shuangjiang.jpg",//霜降

        "jieqi_lidong.jpg",     //立冬
        "jieqi_xiaoxue.jpg",    //小雪

        "jieqi_daxue.jpg",      //大雪
        "jieqi_dongzhi.jpg",    //冬至
    )

    //所有节气的图标，下标见 getJieQiEmojiIndex
    private val jieqiEmoji = arrayListOf(
        "🍀",    //春分
        "🧹",      //清明

        "🌧",     //谷雨
        "🌺",     //立夏

        "🌦",    //小满
        "🌾",    //芒种

        "☀️", //夏至
        "🍉",       //小暑

        "🔥",      //大暑
        "🍁",    //立秋

        "🍃",  //处暑
        "💦",     //白露

        "🍂",    //秋分
        "💧",      //寒露

        "🍎",      //霜降
        "❄️",     //立冬

        "🌨",      //小雪
        "\u26C4\uFE0F",     //大雪

        "🥟",      //冬至
        "🧊",     //小寒

        "🥶",     //大寒
        "🌱",    //立春

        "☔️",      //雨水
        "☘️",    //惊蛰

        "🎊",
    )

    //24 个节气之外的名称返回 24
    private fun getJieQiEmojiIndex(jieQiName: String): Int {
        // Maps a term name to its slot in jieqiEmoji by comparing it with the localized resource
        // strings. A name matches only if it equals one of those strings exactly; any other name
        // falls through to slot 24, the last emoji.
        return when (jieQiName) {
            getJieQiName(R.string.module_jieqi_spring_equinox) -> 0 //春分
            getJieQiName(R.string.module_jieqi_qingming_festival) -> 1 //清明
            getJieQiName(R.string.module_jieqi_grain_rain) -> 2 //谷雨
            getJieQiName(R.string.module_jieqi_beginning_of_summer) -> 3 //立夏
            getJieQiName(R.string.module_jieqi_lesser_fullness) -> 4 //小满
            getJieQiName(R.string.module_jieqi_grain_in_ear) -> 5 //芒种
            getJieQiName(R.string.module_jieqi_summer_solstice_festival) -> 6 //夏至
            getJieQiName(R.string.module_jieqi_slight_heat) -> 7 //小暑
            getJieQiName(R.string.module_jieqi_great_heat) -> 8 //大暑
            getJieQiName(R.string.module_jieqi_autumn_begins) -> 9 //立秋
            getJieQiName(R.string.module_jieqi_limit_of_heat) -> 10 //处暑
            getJieQiName(R.string.module_jieqi_white_dew) -> 11 //白露
            getJieQiName(R.string.module_jieqi_autumnal_equinox) -> 12 //秋分
            getJieQiName(R.string.module_jieqi_cold_dew) -> 13 //寒露
            getJieQiName(R.string.module_jieqi_first_frost) -> 14 //霜降
            getJieQiName(R.string.module_jieqi_beginning_of_winter) -> 15 //立冬
            getJieQiName(R.string.module_jieqi_slight_snow) -> 16 //小雪
            getJieQiName(R.string.module_jieqi_great_snow) -> 17 //大雪
            getJieQiName(R.string.module_jieqi_winder_solstice_festival) -> 18 //冬至
            getJieQiName(R.string.module_jieqi_lesser_cold) -> 19 //小寒
            getJieQiName(R.string.module_jieqi_great_cold) -> 20 //大寒
            getJieQiName(R.string.module_jieqi_beginning_of_spring) -> 21 //立春
            getJieQiName(R.string.module_jieqi_rain_water) -> 22 //雨水
            getJieQiName(R.string.module_jieqi_waking_of_insects) -> 23 //惊蛰
            else -> 24
        }
    }

    /**
     * Reads the string for the current locale, so term names depend on the active language.
     */
    private fun getJieQiName(res: Int): String {
        return requiredContext().getString(res)
    }

    /**
     * Festival titles are localized here. The hidden-festival set is keyed by title, so it only
     * matches titles produced under the same language and emoji setting.
     */
    private fun getFestivalName(res: Int): String {
        return requiredContext().getString(res)
    }

    /**
     * Returns an empty string when festival emoji are turned off, so callers can pass an emoji
     * without checking the setting themselves.
     */
    private fun getEmoji(emoji: String): String {
        return if (!localAppRepo.appConfig.showFestivalEmoji) "" else emoji
    }

    //增加图标formatEmoji
    private fun assembleTitle(name: String, showEnmoji: Boolean = false, emoji: String = ""): String {
        // With showEnmoji true, the name "X" and the emoji "E" give "E X"; with it false, the
        // emoji is dropped even if one was passed.
        return if (showEnmoji) "${emoji} ${name}" else name
    }

    /**
     * Set only by getOriginFestivalList around a regeneration. While it is true, every public
     * getter returns a new empty list instead of the cache.
     */
    private var isInitializingData = false         //正在初始化数据进程中
    /**
     * Today's midnight as a UTC string from the last regeneration. An empty value means no list
     * has been generated yet.
     */
    private var refreshDate = "" //上一次更新日期
    /**
     * Rebuilds the whole list from scratch each time it runs: fixed festivals first, then the
     * solar terms. It then replaces the cache and passes every entry to
     * DayCalculatorHelper.resolveData.
     */
    private fun generateFestivalData() {
        // Position in jieqiCover, advanced once for each distinct solar term.
        var index = 0
        // Read once so that every title in this run uses the same emoji setting.
        val showFestivalEmoji = localAppRepo.appConfig.showFestivalEmoji
        // The list is cast to ArrayList so the solar terms can be appended below. Entries built
        // with type 2 are the public holidays; the rest default to type 1.
        val dataList = (arrayListOf(
            //数据分为三种 公历时间、节气时间、农历时间
            //公历节假日
            createSolarDay(
                /* 阳历节日 */
                assembleTitle(getFestivalName(R.string.module_festival_new_year_day), showFestivalEmoji, emoji = getEmoji("\uD83E\uDD5A")),
                1, 1, "festival_newyear.jpeg", type = 2
            ),
            //农历节假日
            createLunarDay(
                /* 阴历节日 */
                assembleTitle(getFestivalName(R.string.module_festival_spring_festival), showFestivalEmoji, emoji = getEmoji("\uD83E\uDDE8")),
                1, 1, "festival_chunjie.jpeg", type = 2
            ),
            //公历节假日
            createSolarDay(
                /* 阳历节日 */
                assembleTitle(getFestivalName(R.string.module_festival_police_day), showFestivalEmoji, emoji = getEmoji("\uD83D\uDC6E")),
                1, 10, "festival_police_day.jpg"
            ),
            //农历节假日
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_lantern_festival), showFestivalEmoji, emoji = getEmoji("\uD83C\uDFEE")),
                1, 15, "festival_yuanxiao1.jpg", type = 2
            ),

            //农历
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_dragon_head_festival), showFestivalEmoji, emoji = getEmoji("\uD83D\uDC32")),
                2, 2, "festival_dragon.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_valentine_day), showFestivalEmoji, emoji = getEmoji("\uD83D\uDC9D")),
                2, 14, "festival_love.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_leifeng_day), showFestivalEmoji, emoji = (getEmoji("\u2764\uFE0F"))),
                3, 5, "festival_leifeng.jpg"
            ),

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_women_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDC69"))),
                3, 8, "festival_woman.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_arbor_day), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF32"))),
                3, 12, "festival_plant.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_consumer_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDECD"))),
                3, 15, "festival_consumer.jpg"
            ),

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_fool_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDD21"))),
                4, 1, "festival_fool.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_health_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDDFB"))),
                4, 7, "festival_healthday.jpg"
            ),
            getEaster(showFestivalEmoji), //复活节

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_earth_day), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF0F"))),
                4, 22, "festival_earth.jpeg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_labor_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDEE0"))),
                5, 1, "festival_worker.jpeg", type = 2
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_youth_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDC66"))),
                5, 4, "festival_teenager.jpeg"
            ),

            getMotherDay(showFestivalEmoji), //母亲节
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_nurse_day), showFestivalEmoji, emoji = getEmoji("\uD83C\uDFE5")),
                5, 12, "festival_nurses.jpg"
            ),
            createSolarDay(assembleTitle("520", showFestivalEmoji, emoji = (getEmoji("\uD83D\uDC91"))), 5, 20, "festival_520.jpg"),
            createLunarDay(assembleTitle(getFestivalName(R.string.module_festival_dragon_boat_festival), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDED4"))), 5, 5, "festival_duanwu.jpeg", type = 2),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_children_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDC76"))), 6, 1, "festival_children.jpeg"
            ),

            createSolarDay(assembleTitle("618", showFestivalEmoji, emoji = ((getEmoji("\uD83D\uDECD")))), 6, 18, "festival_618.jpg"),
            getFatherDay(showFestivalEmoji), //父亲节

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_party_building_day), showFestivalEmoji, emoji = (getEmoji("\u262D"))), 7, 1, "festival_cccp.jpg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_qixi_festival), showFestivalEmoji, emoji = (getEmoji("\u2764\uFE0F"))), 7, 7, "festival_qixi.jpeg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_midyear_festival), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF5A\uFE0F"))), 7, 15, "festival_zhongyuan.jpeg"
            ),  //七月

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_army_day), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF96\uFE0F"))), 8, 1, "festival_army.jpg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_moon_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDD6E\uFE0F"))), 8, 15, "festival_zhongqiu.jpeg", type = 2
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_physician_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDE7A\uFE0F"))), 8, 19, "festival_doctor.jpg"
            ),

            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_double_ninth_festival), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDDD3\uFE0F"))), 9, 9, "festival_chongyang.jpeg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_teeth_care_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDDB7\uFE0F"))), 9, 20, "festival_teeth_care_day2.jpg"
            ),
            //十月
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_winter_clothes_festival), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDDE5\uFE0F"))), 10, 1, "festival_hanyi.jpg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_spirit_festival), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF0A\uFE0F"))), 10, 15, "festival_xiayuan.jpg"
            ),

            //九月
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_teacher_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDCDA\uFE0F"))), 9, 10, "festival_teacher.jpeg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_national_day), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDDE8\uD83C\uDDF3\uFE0F"))), 10, 1, "festival_nation.jpg", type = 2
            ),

            //特色节日
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_halloween), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF83"))), 10, 31, "festival_halloween.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_double_eleven_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDECD"))), 11, 11, "festival_11_1.jpg"
            ),

            getTanksDay(showFestivalEmoji), //感恩节
            getBlackFriDay(showFestivalEmoji), //黑色星期五

            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_double_twelve_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDECD"))), 12, 12, "festival_12.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_national_memorial_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDD6F"))), 12, 13, "national_memorial_day.jpg"
            ),

            //十二月
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_christmas_eve), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF4E"))), 12, 24, "festival_christmas_eve.jpg"
            ),
            createSolarDay(
                assembleTitle(getFestivalName(R.string.module_festival_christmas), showFestivalEmoji, emoji = (getEmoji("\uD83C\uDF84"))), 12, 25, "festival_christmas.jpg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_laba_festival), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDD63"))), 12, 8, "festival_laba.jpeg"
            ),

            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_little_new_year_north), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDD25"))), 12, 23, "festival_xiaonian.jpeg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_little_new_year_south), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDD25"))), 12, 24, "festival_xiaonian_south.jpg"
            ),
            createLunarDay(
                assembleTitle(getFestivalName(R.string.module_festival_new_year_eve), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDDE7"))), 12, 30, "festival_chuxi.jpeg", type = 2
            ),

            )) as ArrayList<DayVO>

        //首先获取上一年末
        //然后获取当前年份获取二十四节气
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // Solar terms are gathered from last year's list as well, because that list can contain
        // terms whose dates fall in the current year.
        val lastYear = thisYear - 1
        // Keeps only those of last year's terms whose date string starts with the current year;
        // any parse failure drops the entry.
        val lastYearJieqiList = jieqiHelper.getJieQiList(lastYear).filter {
            try {
                // A null date becomes "--", which splits into two empty parts. The first part then
                // parses to null, then 0, and never equals thisYear.
                val split = (it.second ?: "--").split("-")
                val clipYear = split[0].trim().toIntOrNull() ?: 0
                clipYear == thisYear
            } catch (e: Exception) {
                false
            }
        }
        // The full list for the current year is appended after the carried-over entries.
        val thisYearJieqiList = jieqiHelper.getJieQiList(thisYear)
        //去重，以免农历的原因造成
        val allJieqiList = mutableListOf<Pair<String, String>>().apply {
            // Last year's entries go first, so distinctBy below keeps them when the same term name
            // also appears in this year's list.
            addAll(lastYearJieqiList)
            addAll(thisYearJieqiList)
        }
        //所有节气合集
        val allJieqiListNoRepeat = allJieqiList.distinctBy { it.first }.map {
            // Each date is split on '-' into year, month and day. A null date falls back to three
            // "--" parts, and any part that is not a number becomes 0.
            JieQiVO(
                name = assembleTitle(it.first, showFestivalEmoji, emoji = jieqiEmoji[getJieQiEmojiIndex(it.first)]),
                year = (it.second?.split("-") ?: listOf("--", "--", "--"))[0].trim().toIntOrNull() ?: 0,
                month = (it.second?.split("-") ?: listOf("--", "--", "--"))[1].trim().toIntOrNull() ?: 0,
                day = (it.second?.split("-") ?: listOf("--", "--", "--"))[2].trim().toIntOrNull() ?: 0,
                cover = jieqiCover[index++]
            )
        }

        // Terms keep their own parsed year and type 3, so they are added at the exact date from
        // the term list without any year roll-over.
        allJieqiListNoRepeat.forEach {
            dataList.add(
                createSolarDay(
                    it.name,
                    it.month,
                    it.day,
                    it.cover,
                    year = it.year,
                    type = 3
                )
            )
        }

        // The cache is replaced before resolveData runs, so every entry returned later has passed
        // through DayCalculatorHelper.resolveData.
        cacheFestivalList = dataList
        //刷新数据
        cacheFestivalList.forEach { DayCalculatorHelper.resolveData(it) }
    }

    /**
     * 排除掉所有隐藏的节日
     */
    fun getFestivalDayList(useCache: Boolean = true): List<DayVO> {
        //如果在初始化中
        if (isInitializingData) {
            // While a regeneration is running, the caller gets an empty list rather than the cache
            // that is being replaced.
            return mutableListOf<DayVO>()
        }
        // May regenerate the data, depending on useCache and on whether the day has changed.
        val allFestivalList = getOriginFestivalList(useCache)
        val retList = mutableListOf<DayVO>()
        allFestivalList.forEach {
            // Hiding works by exact title, emoji prefix included. Turning the emoji option on or
            // off therefore changes which stored hidden titles still match.
            if (!localAppRepo.hiddenFestivalSet.contains(it.entity.title)) {
                retList.add(it)
            }
        }
        //排序
        retList.sortWith(DaySortLeftTimeASC())
        // Sorted by remaining time in ascending order, so the nearest day comes first.
        return retList
    }

    /**
     * Uses the opposite filter to getFestivalDayList, so the two lists together cover the whole
     * cache.
     */
    fun getHiddenFestivalDayList(useCache: Boolean = true): List<DayVO> {
        if (isInitializingData) {
            return mutableListOf<DayVO>()
        }
        val allFestivalList = getOriginFestivalList(useCache)
        val retList = mutableListOf<DayVO>()
        allFestivalList.forEach {
            if (localAppRepo.hiddenFestivalSet.contains(it.entity.title)) {
                retList.add(it)
            }
        }
        //排序
        retList.sortWith(DaySortLeftTimeASC())
        return retList
    }

    /**
     * The only place that sets isInitializingData and refreshDate, and the only caller of
     * generateFestivalData.
     */
    private fun getOriginFestivalList(useCache: Boolean = true): List<DayVO> {
        if (isInitializingData) {
            return mutableListOf<DayVO>()
        }
        // The flag is raised before regeneration, so any overlapping call returns an empty list
        // instead of starting a second build.
        isInitializingData = true //避免条件竞争
        // Today's date at midnight in the same UTC string form stored in refreshDate, so the two
        // can be compared as strings.
        val today = Calendar.getInstance().withoutTime().time.date2UtcString()
        //今天是否更新过
        if (useCache == false  //获取新的
            || refreshDate.isBlank() //是否失效
            || today != refreshDate //是否日发生变化
        ) {
            // The date is recorded first, so a later call on the same day finds the cache fresh.
            refreshDate = today
            generateFestivalData()
        }
        // Cleared after generateFestivalData returns, which lets the getters read the cache again.
        isInitializingData = false
        // Returns the cache itself, which the next regeneration replaces with a new list.
        return cacheFestivalList
    }

    /**
     * Returns the nearest N visible festivals for the home page, where N comes from
     * showRecentHolidayNum.
     */
    fun getFestivalList4Home(useCache: Boolean = true): List<DayVO> {
        val appRepo by lazy { RepositoryFactory.local().appRepository() }
        val showRecentHolidayNum = appRepo.appConfig.showRecentHolidayNum
        val showRecentHolidayNum1 = showRecentHolidayNum ?: 0
        // A null or non-positive count gives an empty list without touching the cache.
        if (showRecentHolidayNum1 > 0) {
            val festivalDayList = getFestivalDayList(useCache = useCache)
            //最多只取size个
            val num = if (showRecentHolidayNum1 > festivalDayList.size) festivalDayList.size else showRecentHolidayNum1
            // subList returns a view of the sorted list from getFestivalDayList.
            return festivalDayList.subList(0, num)
        }
        return mutableListOf()
    }

    /**
     * Holds one solar term after its date has been parsed, along with the cover chosen by
     * position.
     */
    data class JieQiVO(
        val name: String,
        val year: Int,
        val month: Int,
        val day: Int,
        val cover: String,
    ) : Serializable

    /**
     * 获得通知栏需要的节假日数据
     */
    fun getFestivalList4Notification(): kotlin.Pair<List<DayVO>, List<DayVO>> {
        // Splits the sorted visible list into the first N entries and the rest. With N = 3 and 10
        // entries this gives 3 and 7; a null N gives an empty first list and everything in the
        // second. Any exception, such as a negative N reaching subList, returns two empty lists.
        try {
            val appRepo by lazy { RepositoryFactory.local().appRepository() }
            var key = appRepo.appConfig.showRecentHolidayOnNotificationNum ?: 0
            val list = getFestivalDayList()
            if (key > list.size) key = list.size
            val key1 = list.subList(0, key)
            val key2 = list.subList(key, list.size)
            return key1 to key2
        } catch (e: Exception) {
            return mutableListOf<DayVO>() to mutableListOf()
        }
    }

    /**
     * 设置页面修改选项时候, FestivalFragment页面进入时 重新计算
     */
    fun reCalculateListData() {
        // Passing false skips the once-a-day check, so the list is rebuilt straight away with the
        // current settings.
        getOriginFestivalList(false)
    }


    /**
     * 复活节
     */
    private fun getEaster(showFestivalEmoji: Boolean = false): DayVO {
        //规则，每年的星期日 周期不定
        val currentCalendar = Calendar.getInstance().withoutTime()
        // Today at midnight. If Easter is today, it stays in this year because only a strictly
        // later date triggers the roll-over.
        val currentDate = currentCalendar.time

        val calendar = Calendar.getInstance().withoutTime()
        //设置日历时间为 复活节
        resolveCalendar(calendar)
        if (currentDate > calendar.time) {
            // The year is advanced first, and then the month and day are recomputed, because
            // Easter falls on a different date each year.
            calendar.add(Calendar.YEAR, 1)
            resolveCalendar(calendar)
        }
        // Built with recycle 0 and type 1, the same as the other rule-based festivals.
        return createDayVo(
            assembleTitle(getFestivalName(R.string.module_festival_easter), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDDFF"))),
            calendar.time.date2UtcString(), false, "festival_easter.jpg", 0, 1
        )
    }

    /**
     * 计算复活节的具体日期  默认当前日历的年份
     */
    private fun calcuEaster(year: Int = Calendar.getInstance().get(Calendar.YEAR)): kotlin.Pair<Int, Int> {
        //匿名公历算法
        val golden = year % 19
        // Integer arithmetic only. For the year 2000: golden = 5, century = 20, yearOfCentury = 0,
        // leapCentury = 5 and centuryRemainder = 0.
        val century = year / 100
        val yearOfCentury = year % 100
        val leapCentury = century / 4
        val centuryRemainder = century % 4
        // Always in 0..29. For 2000: (95 + 20 − 5 − 6 + 15) % 30 = 29.
        val epact = (golden * 19 + century - leapCentury - (century - (century + 8) / 25 + 1) / 3 + 15) % 30
        // Always in 0..6. For 2000: (0 + 32 + 0 − 29 − 0) % 7 = 3.
        val weekdayOffset = (centuryRemainder * 2 + 32 + yearOfCentury / 4 * 2 - epact - yearOfCentury % 4) % 7
        // The division by 451 is 0 unless the sum reaches 451, in which case 7 is subtracted. For
        // 2000: 29 + 3 − 0 + 114 = 146.
        val monthDayBase = epact + weekdayOffset - (golden + epact * 11 + weekdayOffset * 22) / 451 * 7 + 114
        // monthDayBase ranges from 107 to 149, so the month is always 3 or 4. For 2000, 146 / 31 =
        // 4.
        val month = monthDayBase / 31
        // One-based day: for 2000, 146 % 31 + 1 = 23.
        val day = monthDayBase % 31 + 1
        return month to day
    }

    /**
     * 获取目标年份的复活节 公历日历是几号
     * @param calendar 目标时间日历
     */
    private fun resolveCalendar(calendar: Calendar) {
        val (month, day) = calcuEaster(calendar.get(Calendar.YEAR))
        // calcuEaster returns a one-based month, and Calendar months start at 0.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
    }

    /**
     * 父亲节：六月的第三个星期天
     */
    private fun getFatherDay(showFestivalEmoji: Boolean = false, year: Int = Calendar.getInstance().get(Calendar.YEAR)): DayVO {
        // Starts from June 1 of the given year (the current one); once passed, next year's day.
        val calendar = Calendar.getInstance().apply {
            set(year, Calendar.JUNE, 1)
        }
        // Counts Sundays from June 1 onward; the third one is Father's Day.
        var count = 0
        // Advances one day at a time and checks the current day before moving on, so June 1 itself
        // counts. If June 1 is a Sunday, the count reaches 3 on June 15.
        loop@ while (true) {
            when {
                //是星期天
                calendar.get(Calendar.DAY_OF_WEEK) == 1 -> {
                    //星期天
                    count++
                    if (count == 3) {
                        break@loop
                    }
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        calendar.withoutTime()
        // A date before today moves the search to the following year; a date equal to today is
        // kept.
        if (calendar.before(Calendar.getInstance().withoutTime())) return getFatherDay(showFestivalEmoji, year + 1)
        return createDayVo(
            assembleTitle(getFestivalName(R.string.module_festival_father_day), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDC68"))),
            calendar.time.date2UtcString(), false, "festival_father.jpeg", 0, 1
        )
    }

    //母亲节 5月的第二个星期天
    private fun getMotherDay(showFestivalEmoji: Boolean = false, year: Int = Calendar.getInstance().get(Calendar.YEAR)): DayVO {
        // Starts at May 1 of the given year, with the current time of day until it is cleared
        // below.
        val calendar = Calendar.getInstance().apply {
            set(year, Calendar.MAY, 1)
        }
        // Stops on the first Sunday of May. DAY_OF_WEEK 1 is Calendar.SUNDAY.
        loop@ while (true) {
            when {
                //是星期天
                calendar.get(Calendar.DAY_OF_WEEK) == 1 -> {
                    break@loop
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Adding a week to the first Sunday gives the second: if May 1 is a Wednesday, the first
        // Sunday is May 5 and the result is May 12.
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        calendar.withoutTime()
        // Same roll-over as Father's Day: only a date strictly before today moves to the next
        // year.
        if (calendar.before(Calendar.getInstance().withoutTime())) return getMotherDay(showFestivalEmoji, year + 1)
        return createDayVo(
            assembleTitle(getFestivalName(R.string.module_festival_mother_day), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDD30"))),
            calendar.time.date2UtcString(), false, "festival_mother.jpeg", 0, 1
        )
    }

    /**
     * 感恩节 11月的第四个周四
     */
    private fun getTanksDay(showFestivalEmoji: Boolean = false): DayVO {
        // Today at midnight, used to decide whether this year's Thanksgiving has already passed.
        val currentCalendar = Calendar.getInstance().withoutTime()
        val currentDate = currentCalendar.time

        val calendar = Calendar.getInstance().withoutTime()
        // Changes the calendar in place to Thanksgiving of the current year.
        calculateThanksgivingDate(calendar)

        // Rolls over only after Thanksgiving; on the day itself this year's date is kept.
        if (currentDate > calendar.time) {
            calendar.add(Calendar.YEAR, 1)
            calculateThanksgivingDate(calendar)
        }

        return createDayVo(
            assembleTitle(getFestivalName(R.string.module_festival_thanksgiving), showFestivalEmoji, emoji = (getEmoji("\uD83E\uDD83"))),
            calendar.time.date2UtcString(), false, "festival_thanksgiving.jpeg", 0, 1
        )
    }

    /**
     * 计算感恩节日期
     *
     * @param calendar 计算时间的日历对象
     * @return 传入的日历时间更新之后的日历时间
     */
    private fun calculateThanksgivingDate(calendar: Calendar): Calendar {
        // Month 10 in the zero-based Calendar is November.
        calendar.set(Calendar.MONTH, 10)
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // DAY_OF_WEEK 5 is Calendar.THURSDAY, so this stops on the first Thursday of November.
        while (calendar.get(Calendar.DAY_OF_WEEK) != 5) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Three weeks after the first Thursday is the fourth Thursday: if November 1 is a Tuesday,
        // the first Thursday is the 3rd and the result is the 24th.
        calendar.add(Calendar.WEEK_OF_MONTH, 3)

        // Returns the same object it was given, already updated.
        return calendar
    }

    /**
     * 黑色星期五 感恩节的次日
     */
    private fun getBlackFriDay(showFestivalEmoji: Boolean = false): DayVO {
        // Today at midnight; it is moved back one day below for the comparison.
        val currentCalendar = Calendar.getInstance().withoutTime()

        val calendar = Calendar.getInstance().withoutTime()
        // calculateBlackFridayDate returns its argument, so nextCalendar and calendar are the same
        // object and every change below applies to both.
        val nextCalendar = calculateBlackFridayDate(calendar)

        // Comparing yesterday with Thanksgiving means the roll-over happens only once today is
        // after Black Friday, the day that follows.
        currentCalendar.add(Calendar.DAY_OF_MONTH, -1)
        if (currentCalendar.time > nextCalendar.time) {
            // The year is advanced on the shared object, and then Thanksgiving is recomputed for
            // that year.
            calendar.add(Calendar.YEAR, 1)
            calculateBlackFridayDate(nextCalendar)
        }

        //感恩节的后一天
        nextCalendar.add(Calendar.DAY_OF_MONTH, 1)

        // Reads calendar, which, since it is the same object, now holds Thanksgiving plus one day.
        return createDayVo(
            assembleTitle(getFestivalName(R.string.module_festival_black_friday), showFestivalEmoji, emoji = (getEmoji("\uD83D\uDECD"))),
            calendar.time.date2UtcString(), false, "festival_black_friday.jpg", 0, 1
        )
    }

    /**
     * 计算黑色星期五所依据的感恩节日期
     *
     * @param calendar 计算时间的日历对象
     * @return 传入的日历时间更新之后的日历时间
     */
    private fun calculateBlackFridayDate(calendar: Calendar): Calendar {
        // Follows the same steps as calculateThanksgivingDate: November, first Thursday, then
        // three weeks later. It returns the same calendar it was given.
        calendar.set(Calendar.MONTH, 10)
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        while (calendar.get(Calendar.DAY_OF_WEEK) != 5) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        calendar.add(Calendar.WEEK_OF_MONTH, 3)

        return calendar
    }
}
