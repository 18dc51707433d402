/*
 * Pairs each unit constant, single or combined, with a fixed integer code from 0 to 11.
 */
package com.torvinor.repository.entity.enmus

enum class LEFT_DAY_UNIT(val code:Int) {
    YEAR_MONTH_DAY(0),
    YEAR(1),
    MONTH(2),
    DAY(3),
    DAY_HOR_MIN_SEC(4),
    HOR(5),
    MIN(6),
    SEC(7),
    YEAR_MONTH(8),
    WEEK(9),
    WEEK_DAY(10),
    MONTH_WEEK_DAY(11);

}
