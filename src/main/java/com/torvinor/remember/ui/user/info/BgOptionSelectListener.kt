/*
 * Dispatches a pick from the background options list by comparing the item text with the three
 * labels given at construction: open the image settings dialog, start image selection through
 * UserInfoAy, or have the view model remove the background URL.
 */
package com.torvinor.remember.ui.user.info

import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.remember.dialog.ImageCustomDialog

/**
 * 针对每个背景设置项的点击事件
 */
internal class BgOptionSelectListener(
    private val customStr: String,
    private val modifyStr: String,
    private val deleteStr: String,
    private val ay: UserInfoAy
): Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Index is ignored, and text equal to none of the three labels does nothing.
        when (text) {
            customStr -> {
                val imageDialog = ImageCustomDialog()
                imageDialog.setTitle(ay.getString(R.string.module_user_info_home_page_bg))
                imageDialog.setImageUrl(UserCenter.userInfo?.home_bg_url)
                // A fixed default setting string is used when there is no user info or no saved
                // setting.
                imageDialog.setImageSetting(UserCenter.userInfo?.bgSetting ?: "20,0,100")
                imageDialog.setImageSettingCallBack { ay.vm.updateBgSetting(it) }
                imageDialog.show(ay as AppCompatActivity)
            }

            modifyStr -> {
                UserInfoAy.selectImage(ay)
            }

            deleteStr -> {
                ay.vm.removeBackgroundUrl()
            }
        }
    }
}
