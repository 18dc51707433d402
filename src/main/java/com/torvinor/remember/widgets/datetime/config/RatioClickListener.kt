/*
 * Offers a list of ratio values on click. It builds the choices one through twelve, shows owner's
 * list picker titled with the ratio string resource, and hands the selection to a
 * TextSizeInputCallback for owner. Repeat clicks within delayMillis are dropped through the shared
 * isSingleClick flag.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatioClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            // Ignore further clicks until the delay has passed
            if (isSingleClick.element) return@launch
            // There are twelve fixed text entries, one through twelve in order, and they are
            // rebuilt on each accepted click.
            val datas = arrayListOf(
                "1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12"
            )
            owner.showListPicker(owner.getString(R.string.module_widget_datetime_text_ratio), datas, callback = TextSizeInputCallback(owner))
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
