/*
 * Configuration screen for the lunar calendar home-screen widget. It reads the stored lunar
 * calendar config from the local repository and draws a preview card showing the current month
 * title, the corner radius, and the background image or colour with its transparency. Each edit
 * path (seek bar, radius picker, image menu, image picker result) saves to the repository first
 * and then re-renders, so the repository is the only shared state. The widget id is read from the
 * launching intent before the views attach. Saving calls refreshWidget4SimpleCalendar and then
 * goes back, which returns that id with RESULT_OK.
 */
package com.torvinor.remember.widgets.calendar_lunar

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.helper.ImageHelper
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityWidgetLunarCalendarConfigBinding
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ktx.refreshWidget4SimpleCalendar
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * 小组件：日历（农历）
 */
class LunarCalendarConfigAy : BaseViewActivityV2(R.layout.activity_widget_lunar_calendar_config) {
    /**
     * Every render calls getLunarCalendarConfig again on this repository, so the preview always
     * shows what was saved last.
     */
    internal val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; onBackPressed sets a
     * result only when it differs.
     */
    private var mAppWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * The lazy view fields below all read from this binding of R.id.container, so touching them
     * before the layout attaches would fail.
     */
    private val mVB: ActivityWidgetLunarCalendarConfigBinding by viewBinding(ActivityWidgetLunarCalendarConfigBinding::bind, R.id.container)
    private val ivBg: ImageView by lazy { mVB.ivBg }
    private val viewBg: View by lazy { mVB.viewBg }
    private val mToolBar: ToolBarPro by lazy { mVB.mToolBar }
    private val mCard: MaterialCardView by lazy { mVB.mCard }
    private val ivWidgetBg: ImageView by lazy { mVB.ivWidgetBg }
    private val tvTitle: TextView by lazy { mVB.tvTitle }
    private val skvCornerRadius: SettingKeyValueView by lazy { mVB.skvCornerRadius }
    private val skvBgImgLocal: SettingKeyValueView by lazy { mVB.skvBgImgLocal }
    private val sbWidgetBg: SeekBar by lazy { mVB.sbWidgetBg }
    private val tvWidgetBgValue: TextView by lazy { mVB.tvWidgetBgValue }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // A missing extra leaves the invalid id, the same as having no extras at all.
            mAppWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // Rendering runs before initInteraction attaches the seek bar listener. Otherwise the
        // initial setProgress would fire onProgressChanged and write a transparency value to the
        // repository just by opening the screen.
        initRender()
        initInteraction()
        initObserver()
    }

    override fun initRender() {
        renderToolbar()
        renderConfig()
        checkWallPaper4Widget(viewBg, ivBg)
    }

    private fun renderToolbar() {
        StatusNavigationBar.change2DarkStatusBar(window)
        mToolBar.initWithBack(this, getString(R.string.module_widget_calendar_lunar))
            .navigationIcon {
                setImageResource(R.drawable.ic_nav_white)
            }.centerTitle {
                setTextColor(Color.WHITE)
            }.menuText1 {
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                click { actionSubmit() }
            }
    }

    internal fun renderConfig() {
        // A Chinese locale puts the year before the month name; other locales put the month first.
        tvTitle.text = DateFormat.format(if (LanguageHelper.isCn()) "yyyy MMMM" else "MMMM yyyy", Calendar.getInstance())
        val config = localAppRepo.getLunarCalendarConfig()
        // 圆角
        val cornerRadius = (config.cornerRadius ?: 16f)
        skvCornerRadius.setValue(cornerRadius.toInt().toString())
        mCard.radius = dip2px(cornerRadius).toFloat()
        // 透明度
        val widgetTransparency = config.widgetTransparency ?: 100
        // The animated setProgress overload exists only from API 24, so older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sbWidgetBg.setProgress(widgetTransparency, true)
        } else {
            sbWidgetBg.setProgress(widgetTransparency)
        }
        // Finishing with the background refresh lets radius edits and image edits share this
        // single render entry point.
        renderWidgetBgValue()
    }

    private fun renderWidgetBgValue() {
        val config = localAppRepo.getLunarCalendarConfig()
        // With no stored transparency the label reads "100%", matching the bar that renderConfig()
        // places at 100; the title colour is chosen for 0, as the widget does.
        val imageAlpha = config.widgetTransparency ?: 0
        skvBgImgLocal.setValue(config.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none))
        tvWidgetBgValue.text = "${config.widgetTransparency ?: 100}%"
        ivWidgetBg.imageAlpha = config.bgImageAlpha // 透明度
        val textPrimary = this.getColorPro(R.color.colorPrimaryText)
        // With an image the title is always white. Without one, the background is the plain colour
        // and the title colour is chosen in order: dark mode gives primary text whatever the
        // transparency. Otherwise a transparency of 60 or more gives white, and 59 or less gives
        // primary text.
        when {
            config.haveImage() -> {
                ivWidgetBg.loadWithSetting(config.imgLocal, config.imageLocalSettingWithFix)
                arrayOf(tvTitle).setTextColor(Color.WHITE)
            }
            else -> {
                ivWidgetBg.setImageDrawable(ColorDrawable(this.getColorPro(R.color.colorBg)))
                when {
                    isDarkMode() && isDarkMode() -> arrayOf(tvTitle).setTextColor(textPrimary)
                    imageAlpha >= 60 -> arrayOf(tvTitle).setTextColor(Color.WHITE)
                    else -> arrayOf(tvTitle).setTextColor(textPrimary)
                }
            }
        }
    }

    /**
     * Applies one colour to each view in the array; the only call passes tvTitle alone.
     */
    private fun Array<TextView>.setTextColor(@ColorInt color: Int) {
        forEach {
            it.setTextColor(color)
        }
    }

    override fun initInteraction() {
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reads the bar's own progress rather than the progress argument; a null bar
                // counts as 100.
                val newProgress = seekBar?.progress ?: 100
                // Every change, including each step of a drag, is written at once and the preview
                // redrawn.
                localAppRepo.saveLunarCalendarConfig {
                    widgetTransparency = newProgress
                }
                renderWidgetBgValue()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        skvCornerRadius.click {
            showCornerRadiusDialog()
        }
        skvBgImgLocal.click {
            // With an image already set, the user gets the custom/modify/delete menu; without one,
            // the gallery opens directly.
            if (localAppRepo.getLunarCalendarConfig().haveImage()) showModifyBgImageDialog() else pickImage()
        }
    }

    internal fun showCornerRadiusDialog() {
        // Options are dp values as strings; choosing "12" saves 12f and renderConfig redraws the
        // card with that radius.
        showListPicker(
            getString(R.string.module_setting_widget_corner_radius),
            arrayListOf(
                "0", "8", "10", "12", "14", "16", "18", "20", "22", "24"
            )
        ) { _, _, obj ->
            val cornerRadius = obj.toString().toFloat()
            localAppRepo.saveLunarCalendarConfig {
                this.cornerRadius = cornerRadius
            }
            renderConfig()
        }
    }

    internal fun showModifyBgImageDialog() {
        val custom = getString(R.string.custom)
        val modify = getString(R.string.modify)
        val delete = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        // Read once when the menu opens, so the custom dialog starts from the image and setting
        // stored at that moment.
        val config = localAppRepo.getLunarCalendarConfig()
        showListPicker(
            title,
            arrayListOf(custom, modify, delete),
        ) { _, _, obj ->
            when (obj) {
                custom -> ImageCustomDialog().apply {
                    setTitle(title)
                    imageUrl = config.imgLocal
                    imageSetting = config.imageLocalSettingWithFix
                    // The edited setting string is saved, and then the whole preview re-renders.
                    imageSettingCallBack = {
                        localAppRepo.saveLunarCalendarConfig {
                            imageLocalSetting = it
                        }
                        renderConfig()
                    }
                }.show(this@LunarCalendarConfigAy)
                modify -> pickImage()
                delete -> {
                    // Clears the image path and stores this setting string, so haveImage() decides
                    // the next render and the next tap on the image row.
                    localAppRepo.saveLunarCalendarConfig {
                        imgLocal = ""
                        imageLocalSetting = "20,0,100"
                    }
                    renderConfig()
                }
            }
        }
    }

    internal fun pickImage() {
        // The cropped result comes back through onActivityResult under ImagePicker.REQUEST_CODE.
        ImagePicker.with(this).galleryOnly().crop().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return here and leave the config unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            ImagePicker.REQUEST_CODE -> {
                // Compression runs in a main-scope coroutine; the compressed path is saved before
                // renderConfig, so the preview loads the new file.
                MainScope().launch {
                    val compressedImagePath = ImageHelper.compressImage(
                        this@LunarCalendarConfigAy,
                        data?.data!!.path, 0
                    )
                    localAppRepo.saveLunarCalendarConfig {
                        imgLocal = compressedImagePath
                    }
                    renderConfig()
                }
            }
            else -> {}
        }
    }

    internal fun actionSubmit() {
        // The refresh comes first, and onBackPressed then sets the activity result before the
        // screen closes.
        refreshWidget4SimpleCalendar()
        onBackPressed()
    }

    override fun onBackPressed() {
        // The OK result with the same id, as AppWidgetManager expects from a configuration
        // activity, is set only when the screen was launched for a specific widget. Other launches
        // leave the result unset.
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(Activity.RESULT_OK, resultValue)
        }
        super.onBackPressed()
    }
}
