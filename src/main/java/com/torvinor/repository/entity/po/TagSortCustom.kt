/*
 * Orders tags with unweighted ones first, sorted by create_time string, then weighted ones by
 * ascending weight.
 */
package com.torvinor.repository.entity.po

import java.util.Comparator

/**
 *
 *@description: TagDTO排序
 */
class TagSortCustom : Comparator<TagDTO> {
    override fun compare(o1: TagDTO?, o2: TagDTO?): Int {
        // A null on either side counts as equal rather than throwing.
        return if (o1 == null) {
            0
        } else if (o2 == null) {
            0
        } else if (o1.weight == null && o2.weight != null) {
            -1
        } else if (o1.weight != null && o2.weight == null) {
            1
        } else if (o1.weight == null && o2.weight == null) {
            if (o1.create_time > o2.create_time) {
                1
            } else if (o1.create_time < o2.create_time) {
                -1
            } else {
                0
            }
        } else {
            // Both weights are non-null here, so !! cannot throw; e.g. 3 vs 7 gives -1.
            if (o1.weight!! < o2.weight!!) -1 else if (o1.weight!! > o2.weight!!) 1 else 0
        }
    }

}
