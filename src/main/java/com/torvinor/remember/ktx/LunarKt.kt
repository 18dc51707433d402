package com.torvinor.remember.ktx

import android.content.Context
import androidx.annotation.StringRes
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Calendar
import com.torvinor.remember.R

/**
 * Gives the zodiac animal for this lunar year as a string resource from the given context.
 */
fun Lunar.getYearShengXiaoPro(context: Context): String {
    fun getStr(context: Context ,@StringRes stringRes:Int) :String{
        return context.getString(stringRes)
    }

     // Shifts the 0-based index to 1..12. For example, index 4 becomes 5 and maps to the dragon.
     // Any value outside 0..11 yields "".
     val animal = when (yearZhiIndex + 1) {
        1 -> getStr(context,R.string.animals_mouse) // 子
        2 -> getStr(context,R.string.animals_cow) // 丑
        3 -> getStr(context,R.string.animals_tiger) // 寅
        4 -> getStr(context,R.string.animals_rabbit) // 卯
        5 -> getStr(context,R.string.animals_dragon) // 辰
        6 ->  getStr(context,R.string.animals_snake)  // 巳
        7 -> getStr(context,R.string.animals_horse) // 午
        8 -> getStr(context,R.string.animals_sheep) // 未
        9 -> getStr(context,R.string.animals_monkey) // 申
        10 -> getStr(context,R.string.animals_chicken) // 酉
        11 -> getStr(context,R.string.animals_dog) // 戌
        12 -> getStr(context, R.string.animals_pig) // 亥
        else -> ""
    }
    return animal
}

/**
 * This solar date as a Calendar at its hour/minute/second (Solar.getCalendar() of older lunar releases).
 */
val Solar.calendar: Calendar
    // `also`, not `apply`: inside a Calendar receiver `year` would be the Calendar.year extension (today's year).
    get() = Calendar.getInstance().also { it.set(year, month - 1, day, hour, minute, second); it.set(Calendar.MILLISECOND, 0) }
