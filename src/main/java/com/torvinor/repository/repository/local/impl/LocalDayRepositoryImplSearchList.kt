/*
 * Pages through a user's days that are neither deleted nor archived, ordered by target time, and
 * attaches each day's tags by way of the day-tag relation box. With no tid, it filters by user and
 * a title keyword. With a tid, it first collects the ids of days linked to that tag and limits the
 * day query to them. Both branches wrap the page and a total count in a PageDTO.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DayDTO_
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO_
import com.torvinor.repository.entity.po.TagDTO_
import com.torvinor.repository.entity.vo.DayVO

internal fun LocalDayRepositoryImpl.searchList(tid: String?, uid: String, keyword: String, page: Int?, size: Int? , isReminder: Boolean): PageDTO<DayVO> {
    val list = ArrayList<DayVO>()
    val total: Long

    if (tid == null){
        val queryBuilder = daybox().query(DayDTO_.uid.equal(uid).and(DayDTO_.title.contains(keyword)))

        queryBuilder.equal(DayDTO_.isdelete, false)
        queryBuilder.equal(DayDTO_.isarchived, false)
        // When isReminder is false, no reminder condition is added, so days of both kinds come
        // back.
        if (isReminder){
            queryBuilder.equal(DayDTO_.isremind, isReminder)
        }

        queryBuilder.order(DayDTO_.target_time)

        val query = queryBuilder.build()

        val pageSizeT = size ?: 20
        val page = page ?: 0

        // The offset is size times page, so size 20 with page 2 skips 40 rows and returns at most
        // 20. Converting to Long keeps the product from overflowing Int.
        val daysPage = query.find(pageSizeT.toLong() * page, pageSizeT.toLong())

        for (day in daysPage) {
            // Each day costs two more queries: one for its relation rows, then one for the tags
            // whose ids appear in those rows.
            val relations = relationDayTagBox().query(RelationDayTagDTO_.did.equal(day.id)).build().find()

            val tids = relations.map { it -> it.tid }.toTypedArray()
            val tagDTOPage = tagbox().query(TagDTO_.id.oneOf(tids)).build().find()

            val dayVO = DayVO(day, tagDTOPage)

            list.add(dayVO)
        }

        // This total counts every non-deleted day of the user and applies no further conditions.
        val countQuery = daybox().query(DayDTO_.uid.equal(uid)).equal(DayDTO_.isdelete, false).build()
        total = countQuery.count()

    } else {
        // 先查询多对多的关系表，找到所有包含 tid 的 did
        val pageSizeT = size ?: 20
        val page = page ?: 0

        // The relation rows for this tag give the day ids that the day query below is limited to
        // with oneOf.
        val relations : MutableList<RelationDayTagDTO> =  relationDayTagBox().query(RelationDayTagDTO_.tid.equal(tid)).build().find()
        val dids = relations.map { e -> e.did }.toTypedArray()
        val queryBuilder1 = daybox().query(DayDTO_.uid.equal(uid).and(DayDTO_.title.contains(keyword)).and(DayDTO_.id.oneOf(dids))).equal(DayDTO_.isdelete, false).equal(DayDTO_.isarchived, false)
        if (isReminder){
            queryBuilder1.equal(DayDTO_.isremind, isReminder)
        }
        val query1 = queryBuilder1.order(DayDTO_.target_time).build()

        val daysPage = query1.find(pageSizeT.toLong() * page, pageSizeT.toLong())
        for (day in daysPage) {
            val relations = relationDayTagBox().query(RelationDayTagDTO_.did.equal(day.id)).build().find()

            val tagsTids = relations.map { e -> e.tid }.toTypedArray()
            val tagDTOPage = tagbox().query(TagDTO_.id.oneOf(tagsTids)).build().find()

            val dayVO = DayVO(day, tagDTOPage)

            list.add(dayVO)
        }
        // This total counts the user's non-deleted days that are linked to the tag.
        val countQuery = daybox().query(DayDTO_.uid.equal(uid).and(DayDTO_.id.oneOf(dids))).equal(DayDTO_.isdelete, false).build()
        total = countQuery.count()
    }

    val page = PageDTO<DayVO>()
    page.message = "请求成功"
    page.status = 200
    page.result = list
    // The count is narrowed from Long to Int here.
    page.total = total.toInt()

    return page
}

/** The impl keeps its boxes private; this file reaches the same boxes through ObjectBox. */
private fun LocalDayRepositoryImpl.daybox() = ObjectBox.daybox
private fun LocalDayRepositoryImpl.tagbox() = ObjectBox.tagbox
private fun LocalDayRepositoryImpl.relationDayTagBox() = ObjectBox.relationDayTagBox
