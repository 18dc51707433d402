/*
 * Lets the user choose a background gradient angle: a click opens a single-choice picker over
 * BG_ANGLE_STR_LIST, saves the chosen index into the date-time config, then has the owner
 * re-render. A shared flag drops further clicks for delayMillis after each handled click.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.BG_ANGLE_STR_LIST
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BgAngleClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            // Preselects the stored angle index, falling back to index 3 when none has been saved.
            owner.localAppRepo.getDateTimeConfig().run {
                owner.showSingleChoicePicker(title = owner.getString(R.string.module_widget_datetime_bg_type_gradient_color_angel),
                    selectionArray = BG_ANGLE_STR_LIST,
                    currentIndex = bgAngle ?: 3,
                    selectionFunc = { _, index, _ ->
                        owner.localAppRepo.saveDateTimeConfig {
                            // The picker index is stored as is, so it must stay aligned with the
                            // order of BG_ANGLE_STR_LIST.
                            bgAngle = index
                        }
                        owner.renderConfig()
                    })
            }

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
