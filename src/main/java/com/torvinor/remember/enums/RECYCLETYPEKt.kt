/*
 * Decodes a stored repeat code into DayRepeat; unknown codes mean NONE.
 */
package com.torvinor.remember.enums

fun Int.code2Repeat(): DayRepeat {
    return when (this) {
        0 -> DayRepeat.NONE
        1 -> DayRepeat.YEAR
        2 -> DayRepeat.MONTH
        3 -> DayRepeat.WEEK
        4 -> DayRepeat.DAY
        else -> DayRepeat.NONE
    }
}
