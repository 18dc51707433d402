/*
 * Left day format dialog callback: shows the picked text, saves it via LeftDayFormatAction, then
 * schedules RefreshFestivalRunnable.
 */
package com.torvinor.remember.ui.setting.custom

import android.os.Handler
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R

internal class LeftDayFormatSelectAction(private val ay: CustomSettingAy) :
    (MaterialDialog, Int, CharSequence) -> Unit
{
  override fun invoke(dialog: MaterialDialog, which: Int, text:CharSequence) {
    //ui
    ay.findViewById<TextView>(R.id.tvLeftTimeFormatValue).text = text
    //save
    ay.appRepo.saveConfigStuff(LeftDayFormatAction(which))

    // Handler() uses the calling thread's looper; the refresh runs there after 300 ms, not inline.
    Handler().postDelayed(RefreshFestivalRunnable(ay), 300)
  }
}
