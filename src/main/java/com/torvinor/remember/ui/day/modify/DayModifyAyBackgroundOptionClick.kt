/*
 * Handles a click in the background options list by comparing the clicked label with three labels
 * given at construction. The custom label opens an ImageCustomDialog loaded with the day's
 * background url and setting, and its setting callback is a BackgroundSettingChanged. The modify
 * label calls DayModifyAy.selectImg. The delete label clears the url and hides the preview, and
 * any other label does nothing.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.gone

class DayModifyAyBackgroundOptionClick(
    private val customStr: String,
    private val modifyStr: String,
    private val deleteStr: String,
    private val dayDto: DayDTO,
    private val activity: DayModifyAy
) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        when (text) {
            customStr -> {
                // This local shadows the dialog parameter, so the list dialog passed in is not
                // touched.
                val dialog = ImageCustomDialog()
                dialog.setTitle(activity.getString(R.string.module_day_preview_day_background))
                dialog.setImageUrl(dayDto.background_url)
                dialog.setImageSetting(dayDto.background_setting)
                dialog.setImageSettingCallBack(BackgroundSettingChanged(dayDto, activity))
                dialog.show(activity)
            }
            modifyStr -> DayModifyAy.selectImg(activity)
            deleteStr -> {
                dayDto.background_url = ""
                activity.findViewById<ImageView>(R.id.ivBgValue).setImageDrawable(null)
                activity.findViewById<ImageView>(R.id.ivBgValue).gone()
            }
        }
    }
}
