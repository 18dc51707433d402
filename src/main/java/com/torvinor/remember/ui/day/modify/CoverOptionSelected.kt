/*
 * Handles a tap on the cover options list by matching the tapped label against three strings. The
 * custom label opens an image dialog seeded with the current cover, and that dialog's callback
 * writes the new setting back and redraws the cover. The modify label starts image selection, and
 * the delete label removes the cover.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.gone

/**
 *  封面
 */
internal class CoverOptionSelected(private val customStr : String, private val modifyStr : String, private val deleteStr : String,private val dayDto: DayDTO, private val dayModify : DayModifyAy) : (MaterialDialog, Int, CharSequence) -> Unit{
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        // The branch is chosen by the label text rather than by `which`, so the order of the rows
        // doesn't matter.
        when (text) {
            customStr -> {
                ImageCustomDialog().apply {
                    title = dayModify.getString(R.string.module_day_preview_day_cover)
                    imageUrl = dayDto.cover_url
                    imageSetting = dayDto.cover_setting
                    imageSettingCallBack = {
                        dayDto.cover_setting = it
                        dayModify.renderCover(dayDto)
                    }
                    // The dialog is shown on the activity itself, which is why `dayModify` must be
                    // an `AppCompatActivity`.
                    show(dayModify as AppCompatActivity)
                }
            }
            modifyStr -> {
                dayModify.selectImg()
            }
            deleteStr -> {
                // The cover URL is emptied, and the view's image is cleared and the view hidden so
                // the screen matches a day with no cover.
                dayDto.cover_url = ""
                dayModify.findViewById<ImageView>(R.id.ivCoverValue).setImageDrawable(null)
                dayModify.findViewById<ImageView>(R.id.ivCoverValue).gone()
            }
        }
    }
}
