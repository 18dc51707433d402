/*
 * Gathers app-wide compile-time constants in one object: notification channel ids, group ids and
 * keys, widget broadcast action strings, ad and crash-reporting identifiers, and web and WebDAV
 * addresses. Each value is a const val, so call sites inline it and must be recompiled when it
 * changes. URL_BIRTHDAY_BG_1 is built by a string template from URL_QN_HOST, which therefore keeps
 * its trailing slash.
 */
package com.torvinor.center

object Const {

    /**
     * app相关
     */
    const val ACTIVITY_FAIL = 2

    /**
     * Kept distinct from NOTIFICATION_GROUP_ID_REMINDER (1818 vs 1919) so that the two groups use
     * different ids.
     */
    const val NOTIFICATION_GROUP_ID = 1818

    const val NOTIFICATION_CHANNEL_ID_DAY_LIST = "Notification_Channel_ID_DAY_SHOW"

    const val NOTIFICATION_GROUP_KEY = "Notification_GROUP_KEY_DAY_SHOW"

    const val NOTIFICATION_GROUP_ID_REMINDER = 1919

    const val NOTIFICATION_GROUP_KEY_REMINDER = "Notification_Group_Key_Reminder"

    const val NOTIFICATION_CHANNEL_SERVICE = "Notification_Channel_Service"

    const val NOTIFICATION_CHANNEL_REMINDER = "Notification_Channel_Reminder"

    /**
     * The three custom widget actions share one prefix; a sender and its receiver must use the
     * same string.
     */
    const val ACTION_UPDATE_WIDGET = "com.torvinor.widget.UPDATE_ALL"

    const val ACTION_UPDATE_WIDGET_ANIMATION = "com.torvinor.widget.UPDATE_WIDGET_ANIMATION"

    const val ACTION_UPDATE_WIDGET_BY_COUNT_DOWN = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"

    /**
     * These three values spell out the platform's own app-widget action names, so they must match
     * the platform strings exactly.
     */
    const val ACTION_ANDROID_WIDGET_ENABLED = "android.appwidget.action.APPWIDGET_ENABLED"

    const val ACTION_ANDROID_WIDGET_UPDATE_POTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS"

    const val ACTION_ANDROID_WIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE"

    /**
     * 腾讯广告
     */
    const val AD_TENCENT_APP_ID = "YOUR_TENCENT_APP_ID"
    const val AD_TENCENT_AD_POSITION_ID = "YOUR_TENCENT_AD_POSITION_ID"

    /**
     * Beizi 广告
     */
    // 测试id
    const val AD_BEIZI_APP_ID_TEST = "YOUR_BEIZI_TEST_APP_ID"

    const val AD_BEIZI_POSITION_ID_TEST = "YOUR_BEIZI_TEST_POSITION_ID"

    // 线上id
    const val AD_BEIZI_APP_ID = "YOUR_BEIZI_APP_ID"
    const val AD_BEIZI_POSITION_ID = "YOUR_BEIZI_POSITION_ID"

    /**
     * 腾讯bugly
     */

    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

    const val DEFAULT_IMG_SETTING = "20,0,100"

    /**
     * 七牛
     */
    const val URL_QN_HOST = "http://qn.sample-dev.example/"

    /**
     * 视频
     */
    const val URL_EXCEL_VIDEO = "https://www.bilibili.com/video/BV1HK4y1U74r/"

    /**
     * 生日界面背景
     */
    const val URL_BIRTHDAY_BG_1 = "${URL_QN_HOST}remember_birthday_2.jpg"

    /** 其他 */
    const val URL_REMEMBER_OFFICIAL_WEB = "https://www.sample-app.example/"

    /**相关链接 */
    const val URL_PRIVACY_POLICY = "https://www.sample-dev.example/remember/privacyPolicy"
    const val URL_TERMS_OF_USER = "https://www.sample-dev.example/remember/termOfUser"

    const val URL_COOL_MARKET_REMEMBER = "https://support.qq.com/products/113315"
    const val URL_UPDATE_LOG = "https://www.sample-dev.example/remember/updateLog"

    /** WEBDAV */
    const val WEBDAV_TERACLOUD_URL = "https://kita.teracloud.jp/dav/"
    /**
     * Both WebDAV base addresses end with a slash.
     */
    const val WEBDAV_JIANGUOYUN_URL = "https://dav.jianguoyun.com/dav/"


}
