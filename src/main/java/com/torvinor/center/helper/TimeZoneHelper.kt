/*
 * Keeps the user's chosen time zone in the local app config and applies it as the JVM default
 * zone. At startup, init reads the saved id and applies it. The getters fall back to the current
 * default zone when no id is saved. The dialog shows a fixed list of whole-hour Etc/GMT zones by
 * short name; tapping a row saves and applies the zone at that index, then passes its name to the
 * caller.
 */
package com.torvinor.center.helper

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.torvinor.center.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import java.util.TimeZone

object TimeZoneHelper {

    private val localAppRepo = RepositoryFactory.local().appRepository()

    /**
     * Etc/GMT ids use inverted signs, so "Etc/GMT+5" is UTC−5. The 27 entries run from UTC−1 to
     * UTC−12, then UTC+0 to UTC+14. Dialog rows map to this list by index, so reordering it
     * changes which zone a tap saves.
     */
    private val selectTimeZoneList = arrayListOf(
        //如下是西时区
        TimeZone.getTimeZone("Etc/GMT+1"),
        TimeZone.getTimeZone("Etc/GMT+2"),
        TimeZone.getTimeZone("Etc/GMT+3"),
        TimeZone.getTimeZone("Etc/GMT+4"),
        TimeZone.getTimeZone("Etc/GMT+5"),
        TimeZone.getTimeZone("Etc/GMT+6"),
        TimeZone.getTimeZone("Etc/GMT+7"),
        TimeZone.getTimeZone("Etc/GMT+8"),
        TimeZone.getTimeZone("Etc/GMT+9"),
        TimeZone.getTimeZone("Etc/GMT+10"),
        TimeZone.getTimeZone("Etc/GMT+11"),
        TimeZone.getTimeZone("Etc/GMT+12"),
        //如下是东时区
        TimeZone.getTimeZone("Etc/GMT-0"),
        TimeZone.getTimeZone("Etc/GMT-1"),
        TimeZone.getTimeZone("Etc/GMT-2"),
        TimeZone.getTimeZone("Etc/GMT-3"),
        TimeZone.getTimeZone("Etc/GMT-4"),
        TimeZone.getTimeZone("Etc/GMT-5"),
        TimeZone.getTimeZone("Etc/GMT-6"),
        TimeZone.getTimeZone("Etc/GMT-7"),
        TimeZone.getTimeZone("Etc/GMT-8"),
        TimeZone.getTimeZone("Etc/GMT-9"),
        TimeZone.getTimeZone("Etc/GMT-10"),
        TimeZone.getTimeZone("Etc/GMT-11"),
        TimeZone.getTimeZone("Etc/GMT-12"),
        TimeZone.getTimeZone("Etc/GMT-13"),
        TimeZone.getTimeZone("Etc/GMT-14"),
    )


    fun init(){
        val appConfig = localAppRepo.getAppConfig()
        if (appConfig.timeZoneId.isEmpty()){
            // With no saved id, this re-sets the current default, leaving the process zone as it
            // already is.
            TimeZone.setDefault(TimeZone.getDefault())
        }else{
            TimeZone.setDefault(TimeZone.getTimeZone(appConfig.timeZoneId))
        }
    }

    fun getCurTimeZoneId():String{
        val appConfig = localAppRepo.getAppConfig()
        if (appConfig.timeZoneId.isEmpty()){
            return TimeZone.getDefault().id
        }else{
            return appConfig.timeZoneId
        }
    }

    fun getCurTimeZoneStr():String{
        val zone = run {
            val appConfig = localAppRepo.getAppConfig()
            if (appConfig.timeZoneId.isEmpty()){
                TimeZone.getDefault()
            }else{
                TimeZone.getTimeZone(appConfig.timeZoneId)
            }
        }
        return getTimeZoneName(zone)
    }

    private fun getTimeZoneName(zone: TimeZone): String {
        // The false flag requests the standard-time name in short form, rather than a
        // daylight-saving name.
        return zone.getDisplayName(false, TimeZone.SHORT)
    }

    fun setSelectTimeZone(position:Int){
        // A position outside 0..26 throws IndexOutOfBoundsException before anything is applied or
        // saved.
        val zone = selectTimeZoneList[position]
        TimeZone.setDefault(zone)
        localAppRepo.saveConfigStuff { timeZoneId = zone.id }
    }

    /**
     * The JvmName avoids a JVM signature clash with the getCurTimeZoneStr() function, whose getter
     * name would otherwise be the same.
     */
    @get:JvmName("curTimeZoneStrValue")
    val curTimeZoneStr: String get() = getCurTimeZoneStr()

    @get:JvmName("timeZoneSelectListValue")
    val timeZoneSelectList: List<String> get() = getTimeZoneSelectList()

    /**
     * 时区选择对话框：选中后保存并应用，[onSelected] 收到新时区的名称
     */
    fun showSettingDialog(context: Context, onSelected: (String) -> Unit) {
        MaterialDialog(context).show {
            cornerRadius(16f)
            title(R.string.module_setting_custom_timezone)
            // The rows are built from selectTimeZoneList in order, so index is a valid position
            // for setSelectTimeZone.
            listItems(items = getTimeZoneSelectList()) { _, index, _ ->
                setSelectTimeZone(index)
                onSelected(getCurTimeZoneStr())
            }
        }
    }

    fun getTimeZoneSelectList():List<String>{
        return selectTimeZoneList.mapIndexed { _ , zone ->
            getTimeZoneName(zone)
        }
    }
}
