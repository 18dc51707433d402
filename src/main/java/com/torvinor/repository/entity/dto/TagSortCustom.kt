/*
 * Orders TagDTO values for sorting: entries without a weight come first, ordered by create_time,
 * then weighted entries follow in ascending weight.
 */
package com.torvinor.repository.entity.dto

import java.util.Comparator

class TagSortCustom : Comparator<TagDTO> {
    override fun compare(p1: TagDTO?, p2: TagDTO?): Int {
        // A null item on either side compares as equal to anything.
        if (p1 == null) return 0
        if (p2 == null) return 0
        // Example: a null weight against weight 3 gives -1, so it sorts earlier.
        if (p1.weight == null && p2.weight != null) return -1
        if (p1.weight != null && p2.weight == null) return 1
        if (p1.weight == null && p2.weight == null) {
            return if (p1.create_time.compareTo(p2.create_time) > 0) 1 else if (p1.create_time.compareTo(p2.create_time) < 0) -1 else 0
        }
        // Equal weights compare equal.
        return if (p1.weight!! > p2.weight!!) 1 else if (p1.weight!! < p2.weight!!) -1 else 0
    }
}
