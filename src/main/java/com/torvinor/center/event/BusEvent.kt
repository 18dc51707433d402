/*
 * Carries an event bus message made of an integer code, a text message and an optional typed
 * result; the nested enum lists the known codes, and events are told apart by code value.
 */
package com.torvinor.center.event

data class BusEvent<T>(
    var code: Int = 0,
    var message: String = "",
    var result: T? = null
) {
    enum class Event(val code: Int) {
        FRESH_HOME_PAGE_WITH_SYNC(0),
        FRESH_HOME_PAGE_WITHOUT_SYNC(1),
        REFRESH_HOME_TAG_AND_DAY(2),
        SNACK_HOME(3),
        DIALOG_TO_OPEN_CALENDAR_PERMISSION(4),
        SYNC_DATA_START(5),
        SYNC_DATA_FINISH_SUCCESS(6),
        SYNC_DATA_FINISH_FAIL(7),
        CHANGE_LIST_TYPE(8),
        CHANGE_SORT_TYPE(9),
        COUNT_DOWN_SECOND(10),
        REFRESH_FESTIVAL_LIST(11),
        /**
         * Codes are not in declaration order: this entry carries 15 though it is listed before 12.
         */
        REFRESH_FESTIVAL_LIST_USE_CACHE(15),
        SNACK_NOTIFICATION_SETTING(12),
        REFRESH_HOME_SHORT_CUT(13),
        REFRESH_HOME_TOP_DATE(14)

    }
}
