/*
 * Holds date-time widget display settings: text size ratio, corner radius, background type, colors
 * and gradient angle. The color getters replace a stored null with a fixed hex string.
 */
package com.torvinor.repository.entity.dto

import android.graphics.drawable.GradientDrawable
import java.io.Serializable

class DateTimeConfigDTO : Serializable {

    var textSizeRatio = 6

    var cornerRadius: Float? = 16F

    var bgType: Int? = 1

    /**
     * A null value reads back as #2796BF, not as the initial #2897C0.
     */
    var bgColor: String? = "#2897C0"
        get() {
            if (field == null) {
                return "#2796BF"
            }
            return field
        }

    var bgStartColor: String? = "#00D780"
        get() {
            if (field == null) {
                return "#00D780"
            }
            return field
        }

    var bgCenterColor: String? = "#3BABD8"
        get() {
            if (field == null) {
                return "#3BABD8"
            }
            return field
        }


    var bgEndColor: String? = "#A83FAF"
        get() {
            if (field == null) {
                return "#A83FAF"
            }
            return field
        }

    var bgAngle: Int? = 3

    private fun selectBgType() {
        bgType?.takeIf { it == 0 }?.run {

        }
        bgType?.takeIf { it == 1 }

    }

    fun getBgAngleValue(): GradientDrawable.Orientation {
        // Indexes the enum by ordinal, so bgAngle must lie in 0..7; a null bgAngle falls back to
        // 3, which is BR_TL.
        return GradientDrawable.Orientation.values()[bgAngle ?: 3]
    }


}
