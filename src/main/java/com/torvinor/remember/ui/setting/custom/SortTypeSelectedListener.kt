/*
 * Reacts to a pick in the sort type list. It saves the picked index as sortType and posts a home
 * shortcut refresh event. It then either finishes the custom sort or asks for a direction.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainTagAndDayList
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.remember.helper.NotificationDayShowHelper
import com.torvinor.repository.entity.po.AppConfigPO

internal class SortTypeSelectedListener(
    private val activity: CustomSettingAy,
    private val appShare: AppConfigPO,
    private val sortTypeList: ArrayList<String>
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        // The list position itself becomes sortType, so reordering sortTypeList changes what is
        // saved.
        activity.appRepo.saveConfigStuff { sortType = which }
        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_HOME_SHORT_CUT.code))
        // Any index other than 3, for example 1, opens the direction dialog labelled
        // sortTypeList[1].
        when (which) {
            // Index 3 asks for no direction. It re-renders the sort text and refreshes the home
            // lists. Only while the appShare snapshot says the tip was not yet shown, it also
            // shows the tip and saves SortTipAction.
            3 -> {
                activity.renderSortText()
                //刷新一下主页
                refreshMainTagAndDayList()

                //第一次选择提示
                if (!appShare.isSortCustomTip) {
                    activity.showSortTipDialog()
                    activity.appRepo.saveConfigStuff(SortTipAction)
                    //刷新通知
                    NotificationDayShowHelper.forceRefresh()
                }
            }
            else -> activity.showSortDirectionDialog(sortTypeList[which])
        }
    }
}
