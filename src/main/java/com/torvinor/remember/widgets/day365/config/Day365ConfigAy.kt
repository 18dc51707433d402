/*
 * Shows a configuration screen for a Day365 home-screen widget, with a live preview card, and
 * saves each change to the local app repository as soon as it is made. The preview is drawn in two
 * passes: renderTitle computes the day count and the share of the year that has elapsed, and
 * renderConfig applies the stored corner radius, text size and transparency, then calls
 * renderWidgetBgValue for the background and text colours. Every setting callback saves first and
 * then re-renders from a fresh read of the config. Leaving the screen either returns the widget id
 * to the widget host or refreshes the widget directly.
 */
package com.torvinor.remember.widgets.day365.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.ImageHelper
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.initWithBack
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getSunWithLunarDateStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ktx.refreshWidget4Day365
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.widget.ToolBarPro
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Day365ConfigAy : BaseViewActivity() {

    private val localAppRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    /**
     * -1 means the screen was opened without any extras; beforeViewAttach overwrites it when the
     * launching intent carries extras.
     */
    private var mAppWidgetId = -1

    override fun getLayoutResID(): Int = R.layout.activity_day365_config

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // With no extras the id stays -1. With extras that lack the key it becomes
        // INVALID_APPWIDGET_ID. onBackPressed treats both as "not launched by the widget host".
        val extras = intent.extras ?: return
        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    /**
     * initRender runs before initInteraction, so the seek bar gets its stored progress before its
     * listener exists and that first value is not written back to the repository.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun initRender() {
        renderTitle()
        renderConfig()
        checkWallPaper4Widget(findViewById(R.id.viewBg), findViewById(R.id.ivBg))
    }

    private fun renderTitle() {
        val now = Calendar.getInstance()
        // Captured before the time of day is cleared, so the percentage also counts the part of
        // today that has already passed.
        val currentTime = now.time.time
        //初始化时间
        now.withoutTime()
        //获取日期
        val hasPassed = now[Calendar.DAY_OF_YEAR]
        //设置为当年的第一天
        now[Calendar.DAY_OF_YEAR] = now.getActualMinimum(Calendar.DAY_OF_YEAR)

        // Start of January 1st, which is the lower bound of the range.
        val startTime = now.time.time

        ////设置为当年的最后一天
        val lastILoveYouDay = now.getActualMaximum(Calendar.DAY_OF_YEAR)
        // getActualMaximum gives 365 or 366, so this value is both the year length used in the
        // title and the last day of the year.
        now[Calendar.DAY_OF_YEAR] = lastILoveYouDay

        ////设置为当年的下一年的第一天
        now.add(Calendar.DAY_OF_MONTH, 1)


        //总共有的天数
        val endTime = now.time.time
        // Adding one day to December 31st gives the start of the next January 1st, so range is the
        // whole year in milliseconds.
        val range = endTime - startTime
        // Example: in a 365-day year at noon on July 2nd, 182.5 days have elapsed out of 365, so
        // rate is 50.0.
        val rate = ((currentTime - startTime).toDouble() / range.toDouble()) * 100
        val daysOfYear = lastILoveYouDay
        val title = "$daysOfYear${if (LanguageHelper.isEn()) " Days" else "天"}"
        findViewById<TextView>(R.id.tvTitle).text = title
        // hasPassed is today's ordinal day, counting today, so the same example shows 183 next to
        // the roughly 50 percent figure.
        findViewById<TextView>(R.id.tvProcess).text = "(${hasPassed}/${rate.toString(2)}%)"
        findViewById<TextView>(R.id.tvTime).text = getDateStr(Calendar.getInstance().withoutTime())

        StatusNavigationBar.change2DarkStatusBar(window)
        val mToolBar = findViewById<ToolBarPro>(R.id.mToolBar)
        // White icon, title and save text match the dark status bar set just above.
        mToolBar.initWithBack(this, title)
            .navigationIcon {
                setImageResource(R.drawable.ic_nav_white)
            }
            .centerTitle {
                setTextColor(Color.WHITE)
            }
            .menuText1 {
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                val dp16 = context.dip2px(16f)
                setPadding(dp16, 0, context.dip2px(16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                click { actionSubmit() }
            }

    }

    private fun renderConfig() {
        val albumConfig = localAppRepo.getDay365Config()
        //圆角半径
        val radius = albumConfig.cornerRadius ?: 16f
        // The radius is stored in dp and falls back to 16. It is shown as a whole number and
        // converted to pixels for the preview card.
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).setValue(radius.toInt().toString())
        findViewById<MaterialCardView>(R.id.cardDay365).radius = this.dip2px(radius).toFloat()

        findViewById<SettingKeyValueView>(R.id.skvTextSizeRatio).setValue((albumConfig.textSizeRatio ?: 14).toString())
        val ratio = albumConfig.textSizeRatio ?: 14
        findViewById<TextView>(R.id.tvTime).textSize = ratio.toFloat()
        findViewById<TextView>(R.id.tvProcess).textSize = ratio.toFloat()
        // Time and progress use the stored size (default 14), and the title is drawn 6 larger, for
        // example 20 when the size is 14.
        findViewById<TextView>(R.id.tvTitle).textSize = (ratio + 6).toFloat()
        val percent = albumConfig.widgetTransparency ?: 100
        // The animated setProgress(int, boolean) overload exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<SeekBar>(R.id.sbWidgetBg).setProgress(percent, true)
        } else {
            findViewById<SeekBar>(R.id.sbWidgetBg).progress = percent
        }
        renderWidgetBgValue()
    }

    private fun actionSubmit() {
        //刷新小部件
        refreshWidget4Day365()
        onBackPressed()
    }

    override fun onBackPressed() {
        // Both sentinels are excluded: -1 from having no extras, and INVALID_APPWIDGET_ID from
        // extras that lack the key.
        if (mAppWidgetId != -1 && mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            // The widget host needs RESULT_OK with the same id to keep the newly added widget;
            // otherwise the result stays cancelled when super finishes the activity.
            setResult(Activity.RESULT_OK, resultValue)
        } else {
            //刷新小部件
            refreshWidget4Day365()
        }
        super.onBackPressed()
    }

    override fun initInteraction() {
        findViewById<SeekBar>(R.id.sbWidgetBg).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every change is saved at once, including programmatic ones from renderConfig
                // after the listener is attached; a null bar falls back to 100.
                val transparency = seekBar?.progress ?: 100
                localAppRepo.saveDay365Config {
                    widgetTransparency = transparency
                }
                renderWidgetBgValue()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).click {
            showCornerRadiusDialog()
        }
        findViewById<SettingKeyValueView>(R.id.skvTextSizeRatio).click {
            showTextRatioDialog()
        }
        findViewById<SettingKeyValueView>(R.id.skvBgImgLocal).click {
            // The config is read again on each click, so a deleted or newly picked image decides
            // correctly which path is taken.
            if (localAppRepo.getDay365Config().haveImage()) {
                showModifyBgImageDialog()
            } else {
                pickImage()
            }
        }

    }

    private fun showTextRatioDialog() {
        // Every entry is an integer string, so toInt in the callback always parses. renderConfig
        // then re-applies the stored size to all three preview texts.
        showListPicker(
            title = getString(R.string.module_widget_datetime_text_ratio),
            list = arrayListOf("8", "10", "12", "14", "16", "18", "20", "22", "24"),
            callback = { _, _, text: CharSequence ->
                val size = text.toString().toInt()
                localAppRepo.saveDay365Config {
                    textSizeRatio = size
                }
                renderConfig()
            }
        )
    }

    private fun showCornerRadiusDialog() {
        // Entries are radii in dp, and "0" gives square corners. The callback parses the entry as
        // a float to match the stored type.
        showListPicker(
            title = getString(R.string.module_setting_widget_corner_radius),
            list = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"),
            callback = { _, _, text: CharSequence ->
                val radius = text.toString().toFloat()
                localAppRepo.saveDay365Config {
                    cornerRadius = radius
                }
                renderConfig()
            }
        )
    }

    /**
     * 渲染背景
     */
    private fun renderWidgetBgValue() {
        val config = localAppRepo.getDay365Config()

        // Used only for the text-colour choice below. A missing value counts as 0 there, while the
        // label shows 100.
        val progress = config.widgetTransparency ?: 0

        //背景图
        findViewById<SettingKeyValueView>(R.id.skvBgImgLocal).setValue(config.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none))
        findViewById<TextView>(R.id.tvWidgetBgValue).text = "${config.widgetTransparency ?: 100}%"
        // The image alpha is applied in both branches, whether the view then shows the picture or
        // a plain colour.
        findViewById<ImageView>(R.id.ivWidgetBg).imageAlpha = config.bgImageAlpha
        val primaryTextColor = getColorPro(R.color.colorPrimaryText)
        if (config.haveImage()) {
            //如果有背景图 则加载背景图
            findViewById<ImageView>(R.id.ivWidgetBg).loadWithSetting(config.imgLocal, config.imageLocalSettingWithFix)
            findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvProcess).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvTime).setTextColor(Color.WHITE)
        } else {
            //如果没有背景图则使用颜色
            findViewById<ImageView>(R.id.ivWidgetBg).setImageDrawable(ColorDrawable(getColorPro(R.color.colorBg)))
            // This reduces to "light mode and transparency of at least 60". Light mode at 80 gives
            // white text, light mode at 40 gives the primary text colour, and dark mode always
            // gives the primary text colour.
            if (!isDarkMode() && (isDarkMode() || progress >= 60)) {
                findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvProcess).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvTime).setTextColor(Color.WHITE)
            } else {
                findViewById<TextView>(R.id.tvTitle).setTextColor(primaryTextColor)
                findViewById<TextView>(R.id.tvProcess).setTextColor(primaryTextColor)
                findViewById<TextView>(R.id.tvTime).setTextColor(primaryTextColor)
            }
        }
    }

    /**
     * 获取标题时间文本 中文需要 包含农历日期
     */
    private fun getDateStr(targetCalendar: Calendar): String {
        // Chinese adds the lunar date to the solar date. Every other language, English included,
        // gets the solar date only.
        return if (LanguageHelper.isCn()) {
            targetCalendar.getSunWithLunarDateStr()
        } else {
            targetCalendar.getSunDateStr()
        }
    }

    private fun showModifyBgImageDialog() {
        val customKey = getString(R.string.custom)
        val modifyKey = getString(R.string.modify)
        val deleteKey = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        // A snapshot taken when the dialog opens, used to prefill the custom-image dialog.
        val config = localAppRepo.getDay365Config()
        showListPicker(title, arrayListOf(customKey, modifyKey, deleteKey), callback = { _, _, text: CharSequence ->
            when (text) {
                customKey -> {
                    //自定义背景
                    val dialog = ImageCustomDialog()
                    dialog.title = title
                    dialog.imageUrl = config.imgLocal
                    dialog.imageSetting = config.imageLocalSettingWithFix
                    // Only the image settings are saved here; the image path itself is unchanged.
                    dialog.imageSettingCallBack = {
                        localAppRepo.saveDay365Config {
                            imageLocalSetting = it
                        }
                        //渲染
                        renderConfig()
                    }
                    dialog.show(this)
                }
                modifyKey -> {
                    pickImage()
                }
                deleteKey -> {
                    //删除背景图
                    localAppRepo.saveDay365Config {
                        // Clears the stored path and restores a fixed default settings string, so
                        // the next click opens the picker instead of this menu.
                        imgLocal = ""
                        imageLocalSetting = "20,0,100"
                    }
                    renderConfig()
                }
            }
        })
    }

    private fun pickImage() {
        //选择图片
        ImagePicker.with(this).galleryOnly().crop().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, which leaves the config
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    ImagePicker.REQUEST_CODE -> {
                        //修改背景图
                        MainScope().launch {
                            // Throws if a RESULT_OK intent carries no data URI.
                            val uri: Uri = data?.data!!
                            // The compressed result, not the picked URI, is what gets stored as
                            // the background image path.
                            val result = ImageHelper.compressImage(this@Day365ConfigAy, uri.path, 0)
                            //文件写入
                            localAppRepo.saveDay365Config {
                                imgLocal = result
                            }
                            renderConfig()
                        }
                    }
                }
            }
        }
    }

}
