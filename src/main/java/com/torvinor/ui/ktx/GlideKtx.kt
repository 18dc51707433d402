package com.torvinor.ui.ktx

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads url into this view; placeholderResId (0: none) shows while loading and on failure. */
fun ImageView.load(url: String?, @DrawableRes placeholderResId: Int = 0) {
    Glide.with(this).load(url).apply(placeholder(placeholderResId)).into(this)
}

/** Loads url cropped to a circle. */
fun ImageView.load4Circle(url: String?, @DrawableRes placeholderResId: Int = 0) {
    Glide.with(this).load(url).apply(placeholder(placeholderResId).circleCrop()).into(this)
}

/** Loads url center-cropped with corners of radius dp. */
fun ImageView.load4Round(url: String?, radius: Int, @DrawableRes placeholderResId: Int = 0) {
    Glide.with(this).load(url)
        .apply(placeholder(placeholderResId).transform(CenterCrop(), RoundedCorners(context.dip2px(radius.toFloat()).coerceAtLeast(1))))
        .into(this)
}

private fun placeholder(res: Int) = RequestOptions().placeholder(res).error(res)
