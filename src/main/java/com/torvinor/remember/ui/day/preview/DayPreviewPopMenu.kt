/*
 * Builds a popup menu for one day whose entries depend on that day's state, and turns each click
 * into a call on an optional callback with the same DayDTO. Construction reads isarchived, istop,
 * haveCover and haveBackground once to decide which items and sub-entries exist. The click
 * listener then maps item ids back to callback methods. The owner must assign callBack before the
 * user picks an item, or the click is consumed with no effect.
 */
package com.torvinor.remember.ui.day.preview

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveBackground
import com.torvinor.repository.entity.po.haveCover

class DayPreviewPopMenu(context: Context, anchor: View, private val dayDTO: DayDTO) :
    PopupMenu(context, anchor) {
    /**
     * Item ids must stay distinct because the listener tells entries apart only by id; archive and
     * unarchive are never added together, and neither are set top and cancel top.
     */
    companion object {
        val ITEM_ID_CANCEL_TOP = 0
        val ITEM_ID_ARCHIVE = 12
        val ITEM_ID_UNARCHIVE = 13
        val ITEM_ID_TAG_MODIFY = 14

        val ITEM_ID_SET_TOP = 1
        val ITEM_ID_DAY_DELETE = 2
        val ITEM_ID_DAY_SHARE = 3
        val ITEM_ID_COVER_SETTING = 4
        val ITEM_ID_COVER_CUSTOM = 5
        val ITEM_ID_COVER_MODIFY = 6
        val ITEM_ID_COVER_DELETE = 7
        val ITEM_ID_BG_SETTING = 8
        val ITEM_ID_BG_CUSTOM = 9
        val ITEM_ID_BG_MODIFY = 10
        val ITEM_ID_BG_DELETE = 11
        val ITEM_ID_DAY_COPY = 15
    }


    /**
     * Null by default; every dispatch below uses a safe call, so a missing callback silently drops
     * the action.
     */
    var callBack: DayPreviewPopMenuCallBack? = null

    init {
        //归档和取消归档菜单项
        val archiveText = context.getString(R.string.archive)
        val canelArchiveText = context.getString(R.string.cancel_archive)
        if (dayDTO.isarchived) {
            menu.add(0, ITEM_ID_UNARCHIVE, 0, canelArchiveText)
        } else {
            menu.add(0, ITEM_ID_ARCHIVE, 0, archiveText)
        }
        //标签
        val tagModifyText = context.getString(R.string.label)
        menu.add(0, ITEM_ID_TAG_MODIFY, 1, tagModifyText)
        //置顶和取消置顶菜单项
        val cancelSetToptext = context.getString(R.string.cancel_settop)
        val settopText = context.getString(R.string.settop)
        // istop is compared with true, so a null value counts as not pinned and shows the set-top
        // entry.
        if (dayDTO.istop == true) {
            menu.add(0, ITEM_ID_CANCEL_TOP, 2, cancelSetToptext)
        } else {
            menu.add(0, ITEM_ID_SET_TOP, 2, settopText)
        }
        //删除菜单项
        val deleteText = context.getString(R.string.delete)
        menu.add(0, ITEM_ID_DAY_DELETE, 3, deleteText)
        //分享菜单项
        val shareText = context.getString(R.string.share)
        menu.add(0, ITEM_ID_DAY_SHARE, 4, shareText)
        //复制
        val copyText = context.getString(R.string.copy)
        menu.add(0, ITEM_ID_DAY_COPY, 4, copyText)
        //通用文案
        val customText = context.getString(R.string.custom)
        val modifyText = context.getString(R.string.modify)
        //封面设置菜单项
        val coverSettingText = context.getString(R.string.module_day_preview_set_day_cover)
        // Sub-entries go in group 1 and exist only when the day already has a cover; without one
        // the submenu stays empty, and its header click is handled in the listener below.
        val coverSettingMenu = menu.addSubMenu(0, ITEM_ID_COVER_SETTING, 5, coverSettingText)
        if (dayDTO.haveCover()) {
            coverSettingMenu.add(1, ITEM_ID_COVER_CUSTOM, 0, customText)
            coverSettingMenu.add(1, ITEM_ID_COVER_MODIFY, 1, modifyText)
            coverSettingMenu.add(1, ITEM_ID_COVER_DELETE, 2, deleteText)
        }
        //背景设置菜单项
        val bgSettingText = context.getString(R.string.module_day_preview_set_day_background)
        // Same pattern as the cover submenu, using group 2 and built only when haveBackground is
        // true.
        val bgSettingMenu = menu.addSubMenu(0, ITEM_ID_BG_SETTING, 6, bgSettingText)
        if (dayDTO.haveBackground()) {
            bgSettingMenu.add(2, ITEM_ID_BG_CUSTOM, 0, customText)
            bgSettingMenu.add(2, ITEM_ID_BG_MODIFY, 1, modifyText)
            bgSettingMenu.add(2, ITEM_ID_BG_DELETE, 2, deleteText)
        }

        // Returning true marks every click as handled, including ids with no branch and clicks
        // while callBack is null.
        setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                ITEM_ID_ARCHIVE -> {
                    callBack?.archive(dayDTO)
                }
                ITEM_ID_UNARCHIVE -> {
                    callBack?.unArchive(dayDTO)
                }
                ITEM_ID_TAG_MODIFY -> {
                    callBack?.modifyTag(dayDTO)
                }
                ITEM_ID_CANCEL_TOP -> {
                    callBack?.cancelTop(dayDTO)
                }
                ITEM_ID_SET_TOP -> {
                    callBack?.setTop(dayDTO)
                }
                ITEM_ID_DAY_DELETE -> {
                    callBack?.delete(dayDTO)
                }
                ITEM_ID_DAY_SHARE -> {
                    callBack?.share(dayDTO)
                }
                ITEM_ID_DAY_COPY -> {
                    callBack?.copy(dayDTO)
                }
                ITEM_ID_COVER_SETTING -> {
                    //没有封面时直接进入修改，有封面时展开子菜单
                    if (!dayDTO.haveCover()) {
                        callBack?.coverModify(dayDTO)
                    }
                }
                ITEM_ID_COVER_CUSTOM -> {
                    callBack?.coverCustom(dayDTO)
                }
                ITEM_ID_COVER_MODIFY -> {
                    // Both this sub-entry and the empty cover header lead to coverModify.
                    callBack?.coverModify(dayDTO)
                }
                ITEM_ID_COVER_DELETE -> {
                    callBack?.coverDelete(dayDTO)
                }
                ITEM_ID_BG_SETTING -> {
                    //没有背景时直接进入修改，有背景时展开子菜单
                    if (!dayDTO.haveBackground()) {
                        callBack?.modifyBg(dayDTO)
                    }
                }
                ITEM_ID_BG_CUSTOM -> {
                    callBack?.bgCustom(dayDTO)
                }
                ITEM_ID_BG_MODIFY -> {
                    // modifyBg serves both the empty background header and this sub-entry,
                    // matching the cover case.
                    callBack?.modifyBg(dayDTO)
                }
                ITEM_ID_BG_DELETE -> {
                    callBack?.deleteBg(dayDTO)
                }
            }
            true
        }
    }

    /**
     * Implemented by the menu's owner; each method receives the same DayDTO that was passed to the
     * constructor.
     */
    interface DayPreviewPopMenuCallBack {
        fun cancelTop(dayDTO: DayDTO)
        fun setTop(dayDTO: DayDTO)
        fun delete(dayDTO: DayDTO)
        fun share(dayDTO: DayDTO)
        fun copy(dayDTO: DayDTO)
        fun coverModify(dayDTO: DayDTO)
        fun coverCustom(dayDTO: DayDTO)
        fun coverDelete(dayDTO: DayDTO)
        fun modifyBg(dayDTO: DayDTO)
        fun bgCustom(dayDTO: DayDTO)
        fun deleteBg(dayDTO: DayDTO)
        fun archive(dayDTO: DayDTO)

        fun unArchive(dayDTO: DayDTO)

        fun modifyTag(dayDTO: DayDTO)
    }
}
