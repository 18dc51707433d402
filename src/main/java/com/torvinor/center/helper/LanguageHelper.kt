/*
 * Resolves the app's display locale from the stored languageType setting and applies it to
 * resource configurations. Every other member reads getLanguageLocal: applyChange updates a
 * context's resources in place, wrap returns a new configured context, and the isEn, isCn and
 * isSimpleCn checks compare against the resolved locale. On API 24 and up, both writers also set
 * the process-wide default LocaleList.
 */
package com.torvinor.center.helper

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.torvinor.repository.repository.RepositoryFactory
import java.util.Locale

object LanguageHelper {

    /**
     * 处理支持7.0的语言切换处理
     *
     * @param context 上下文
     */
    @Deprecated("以前是用在BaseViewActivity的attachContext方法里")
    fun wrap(context: Context): Context {
        val resources = context.resources
        val language = getLanguageLocal()

        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(language)
            val localeList = LocaleList(language)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.setLocale(language)
        }
        return context.createConfigurationContext(configuration)
    }

    /**
     * 修改语言
     */
    fun applyChange(context: Context) {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val language = getLanguageLocal()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(language)
            val localeList = LocaleList(language)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.setLocale(language)
        }
        // Changes the given context's Resources in place, so strings loaded from it afterward use
        // the new locale.
        resources.updateConfiguration(configuration, displayMetrics)
    }

    fun isEn(): Boolean = getLanguageLocal().language == Locale.ENGLISH.language
    fun isCn(): Boolean {
        return getLanguageLocal().language.endsWith("zh")
    }
    fun isSimpleCn(): Boolean {
        // Needs both language and country to match; setting 1 resolves to Locale.CHINESE, whose
        // country is empty, and setting 3 resolves to zh-TW, so both return false.
        return getLanguageLocal().language == "zh" && getLanguageLocal().country == "CN"
    }

    @get:JvmName("languageLocalValue")
    val languageLocal: Locale get() = getLanguageLocal()

    fun getLanguageLocal(): Locale {
        // Setting 0 follows the system's first locale, 1 gives Chinese, 2 English and 3
        // Traditional Chinese; any other value falls back to the default locale.
        RepositoryFactory.local().appRepository().appConfig.languageType.let {
            return when(it) {
                // 跟随系统
                0 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Reads the system Resources instead of a context's, so this choice
                        // follows the device setting.
                        Resources.getSystem().configuration.locales.get(0)
                    } else {
                        Locale.getDefault()
                    }
                }
                1 -> Locale.CHINESE
                2 -> Locale.ENGLISH
                3 -> Locale.TRADITIONAL_CHINESE
                else -> Locale.getDefault()
            }
        }
    }
}
