/*
 * Holds event IDs for splash ads, the VIP page and app recommendations, and sends one to Umeng
 * analytics through bury, using the context from requiredContext.
 */
package com.torvinor.umeng

import com.torvinor.lib_core.requiredContext
import com.umeng.analytics.MobclickAgent

/**
 * 友盟（统计系统埋点）
 */
object UmengEvent {
    /**
     * 闪屏开屏页加载（展示广告）
     */
    const val SPLASH_AD_LOAD = "splash_ad_load"
    /**
     * 闪屏开屏页呈现
     */
    const val SPLASH_AD_PRESENT = "splash_ad_present"
    /**
     * 闪屏开屏页展示
     */
    const val SPLASH_AD_EXPOSURE = "splash_ad_exposure"
    /**
     * 闪屏开屏页点击
     */
    const val SPLASH_AD_CLICK = "splash_ad_click"

    /**
     * Vip页面加载
     */
    const val VIP_PAGE_LOAD = "vip_page_load"
    /**
     * VIP页面VIP开通按钮点击
     */
    const val VIP_JOIN_BUTTON_CLICK = "vip_join_button_click"

    /**
     * 点击记账助手推荐
     */
    const val APP_RECOMMEND_BOOK_KEEPING = "click_app_recommend_book_keeping"

    /**
     * 点击榴莲日记推荐
     */
    const val APP_RECOMMEND_DURIAN_DIARY = "click_app_recommend_durian_diary"


    /**
     * Reports one occurrence of the given ID with no attributes. The string is passed through
     * unchanged, so a name that isn't one of the constants above appears as a separate event.
     */
    fun bury(event:String){
        MobclickAgent.onEvent(requiredContext(),event)
    }
}
