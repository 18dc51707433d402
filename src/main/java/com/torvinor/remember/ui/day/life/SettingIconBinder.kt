/*
 * Binds the setting icon by setting its image and attaching a SettingClickListener with a fresh
 * flag and a 600 ms window.
 */
package com.torvinor.remember.ui.day.life

import android.widget.ImageView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.resolveDrawable
import kotlin.jvm.internal.Ref

class SettingIconBinder(private val ay: LifeProcessBarAy) : (ImageView) -> Unit {
    override fun invoke(menuIcon: ImageView) {
        menuIcon.setImageDrawable(ay.resolveDrawable(R.attr.drawableSetting))
        // This replaces the theme-resolved drawable set just above, so the resource is what shows.
        menuIcon.setImageResource(R.drawable.ic_settings_outline_white)

        // A new BooleanRef per bind keeps this window separate from the done icon's.
        menuIcon.setOnClickListener(
            SettingClickListener(
                Ref.BooleanRef(), menuIcon, 600, ay
            )
        )
    }
}
