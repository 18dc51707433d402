/*
 * Serializable tag record with timestamps defaulting to the current time via date2UtcString; it
 * also acts as a Comparator, so any instance can be used to order tag lists.
 */
package com.torvinor.repository.entity.po

import com.torvinor.ui.ktx.date2UtcString

import java.io.Serializable
import java.util.Comparator
import java.util.Date

/**
 *
 *@description: 标签
 */
data class TagDTO(
        var oid: Long = 0,
        var id: String = "",
        var name: String = "",
        var uid: String = "",
        val create_time: String = Date().date2UtcString(),
        var modify_time: String = Date().date2UtcString(),
        var modify_num: Int = 1,
        var sync: Boolean = false,
        var weight: Int? = null
) : Serializable, Comparator<TagDTO> {
    /**
     * Ignores this; both arguments must be non-null because of the !! calls.
     */
    override fun compare(o1: TagDTO?, o2: TagDTO?): Int {
        return if (o1!!.weight == null && o2!!.weight == null) {
            // When neither tag has a weight, create_time is compared as a plain string.
            if (o1.create_time > o2.create_time) 1 else if (o1.create_time < o2.create_time) -1 else 0
        } else {
            // Otherwise the lower weight sorts first.
            // A tag without a weight sorts before weighted ones, as in TagSortCustom.
            val w1 = o1.weight
            val w2 = o2!!.weight
            // The both-null case was handled above; e.g. null vs 3 gives -1, and 2 vs 5 gives -1.
            if (w1 == null) -1 else if (w2 == null) 1 else w1.compareTo(w2)
        }
    }
}
