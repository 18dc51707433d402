/*
 * Builds the settings screen: it binds the layout, fills the language row from the stored app
 * config, shows the cache size, and attaches a click listener object to each settings row.
 * afterViewAttach runs render, then interaction, then observer setup. The language picker saves
 * the chosen index through the local app repository, then reapplies the language and recreates
 * activities. The view model's qqGroups LiveData opens a bottom menu dialog each time it emits a
 * non-null list.
 */
package com.torvinor.remember.ui.setting

import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.ActivityCenter
import com.torvinor.center.AppData
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.contentView
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.isCoolMarketChannel
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivitySettingBinding
import com.torvinor.remember.helper.NotificationDayShowHelper
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.clearAllCache
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getTotalCacheSize
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref

class SettingAy : BaseViewActivity(){

    // R.id.mContainer is the id of the layout's root view
    private val vb: ActivitySettingBinding by viewBinding(ActivitySettingBinding::bind, R.id.mContainer)
    /**
     * Created on first use, which happens in initObserver.
     */
    private val vm: SettingVM by lazy { this.getViewModel(SettingVM::class.java) }
    /**
     * Its appConfig is read both when rendering and inside the picker callback, so both see the
     * same stored languageShowCode.
     */
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }


    override fun getLayoutResID(): Int = R.layout.activity_setting

    /**
     * Render must run before interaction, because initRender fills the language row and the cache
     * row relies on the bound views.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initInteraction()
        initObserver()
    }

    override fun initObserver() {
        // Each non-null emission builds and shows a new dialog, and null emissions are ignored.
        // Menus are added in list order, and the click handler gets that same list, so a menu
        // position matches a list position.
        vm.qqGroups.observe(this){
            if (it != null){
               val dialog = BottomMenusDialog(this,getString(R.string.module_setting_qq_group))
                dialog.setMenus(arrayListOf<BottomMenusDialog.Menu>().also { list ->
                    it.forEach { dto ->
                        list.add(BottomMenusDialog.Menu(dto.name,R.drawable.ic_group_add_grey_24))
                    }
                })
                dialog.setOnMenuClick(SettingAyQqGroupClick(this, it))
                dialog.show()
            }
        }
    }

    override fun initRender() {
        vb.mToolBar.initWithBack(this,getString(R.string.setting))
        vb.mScrollview.init()
        // The bottom padding equals the navigation bar height, which keeps the last rows from
        // sitting under the bar.
        vb.mScrollview.setPadding(0,0,0,getNavigationBarHeight(this))
        // The order of these labels is the index space of languageShowCode. For example, a stored
        // code of 3 shows the English label, and the picker hands back the same indexes.
        val list = arrayListOf(
                getString(R.string.module_setting_language_follow_system),
                getString(R.string.module_setting_language_chinese),
                getString(R.string.module_setting_language_chinese_traditional),
                getString(R.string.module_setting_language_english)
        )
        vb.linLanguage.click {
            showLanguagePicker(list)
        }
        vb.tvLanguageValue.text = list[appRepo.appConfig.languageShowCode]
        // The stored language is applied on every render, not only after a change.
        LanguageHelper.applyChange(AppData.context)
        // The keep-booking row is made visible only for this channel, but its listener is still
        // attached in initInteraction.
        if (isCoolMarketChannel(this)){
            vb.ravKeepBooking.showAllViews()
        }
    }

    override fun initInteraction() {
        // Every listener below gets this same BooleanRef together with 600L, so they all share one
        // flag.
        val single = Ref.BooleanRef()
        vb.tvThemeSetting.setOnClickListener(ThemeClickListener(single, vb.tvThemeSetting, 600L, this))
        vb.tvFestival.setOnClickListener(FestivalClickListener(single, vb.tvFestival, 600L, this))
        vb.tvWidgetSetting.setOnClickListener(GalleryClickListener(single, vb.tvWidgetSetting, 600L, this))
        vb.tvWidgetCustom.setOnClickListener(CustomSettingClickListener(single, vb.tvWidgetCustom, 600L, this))
        vb.tvBackups.setOnClickListener(BackupsClickListener(single, vb.tvBackups, 600L, this))
        vb.tvDataImport.setOnClickListener(DataImportClickListener(single, vb.tvDataImport, 600L, this))
        vb.tvSecurity.setOnClickListener(SecurityClickListener(single, vb.tvSecurity, 600L, this))
        vb.tvNotification.setOnClickListener(NotificationClickListener(single, vb.tvNotification, 600L, this))
        vb.tvLab.setOnClickListener(LabClickListener(single, vb.tvLab, 600L, this))

        vb.linClearCache.also {
            // If computing the cache size throws, the label falls back to "0K".
            try {
                vb.tvClearCacheValue.text = getTotalCacheSize(this@SettingAy)
            }catch (e:Exception){
                vb.tvClearCacheValue.text = "0K"
            }
            // After clearing, the label is set to "0K" directly and not recomputed.
            it.click {
                clearAllCache(this)
                vb.tvClearCacheValue.text = "0K"
                val  bar = Snackbar.make(contentView,R.string.operation_success,Snackbar.LENGTH_SHORT)
                bar.showMD2WithNavigationBar()
            }
        }
        vb.tvAboutUs.setOnClickListener(AboutClickListener(single, vb.tvAboutUs, 600L, this))
        vb.ravDiary.setOnClickListener(DurianDiaryClickListener(single, vb.ravDiary, 600L, this))
        vb.ravKeepBooking.setOnClickListener(BookKeepingClickListener(single, vb.ravKeepBooking, 600L, this))
    }

    /**
     * The picker preselects the current languageShowCode, and the callback only uses the chosen
     * index.
     */
    private fun showLanguagePicker( languageList: ArrayList<String>){
        showSingleChoicePicker(
                getString(R.string.module_setting_language),languageList, appRepo.appConfig.languageShowCode,selectionFunc = { _,index,_ ->
            val type = AppConfigPO.languageTypeShow2OriginCode(index)
            if (type != appRepo.appConfig.languageType){
                // The save happens only when the mapped origin type differs from the current
                // languageType, so picking the current language does nothing.
                appRepo.saveConfigStuff(SettingAyLanguageSaver(index))
                // The label is read back from the saved config, not taken from the tapped index.
                vb.tvLanguageValue.text = languageList[appRepo.appConfig.languageShowCode]
                LanguageHelper.applyChange(AppData.context)
                // The language is applied first, so activities that are already open rebuild under
                // the new language.
                ActivityCenter.recreateActivities()
                NotificationDayShowHelper.forceRefresh()
            }
        })
    }
}
