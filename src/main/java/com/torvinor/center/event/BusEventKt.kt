package com.torvinor.center.event

import com.torvinor.ui.helper.EventBusPro

/**
 * These posts carry only a code; message stays empty and result null.
 */
fun refreshMainPageWithSync() {
    EventBusPro.post(BusEvent<Any>(BusEvent.Event.FRESH_HOME_PAGE_WITH_SYNC.code))
}

fun refreshMainPageWithoutSync() {
    EventBusPro.post(BusEvent<Any>(BusEvent.Event.FRESH_HOME_PAGE_WITHOUT_SYNC.code))
}

fun refreshMainTagAndDayList() {
    EventBusPro.post(BusEvent<Any>(BusEvent.Event.REFRESH_HOME_TAG_AND_DAY.code))
}

/**
 * For callers that write BusEvent(code), BusEvent() or BusEvent(code = , message = ) with no type
 * argument: an event whose result type is Any.
 */
fun BusEvent(code: Int = 0, message: String = ""): BusEvent<Any> = BusEvent<Any>(code, message)
