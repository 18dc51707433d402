/*
 * Wraps a DayDTO with its tags and a calculator of precomputed differences, and chooses which
 * difference to show based on whether the record has an end time. The accessors read the
 * calculator's period fields when entity.end_time is non-blank, and its plain or total fields
 * otherwise. A missing year/month/day result becomes a zero value. Equality and hashing use only
 * the entity's id and title. A list extension orders DayVO lists by the sort type and direction
 * read from the local app config.
 */
package com.torvinor.repository.entity.vo

import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.repository.RepositoryFactory
import java.io.Serializable

/**
 * 获取关联信息
 * @param entity DayDTO
 * @param tags List<TagDTO>
 * @param type Int
 * @property calculator DayCalculatorVO
 */
data class DayVO(
    var entity: DayDTO,
    var tags: MutableList<TagDTO> = mutableListOf(),
    var type: Int = 0,
    var calculator: DayCalculatorVO = DayCalculatorVO()
) : Serializable {

    /**
     * For a record with a null or blank end_time, this returns differYearMonthDay, or
     * DayWithYearMonthDayVO(0, 0, 0, 0) if that is null.
     */
    fun getDiff4YMD(): DayWithYearMonthDayVO {
        val time = if (isPeriod) {
            calculator.periodDifferYearMonthDay
        } else {
            calculator.differYearMonthDay
        }
        return time ?: DayWithYearMonthDayVO()
    }

    /**
     * Follows the same period rule as getDiff4YMD, but the non-period case reads
     * totalDifferYearMonthDay instead.
     */
    fun getTotalDiff4YMD(): DayWithYearMonthDayVO {
        val time = if (isPeriod) {
            calculator.periodDifferYearMonthDay
        } else {
            calculator.totalDifferYearMonthDay
        }
        return time ?: DayWithYearMonthDayVO()
    }

    /**
     * 获取数据差
     * @return Long
     */
    fun getDiff4D(): Long {
        // Returns the calculator's day count directly, with no fallback value.
        return if (isPeriod) {
            calculator.periodDifferDays
        } else {
            calculator.differDays
        }
    }

    /**
     * 是否是时间段
     * @return Boolean
     */
    val isPeriod: Boolean
        get() = !entity.end_time.isNullOrBlank()

    /** Function and property forms of isPeriod / getDiff4YMD / getDiff4D / getTotalDiff4YMD, for callers that use them. */
    @JvmName("isPeriodFn") fun isPeriod(): Boolean = isPeriod
    /**
     * JvmName is needed here and on the two lines below because the default JVM getter names would
     * clash with the functions of the same name; isPeriodFn avoids the same clash with the
     * isPeriod property getter.
     */
    @get:JvmName("diff4YMDValue") val diff4YMD: DayWithYearMonthDayVO get() = getDiff4YMD()
    @get:JvmName("diff4DValue") val diff4D: Long get() = getDiff4D()
    @get:JvmName("totalDiff4YMDValue") val totalDiff4YMD: DayWithYearMonthDayVO get() = getTotalDiff4YMD()

    override fun equals(other: Any?): Boolean {
        // Two DayVOs with the same id and title are equal even if their tags, type or calculator
        // differ, which replaces the data-class equality.
        return entity.id == (other as DayVO).entity.id && entity.title == other.entity.title
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal objects get equal hashes.
        return 31 * entity.id.hashCode() + entity.title.hashCode()
    }

    data class DayWithDayHorMinSecVO(
        val day: Long,
        val hor: Long,
        val min: Long,
        val sec: Long
    ) : Serializable

    data class DayWithYearMonthDayVO(
        val year: Long = 0,
        val month: Long = 0,
        val day: Long = 0,
        val totalMonth: Long = 0
    ) : Serializable
}

/**
 * DayList自定义排序方式
 * @receiver List<DayVO>
 * @return List<DayVO>
 */
fun List<DayVO>.sortByCustom(): List<DayVO> {
    // Sort settings are read on each call, so a config change applies to the next sort.
    val config = RepositoryFactory.local().appRepository().appConfig
    val sortType  = config.sortType
    val sortDirection  = config.sortDirection
    // Any sortType outside 0 to 3 returns this empty list.
    var result: List<DayVO> = mutableListOf()
    when (sortType) {
        /**
         * 按到期时间
         */
        0 -> {
            // Direction 0 sorts ascending; any other value sorts descending.
            result = if (sortDirection == 0) {
                sortedWith(DaySortLeftTimeASC())
            } else {
                sortedWith(DaySortLeftTimeDESC())
            }
        }
        /**
         * 按创建时间
         */
        2 -> {
            result = if (sortDirection == 0) {
                sortedWith(DaySortCreateTimeASC())
            } else {
                sortedWith(DaySortCreateTimeDESC())
            }
        }
        /**
         * 按数据开始时间
         */
        1 -> {
            result = if (sortDirection == 0) {
                sortedWith(DaySortStartTimeASC())
            } else {
                sortedWith(DaySortStartTimeDESC())
            }
        }
        /**
         * 自定义拖拽
         */
        3 -> {
            // Drag order ignores sortDirection.
            result = sortedWith(DaySortDrag())
        }
    }
    return result
}
