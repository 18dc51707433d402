/*
 * Paints a preview or widget background from colours extracted from a given bitmap, or from the
 * system wallpaper. The preview entry point builds a Palette and a gradient. The widget entry
 * point shows a one-time notice, then requests storage permission and loads the wallpaper, falling
 * back to a theme colour on failure.
 */
package com.torvinor.remember.ktx

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.palette.graphics.Palette

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.torvinor.center.ktx.requestExternalStoragePermissionsWithoutDialog
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.showConfirmDialog

fun FragmentActivity.checkWallPaper4Preview(viewBg: View, ivBg: ImageView, bitmap: Bitmap? = null) {
    // With no bitmap nothing is rendered, and both views keep their current look.
    bitmap ?: return
    val palette = Palette
            .from(bitmap)
            .generate()
    renderBg(palette, this, ivBg)
}

private fun renderBg(palette: Palette, activity: FragmentActivity, view: ImageView) {
    // Each Palette getter returns the translucent white fallback when the bitmap has no matching
    // swatch, so the gradient always has three colours. For example, with no dark vibrant swatch
    // the gradient starts at white_alpha30.
    val primary = palette.getDarkVibrantColor(activity.getColorPro(R.color.white_alpha30))
    val secondary = palette.getDominantColor(activity.getColorPro(R.color.white_alpha30))
    val tertiary = palette.getMutedColor(activity.getColorPro(R.color.white_alpha30))
    val gradient = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(primary, secondary, tertiary)
    )
    Glide.with(activity).load(gradient).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(view)
}

private fun renderDefaultBgColor(activity: FragmentActivity, view: View) {
    // Dark mode gets a light translucent tint and light mode a dark one, so the fallback contrasts
    // with the theme.
    if (activity.isDarkMode())
        view.setBackgroundColor(activity.getColorPro(R.color.white_alpha30))
    else
        view.setBackgroundColor(activity.getColorPro(R.color.black_alpha30))
}

/**
 * 操作系统墙纸预览背景
 */
private fun actionPermission(activity: FragmentActivity, viewBg: View, ivBg: ImageView) {
    activity.requestExternalStoragePermissionsWithoutDialog {
        try {
            // The dark tint is set before the wallpaper load so it already sits behind the image.
            // If reading the wallpaper throws, the catch replaces it with the theme-based colour.
            viewBg.setBackgroundColor(activity.getColorPro(R.color.black_alpha30))
            val wallPaperDrawable = WallpaperManager.getInstance(activity).drawable
            Glide.with(activity).load(wallPaperDrawable).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(ivBg)
        } catch (e: Exception) {
            renderDefaultBgColor(activity, viewBg)
        }
    }
}

fun FragmentActivity.checkWallPaper4Widget(viewBg: View, ivBg: ImageView) {
    val repository = RepositoryFactory.local().appRepository()
    // The notice shows until its only button is pressed once. That press starts the permission
    // flow and stores the flag, so later calls go straight to actionPermission.
    if (!repository.appConfig.everTipWidgetBgPermission) {
        showConfirmDialog(
                content = getString(R.string.module_setting_widget_tip_permission),
                positiveText = getString(R.string.word_know), negativeText = null,
                onPositive = {
                    actionPermission(this, viewBg, ivBg)
                    repository.saveConfigStuff {
                        everTipWidgetBgPermission = true
                    }
                }
        )

    } else
        actionPermission(this, viewBg, ivBg)
}
