/*
 * Links a widget id (wid) to a day id (did) in ObjectBox and builds a DayVO from the linked day
 * and its tags. Reads follow a chain: the widget relation by wid, then the day by the relation's
 * did, then tag ids from the day-tag relations, then the tags themselves. Suspend variants run
 * their box work on Dispatchers.IO, while the Sync variants block the calling thread. Each box is
 * fetched from ObjectBox through a getter on every access.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DayDTO_
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO_
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO_
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagDTO_
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.local.LocalRelationDayWidgetRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only reachable through instance; the lazy delegate creates the single object on first access,
 * synchronized by default.
 */
class LocalRelationDayWidgetRepoImpl private constructor() : LocalRelationDayWidgetRepo {
    companion object {
        val instance: LocalRelationDayWidgetRepoImpl by lazy { LocalRelationDayWidgetRepoImpl() }
    }

    /**
     * Getters rather than stored fields, so each use reads the box ObjectBox currently holds
     * instead of one captured at construction.
     */
    private val tagbox get() = ObjectBox.tagbox
    private val daybox get() = ObjectBox.daybox
    private val relationDayWidgetBox get() = ObjectBox.relationDayWidgetBox
    private val relationDayTagBox get() = ObjectBox.relationDayTagBox


    /**
     * Returns null when wid has no relation or its did matches no day; otherwise the DayVO carries
     * every tag whose id appears in that day's tag relations.
     */
    override suspend fun getOne(wid: Long): DayVO? = withContext(Dispatchers.IO) {
        val relation = relationDayWidgetBox.query()
            .equal(RelationDayWidgetDTO_.wid, wid)
            .build()
            .findUnique()
        relation ?: return@withContext null
        val day = daybox.query(DayDTO_.id.equal(relation.did)).build().findFirst() ?: return@withContext null
        val dayTags = relationDayTagBox.query(RelationDayTagDTO_.did.equal(relation.did)).build().find()
        val tids = dayTags.map { it.tid }
        val tags = tagbox.query(TagDTO_.id.oneOf(tids.toTypedArray())).build().find()
        DayVO(day, tags)
    }

    /**
     * Same lookup chain as getOne, run directly on the caller's thread for callers outside a
     * coroutine.
     */
    override fun getOneSync(wid: Long): DayVO? {
        val relation = relationDayWidgetBox.query()
            .equal(RelationDayWidgetDTO_.wid, wid)
            .build()
            .findUnique() ?: return null
        val day = daybox.query(DayDTO_.id.equal(relation.did)).build().findFirst() ?: return null
        val dayTags = relationDayTagBox.query(RelationDayTagDTO_.did.equal(relation.did)).build().find()
        val tids = dayTags.map { it.tid }
        val tags = tagbox.query(TagDTO_.id.oneOf(tids.toTypedArray())).build().find()
        return DayVO(day, tags)
    }

    /**
     * Gives the raw relation row for wid, or null when there is none.
     */
    override suspend fun getInfo(wid: Long): RelationDayWidgetDTO? = withContext(Dispatchers.IO) {
        relationDayWidgetBox.query()
            .equal(RelationDayWidgetDTO_.wid, wid)
            .build()
            .findUnique()
    }

    override fun getInfoSync(wid: Long): RelationDayWidgetDTO? {
        return relationDayWidgetBox.query()
            .equal(RelationDayWidgetDTO_.wid, wid)
            .build()
            .findUnique()
    }

    override suspend fun addOne(did: String, wid: Long): NormalResponseDTO<RelationDayWidgetDTO> =
        withContext(Dispatchers.IO) {
            // An existing relation for this wid is saved back with the new did, and a new one gets
            // both did and wid. findUnique gives null when nothing matches and throws when more than one
            // row does.
            val relation = relationDayWidgetBox.query()
                .equal(RelationDayWidgetDTO_.wid, wid)
                .build()
                .findUnique() ?: RelationDayWidgetDTO().also {
                it.did = did
                it.wid = wid
            }
            // For an existing relation this is the step that replaces its did.
            relation.did = did
            // put returns the row id, kept on oid so the returned result carries it; a positive id
            // counts as success below.
            relation.oid = relationDayWidgetBox.put(relation)
            val res = NormalResponseDTO<RelationDayWidgetDTO>()
            if (relation.oid > 0) {
                res.message = "添加成功"
                res.status = 200
                res.result = relation
            } else {
                res.message = "添加失败"
                res.status = 400
            }
            return@withContext res
        }

    /**
     * Upserts by wid: copying the existing row's oid onto widget makes put overwrite that row
     * rather than insert a second row with the same wid. On a positive id the same widget object
     * is returned, otherwise null.
     */
    override suspend fun addOne(widget: RelationDayWidgetDTO): RelationDayWidgetDTO? =
        withContext(Dispatchers.IO) {
            val relation = relationDayWidgetBox.query()
                .equal(RelationDayWidgetDTO_.wid, widget.wid)
                .build()
                .findUnique()
            val oid = if (relation == null) {
                relationDayWidgetBox.put(widget)
            } else {
                widget.oid = relation.oid
                relationDayWidgetBox.put(widget)
            }
            if (oid > 0) return@withContext widget
            null
        }

    /**
     * A wid with no relation still gets status 200 with the failure message and no result; only a
     * failed remove gives status 400.
     */
    override suspend fun removeOne(wid: Long): NormalResponseDTO<RelationDayWidgetDTO> =
        withContext(Dispatchers.IO) {
            val res = NormalResponseDTO<RelationDayWidgetDTO>()
            val relation = relationDayWidgetBox.query()
                .equal(RelationDayWidgetDTO_.wid, wid)
                .build()
                .findUnique()
            if (relation == null) {
                res.message = "删除失败"
                res.status = 200
            } else {
                if (relationDayWidgetBox.remove(relation)) {
                    res.message = "删除成功"
                    res.status = 200
                    res.result = relation
                } else {
                    res.message = "删除失败"
                    res.status = 400
                }
            }
            return@withContext res
        }

    /**
     * Unlike the other suspend methods this does not switch to Dispatchers.IO, so removeAll runs
     * on whatever dispatcher the caller uses.
     */
    override suspend fun clear() {
        relationDayWidgetBox.removeAll()
    }

    /**
     * Returns every relation row in the box as a mutable list.
     */
    override suspend fun getAll(): MutableList<RelationDayWidgetDTO> = withContext(Dispatchers.IO) {
        relationDayWidgetBox.all
    }
}
