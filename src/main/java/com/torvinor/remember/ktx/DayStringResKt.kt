/*
 * Returns the localized Day preview-style labels, classic first and then no-cover, as a new list
 * built on every call.
 */
package com.torvinor.remember.ktx

import android.content.Context
import com.torvinor.remember.R

/**
 * 统一 Day string资源获取接口
 */
@Suppress("ReplaceArrayOfWithLiteral")
fun Context.getDayPreviewStyleStrList(): ArrayList<String> {
    return arrayListOf(
        getString(R.string.module_day_modify_preview_style_classic),
        getString(R.string.module_day_modify_preview_style_no_cover)
    )
}
