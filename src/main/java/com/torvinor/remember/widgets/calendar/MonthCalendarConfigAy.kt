/*
 * Lets the user configure the month calendar widget's corner radius, background transparency and
 * background image, with a preview card that mirrors the stored settings. Each control writes
 * straight to the month calendar config in the local app repository and then re-renders the
 * preview from that stored config, so the repository holds the only state. The widget id comes
 * from the launching intent. Saving refreshes the widget and leaves through onBackPressed, which
 * hands the id back with RESULT_OK so a host that started this as a widget configuration screen
 * gets a result.
 */
package com.torvinor.remember.widgets.calendar

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.helper.ImageHelper
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityWidgetMonthCalendarConfigBinding
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ktx.refreshWidget4SimpleCalendar
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.showListPicker
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MonthCalendarConfigAy : BaseViewActivityV2(R.layout.activity_widget_month_calendar_config) {
    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras, and in that case onBackPressed
     * sets no result.
     */
    private var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    private val mVB by viewBinding(ActivityWidgetMonthCalendarConfigBinding::bind, R.id.container)

    private val ivBg by lazy { mVB.ivBg }
    private val viewBg by lazy { mVB.viewBg }

    private val mToolBar by lazy { mVB.mToolBar }
    private val mCard by lazy { mVB.mCard }
    private val ivWidgetBg by lazy { mVB.ivWidgetBg }
    private val tvTitle by lazy { mVB.tvTitle }

    private val skvCornerRadius by lazy { mVB.skvCornerRadius }
    private val skvBgImgLocal by lazy { mVB.skvBgImgLocal }
    private val sbWidgetBg by lazy { mVB.sbWidgetBg }
    private val tvWidgetBgValue by lazy { mVB.tvWidgetBgValue }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            // When extras are null the elvis return leaves the id invalid.
            mAppWidgetId = getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        } ?: return
    }

    /**
     * Rendering runs before initInteraction, so the initial setProgress in renderConfig happens
     * before the seek bar listener exists and does not write a save back.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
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
        initWithBack(mToolBar, this, getString(R.string.module_widget_calendar_simple)).navigationIcon {
            setImageResource(R.drawable.ic_nav_white)
        }.centerTitle {
            setTextColor(Color.WHITE)
        }.menuText1 {
            textSize = 14f
            text = getString(R.string.module_day_modify_save)
            setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.btn_bg_accent)
            // ignore repeated clicks within 600 ms
            var isSingleClick = false
            // A new MainScope is launched for each click, and the flag captured by the closure is
            // what blocks a second click inside the delay.
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    actionSubmit()
                    isSingleClick = true
                    delay(600L)
                    isSingleClick = false
                }
            }
        }
    }

    private fun renderConfig() {
        // Only the order of year and full month name changes with language; for example the
        // pattern "MMMM yyyy" formats the current date as the month name followed by the
        // four-digit year.
        val pattern = if (LanguageHelper.isCn()) "yyyy MMMM" else "MMMM yyyy"
        tvTitle.text = DateFormat.format(pattern, Calendar.getInstance())
        val config = localAppRepo.getMonthCalendarConfig()
        // When nothing is stored the radius defaults to 16: the row shows "16" and the card gets
        // dip2px(16f) pixels.
        val cornerRadius = config.cornerRadius ?: 16f
        skvCornerRadius.value = cornerRadius.toInt().toString()
        mCard.radius = dip2px(cornerRadius).toFloat()
        val widgetTransparency = config.widgetTransparency ?: 100
        // The two-argument setProgress with animation only exists from API 24, so older devices
        // set progress without it.
        if (Build.VERSION.SDK_INT >= 24) {
            sbWidgetBg.setProgress(widgetTransparency, true)
        } else {
            sbWidgetBg.progress = widgetTransparency
        }
        renderWidgetBgValue()
    }

    /**
     * Reads the config again rather than taking it as a parameter, so each caller sees the value
     * it just saved.
     */
    private fun renderWidgetBgValue() {
        val config = localAppRepo.getMonthCalendarConfig()
        val value = config.widgetTransparency ?: 0
        skvBgImgLocal.value = config.getImageLocalTitle() ?: getString(R.string.module_day_modify_recycle_none)
        tvWidgetBgValue.text = "$value%"
        ivWidgetBg.imageAlpha = config.bgImageAlpha
        val colorPrimaryText = this.getColorPro(R.color.colorPrimaryText)
        if (config.haveImage()) {
            ivWidgetBg.loadWithSetting(config.imgLocal, config.imageLocalSettingWithFix)
            tvTitle.applyTextColor(Color.WHITE)
        } else {
            ivWidgetBg.setImageDrawable(ColorDrawable(this.getColorPro(R.color.colorBg)))
            // With no image, the title uses the primary text color in dark mode or below 60
            // percent; in light mode 59 gives primary text and 60 gives white.
            if (this.isDarkMode() || value < 60) {
                tvTitle.applyTextColor(colorPrimaryText)
            } else {
                tvTitle.applyTextColor(Color.WHITE)
            }
        }
    }

    private fun TextView.applyTextColor(@ColorInt color: Int) {
        this.setTextColor(color)
    }

    override fun initInteraction() {
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the seek bar's current progress instead of the progress argument, with 100
                // only when seekBar is null; it saves on every change, including each step of a
                // drag.
                val raw = seekBar?.progress ?: 100
                localAppRepo.saveMonthCalendarConfig { widgetTransparency = raw }
                renderWidgetBgValue()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Each row keeps its own debounce flag, so a click on one row does not block the other.
        var isCornerSingleClick = false
        skvCornerRadius.setOnClickListener {
            MainScope().launch {
                if (isCornerSingleClick) return@launch
                showCornerRadiusDialog()
                isCornerSingleClick = true
                delay(600L)
                isCornerSingleClick = false
            }
        }
        // Whether this row opens the edit menu or goes straight to the picker depends on the
        // config read at click time.
        var isBgSingleClick = false
        skvBgImgLocal.setOnClickListener {
            MainScope().launch {
                if (isBgSingleClick) return@launch
                val config = localAppRepo.getMonthCalendarConfig()
                if (config.haveImage()) {
                    showModifyBgImageDialog()
                } else {
                    pickImage()
                }
                isBgSingleClick = true
                delay(600L)
                isBgSingleClick = false
            }
        }
    }

    /**
     * The chosen text is parsed as a float, so "12" becomes 12f. The whole config is then
     * re-rendered, which also sets the seek bar from the stored value.
     */
    private fun showCornerRadiusDialog() = this.showListPicker(
        title = getString(R.string.module_setting_widget_corner_radius),
        list = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"),
        callback = { _, _, text ->
            val valueF = text.toString().toFloat()
            localAppRepo.saveMonthCalendarConfig { cornerRadius = valueF }
            renderConfig()
        }
    )

    private fun showModifyBgImageDialog() {
        val get = getString(R.string.custom)
        val modify = getString(R.string.modify)
        val delete = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        // Captured when the menu opens, so the custom dialog starts from the image and setting
        // stored at that moment.
        val config = localAppRepo.getMonthCalendarConfig()
        this.showListPicker(
            title = title,
            list = arrayListOf(get, modify, delete),
            callback = { _, _, text ->
                when {
                    text == get -> {
                        ImageCustomDialog().apply {
                            this.title = title
                            imageUrl = config.imgLocal
                            imageSetting = config.imageLocalSettingWithFix
                            // The setting returned by the dialog is saved before the re-render, so
                            // the preview picks it up from the repository.
                            imageSettingCallBack = {
                                localAppRepo.saveMonthCalendarConfig { imageLocalSetting = it }
                                renderConfig()
                            }
                        }.show(this@MonthCalendarConfigAy)
                    }

                    text == modify -> pickImage()

                    // Clears the image path, writes the fixed setting string "20,0,100" and
                    // re-renders.
                    text == delete -> {
                        localAppRepo.saveMonthCalendarConfig {
                            imgLocal = ""
                            imageLocalSetting = "20,0,100"
                        }
                        renderConfig()
                    }
                }
            }
        )
    }

    private fun pickImage() {
        // The chosen, cropped image comes back through onActivityResult rather than through a
        // callback here.
        ImagePicker.with(this).galleryOnly().crop().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Only request code 2404 with RESULT_OK is handled; any other code is ignored. The
            // path is compressed with ImageHelper, and the returned path is what gets stored.
            2404 -> MainScope().launch {
                // The non-null assertion throws if an OK result arrives without data.
                val uri = data?.data!!
                val newImgPath = ImageHelper.compressImage(this@MonthCalendarConfigAy, uri.path, 0)
                localAppRepo.saveMonthCalendarConfig { imgLocal = newImgPath }
                renderConfig()
            }
        }
    }

    /**
     * Leaving through onBackPressed rather than finish makes sure the widget id result is set
     * after the refresh.
     */
    private fun actionSubmit() {
        refreshWidget4SimpleCalendar()
        onBackPressed()
    }

    override fun onBackPressed() {
        // The result intent carries the widget id only for a valid id; otherwise the activity
        // closes without setting a result.
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(Activity.RESULT_OK, resultValue)
        }
        super.onBackPressed()
    }
}
