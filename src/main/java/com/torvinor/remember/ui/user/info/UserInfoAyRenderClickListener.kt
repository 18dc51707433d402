/*
 * Handles a click on the background setting. With no home URL it goes straight to image selection;
 * otherwise it shows a list picker with custom, modify and delete entries.
 */
package com.torvinor.remember.ui.user.info

import android.view.View
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserInfoAyRenderClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val userInfoAy: UserInfoAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            if (!UserCenter.haveHomeUrl()) {
                UserInfoAy.selectImage(userInfoAy)
            } else {
                val custom = userInfoAy.getString(R.string.custom)
                val update = userInfoAy.getString(R.string.modify)
                val delete = userInfoAy.getString(R.string.delete)

                // BgOptionSelectListener is built from the same three strings used as list
                // entries, and they are read from resources at click time, so they follow the
                // current locale.
                userInfoAy.showListPicker(
                    title = userInfoAy.getString(R.string.module_day_preview_set_day_background),
                    list = arrayListOf(custom, update, delete),
                    callback = BgOptionSelectListener(custom, update, delete, userInfoAy)
                )
            }
            // The flag is set after either branch, so both paths share the same delayMillis
            // lockout.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
