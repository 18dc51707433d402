/*
 * Reads and writes diary day records held in ObjectBox, scoped by user id, and wraps results in
 * PageDTO or NormalResponseDTO envelopes with a status code. Days carry flags (isdelete,
 * isarchived, isremind, sync, show_notification), and most lists filter on these flags rather than
 * removing rows. Tags are joined by hand: for each day fetched, the day-tag relation box gives tag
 * ids, those tags are loaded from the tag box, and the pair is wrapped in a DayVO. Mutating calls
 * stamp modify_time with the current UTC time and bump modify_num before putting the object back.
 * Suspending methods move the blocking box work onto Dispatchers.IO.
 */
package com.torvinor.repository.repository.local.impl

import com.torvinor.repository.core.ObjectBox
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DayDTO_
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO_
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO_
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagDTO_
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.DayWithWidVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.ui.ktx.date2UtcString
import io.objectbox.Box
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only reachable through the lazy instance in the companion, so one repository object serves the
 * process.
 */
class LocalDayRepositoryImpl private constructor() : LocalDayRepository {
    /**
     * Each box is a getter that asks ObjectBox on every access instead of holding a reference
     * captured at construction.
     */
    private val daybox: Box<DayDTO> get() = ObjectBox.daybox
    private val tagbox: Box<TagDTO> get() = ObjectBox.tagbox
    private val relationDayTagBox: Box<RelationDayTagDTO> get() = ObjectBox.relationDayTagBox
    /**
     * Day-to-widget links, read only by getList4OnScreen.
     */
    private val relationDayWidgetBox: Box<RelationDayWidgetDTO> get() = ObjectBox.relationDayWidgetBox

    /**
     * 读取本地瞬时记忆
     * 默认读取全部
     * @param tid 为null时读取全部，有值时根据标签id查询
     */
    override suspend fun getList(page: Int?, size: Int?, uid: String, tid: String?, isReminder: Boolean) = withContext(Dispatchers.IO){
        // Moves the blocking query onto the IO dispatcher; getListSync does the same work without
        // switching dispatcher.
        getListSync(page, size, uid, tid, isReminder)
    }

    /**
     * Returns one page of a user's days ordered by target_time ascending, each with its tags, and
     * total counts every matching day rather than just this page. Without a tag id it lists days
     * that are neither deleted nor archived. With one it lists the days linked to that tag and
     * hides archived ones unless the app config sets showArchivedDay to true. isReminder narrows
     * results only on the branch without a tag id.
     */
    override fun getListSync(page: Int?, size: Int?, uid: String, tid: String?, isReminder: Boolean): PageDTO<DayVO> {
        return if (tid == null) {
            val newList = mutableListOf<DayVO>()
            //对瞬时记忆默认排序 未删除未归档的
            val query = daybox.query(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(uid)))
                .equal(DayDTO_.isdelete, false)
                .equal(DayDTO_.isarchived, false)
            // Only true narrows the query; false adds no condition, so reminder and non-reminder
            // days both come back.
            if (isReminder) {
                query.equal(DayDTO_.isremind, isReminder)
            }
            // Page is zero-based: the offset is page times size and the limit is size, defaulting
            // to 0 and 20, so page 2 with size 10 skips 20 rows and returns up to 10.
            query.order(DayDTO_.target_time)
                .build()
                .find(
                    (page?.toLong() ?: 0L) *(size?.toLong() ?: 20L),
                    size?.toLong() ?: 20L)
                .forEach { day ->
                    //每个瞬时记忆对应的标签关系表
                    val list4RelationDayTag = relationDayTagBox
                        .query(RelationDayTagDTO_.did.equal(day.id))
                        .build()
                        .find()
                    // Tag ids linked to this day; a day with no relation rows yields an empty
                    // array for the tag query.
                    val tagidList = list4RelationDayTag.map { it.tid }
                    //每个瞬时记忆对应的标签数据
                    val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()

                    val item = DayVO(day, tagList)
                    newList.add(item)
                }
            //返回总条数
            val count =
                daybox.query(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(uid)))
                    .equal(DayDTO_.isdelete, false)
                    .equal(DayDTO_.isarchived, false)
                    .apply { if (isReminder) equal(DayDTO_.isremind, isReminder) }
                    .build()
                    .count()

            // total reflects every matching day, while result holds at most size items.
            PageDTO<DayVO>().apply {
                result = newList
                message = "请求成功"
                status = 200
                total = count.toInt()
            }
        } else {
            //找到所有与该标签有关的日记id
            val list4RelationDayTag =
                relationDayTagBox.query(RelationDayTagDTO_.tid.equal(tid))
                    .build()
                    .find()
            // Ids of the days carrying this tag; they bound the day query below through oneOf.
            val didList = list4RelationDayTag.map { it.did }
            val newList = mutableListOf<DayVO>()
            //根据日记id找到日记
            daybox.query(DayDTO_.uid.equal(uid).and(DayDTO_.id.oneOf(didList.toTypedArray())))
                .equal(DayDTO_.isdelete, false)
                .apply { if (RepositoryFactory.local().appRepository().getAppConfig().showArchivedDay != true) equal(DayDTO_.isarchived, false) }
                .order(DayDTO_.target_time).build()
                .find((page?.toLong() ?: 0L) * (size?.toLong() ?: 20L), size?.toLong() ?: 20L).forEach { day ->
                    //每个瞬时记忆对应的标签关系表
                    val list4RelationDayTag1 = relationDayTagBox
                        .query(RelationDayTagDTO_.did.equal(day.id))
                        .build()
                        .find()
                    val tagidList = list4RelationDayTag1.map { it.tid }
                    //每个瞬时记忆对应的标签数据
                    val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()

                    val item = DayVO(day, tagList)
                    newList.add(item)
                }

            // The count repeats the uid, id set, isdelete and archive conditions of the page
            // query, so total and result describe the same set.
            val count =
                daybox.query(DayDTO_.uid.equal(uid).and(DayDTO_.id.oneOf(didList.toTypedArray())))
                    .equal(DayDTO_.isdelete, false)
                    .apply { if (RepositoryFactory.local().appRepository().getAppConfig().showArchivedDay != true) equal(DayDTO_.isarchived, false) }
                    .build()
                    .count()

            PageDTO<DayVO>().apply {
                result = newList
                message = "请求成功"
                status = 200
                total = count.toInt()
            }
        }
    }

    /**
     * 获取回收站列表
     */
    override suspend fun getTrashBinList(
        page: Int?,
        size: Int?,
        uid: String
    ) = withContext(Dispatchers.IO) {
        // Trash bin page: only days with isdelete set, whether archived or not, ordered by
        // target_time, with the same offset 0 and size 20 defaults as getListSync.
        val newList = mutableListOf<DayVO>()
        //对瞬时记忆默认排序
        daybox.query(DayDTO_.uid.equal(uid))
            .equal(DayDTO_.isdelete, true)
            .order(DayDTO_.target_time)
            .build()
            .find(
                (page?.toLong() ?: 0L) * (size?.toLong() ?: 20L),
                size?.toLong() ?: 20
            )
            .forEach { day ->
                //每个瞬时记忆对应的标签关系表
                val list4RelationDayTag = relationDayTagBox
                    .query(RelationDayTagDTO_.did.equal(day.id))
                    .build()
                    .find()
                val tagidList = list4RelationDayTag.map { it.tid }
                //每个瞬时记忆对应的标签数据
                val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()

                val item = DayVO(day, tagList)
                newList.add(item)
            }
        //返回总条数
        val count =
            daybox.query(DayDTO_.uid.equal(uid)).equal(DayDTO_.isdelete, true).build().count()

        // total counts all deleted days of this user, independent of the page.
        PageDTO<DayVO>().apply {
            result = newList
            message = "请求成功"
            status = 200
            total = count.toInt()
        }
    }

    //获取归档列表
    override suspend fun getArchivedList(
        page: Int?,
        size: Int?,
        uid: String
    ) = withContext(Dispatchers.IO) {
        // Archived but not deleted days; the default page size here is 10, not 20, so page 1
        // without a size skips 10 rows.
        val newList = mutableListOf<DayVO>()
        //对瞬时记忆默认排序
        daybox.query(DayDTO_.uid.equal(uid))
            .equal(DayDTO_.isdelete, false)
            .equal(DayDTO_.isarchived, true)
            .order(DayDTO_.target_time)
            .build()
            .find(
                (page?.toLong() ?: 0L) * (size?.toLong() ?: 10L),
                size?.toLong() ?: 10
            ).forEach { day ->
                //每个瞬时记忆对应的标签关系表
                val list4RelationDayTag = relationDayTagBox
                    .query(RelationDayTagDTO_.did.equal(day.id))
                    .build()
                    .find()
                val tagidList = list4RelationDayTag.map { it.tid }
                //每个瞬时记忆对应的标签数据
                val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()

                val item = DayVO(day, tagList)
                newList.add(item)
            }

        //返回总条数
        val count =
            daybox.query(DayDTO_.uid.equal(uid))
                .equal(DayDTO_.isdelete, false)
                .equal(DayDTO_.isarchived, true)
                .build()
                .count()
        // total is every archived, undeleted day of the user.
        PageDTO<DayVO>().apply {
            result = newList
            message = "请求成功"
            status = 200
            total = count.toInt()
        }
    }

    /**
     * All deleted days of the user in target_time order, unpaged and without tags.
     */
    override suspend fun getTrashBin4All(uid: String) = withContext(Dispatchers.IO) {
        val dayList =
            daybox.query(DayDTO_.uid.equal(uid)).equal(DayDTO_.isdelete, true)
                .order(DayDTO_.target_time)
                .build()
                .find()
        // No failure branch: status is always 200, and an empty trash gives an empty list.
        NormalResponseDTO<List<DayDTO>>().apply {
            message = "请求成功"
            status = 200
            result = dayList
        }
    }

    /**
     * With a null uid no condition is added, so every day in the box comes back, deleted and
     * archived ones included; with a uid, the same id and uid condition as getListSync applies.
     */
    override suspend fun getList4All(uid: String?) = withContext(Dispatchers.IO) {
        val dayList =
            daybox.query().apply { uid?.let { apply(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(it))) } }
                .order(DayDTO_.target_time)
                .build()
                .find()
        NormalResponseDTO<List<DayDTO>>().apply {
            message = "请求成功"
            status = 200
            result = dayList
        }
    }

    override suspend fun getListWithoutTrash(uid: String?) = withContext(Dispatchers.IO) {
        // Inside the Kotlin apply block, apply(condition) resolves to the QueryBuilder method that
        // adds a condition, so both filters join the same query.
        val dayList = daybox.query().apply {
            apply(DayDTO_.isdelete.equal(false))
            // A null uid skips the user filter, so undeleted days of every user are returned.
            uid?.let{
                apply(DayDTO_.uid.equal(it))
            }
        }
            .order(DayDTO_.target_time)
            .build()
            .find()
        NormalResponseDTO<List<DayDTO>>().apply {
            message = "请求成功"
            status = 200
            result = dayList
        }
    }

    /**
     * Same set of days as getTrashBin4All, but ordered by modify_time instead of target_time.
     */
    override suspend fun getList4TrashBin(uid: String) = withContext(Dispatchers.IO) {
        val dayList =
            daybox.query(DayDTO_.uid.equal(uid)).order(DayDTO_.modify_time)
                .equal(DayDTO_.isdelete, true)
                .build()
                .find()
        NormalResponseDTO<List<DayDTO>>().apply {
            message = "请求成功"
            status = 200
            result = dayList
        }
    }

    /**
     * Days of the user whose sync flag is false, returned as a bare list without a response
     * envelope.
     */
    override suspend fun getList4Wait2Syn(uid: String) = withContext(Dispatchers.IO) {
        val dayList =
            daybox.query(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(uid)))
                .equal(DayDTO_.sync, false)
                .build()
                .find()
        dayList
    }

    /**
     * Counterpart of getList4Wait2Syn: days already marked as synced.
     */
    override suspend fun getList4Synchronized(uid: String) = withContext(Dispatchers.IO) {
        val dayList = daybox
            .query(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(uid)))
            .equal(DayDTO_.sync, true)
            .build()
            .find()
        dayList
    }

    /**
     * 获取日程公告
     */
    override suspend fun getList4DayShowList(uid: String, showNotification: Boolean) = withContext(Dispatchers.IO) {
        // Days whose show_notification equals the argument, excluding deleted and archived ones;
        // deleteOne and archiveOne clear show_notification, so those days drop out when true is
        // asked for.
        daybox
            .query(DayDTO_.uid.equal(uid))
            .equal(DayDTO_.show_notification, showNotification)
            .equal(DayDTO_.isdelete, false)
            .equal(DayDTO_.isarchived, false)
            .build()
            .find()
    }

    /**
     * Dispatcher wrapper around addOneSync.
     */
    override suspend fun addOne(to: DayDTO) = withContext(Dispatchers.IO) {
        addOneSync(to)
    }

    /**
     * Suspends without switching dispatcher itself, so the put runs on whatever context the caller
     * is using.
     */
    override suspend fun addOneSync(to: DayDTO): NormalResponseDTO<DayDTO> {
        val id = daybox.put(to)
        // The id returned by put is copied into oid, so the returned object carries its box id.
        to.oid = id
        return NormalResponseDTO<DayDTO>().apply {
            // A non-positive id is reported as status 400 with no result.
            if (id > 0) {
                message = "添加成功"
                status = 200
                result = to
            } else {
                message = "添加失败"
                status = 400
            }
        }
    }

    /**
     * Hard delete: the day's tag relation rows are removed first, then the day itself; the string
     * id is returned even though the row is gone.
     */
    override suspend fun deleteOneReal(to: DayDTO) = withContext(Dispatchers.IO) {
        var list = relationDayTagBox.query(RelationDayTagDTO_.did.equal(to.id)).build().find()
        relationDayTagBox.remove(list)

        // remove is given the entity, so to must carry the box id it was stored with.
        daybox.remove(to)
        NormalResponseDTO<String>().apply {
            message = "删除成功"
            status = 200
            result = to.id
        }
    }

    /**
     * Permanently removes each given day and its tag relation rows; on success the response has no
     * result set.
     */
    override suspend fun deleteMultiplyReal(trashList: List<DayDTO>) = withContext(Dispatchers.IO) {
        daybox.remove(trashList)
        //删除日记关系表
        trashList.forEach { day ->
            val list = relationDayTagBox.query(RelationDayTagDTO_.did.equal(day.id)).build().find()
            // The relation lookup uses each DTO's string id, so it still finds the rows after the
            // days were removed above.
            relationDayTagBox.remove(list)
        }
        NormalResponseDTO<String>().apply {
            message = "清空回收站成功"
            status = 200
        }
    }

    /**
     * Soft delete: the row stays but isdelete is set. show_notification is also cleared so the day
     * leaves the notification list.
     */
    override suspend fun deleteOne(id: String) = withContext(Dispatchers.IO) {
        // Looks the day up by string id; a missing id gives status 400 with the same message as a
        // failed put.
        val newDay = daybox.query(DayDTO_.id.equal(id)).build().findFirst()
        NormalResponseDTO<DayDTO>().apply {
            if(newDay != null){
                newDay.apply {
                    isdelete = true
                    show_notification = false
                    //更新修改时间和次数
                    modify_time = date2UtcString(Date())
                    modify_num = modify_num.plus(1)
                }
                // The modified entity keeps the oid it was loaded with, so this put updates the
                // existing row.
                val oid = daybox.put(newDay)
                if (oid > 0) {
                    message = "删除成功"
                    status = 200
                    result = newDay
                } else {
                    message = "删除失败"
                    status = 400
                }
            }else{
                message = "删除失败"
                status = 400
            }
        }
    }

    /**
     * Reverses only isdelete; show_notification stays false, so a restored day stays out of the
     * notification list until it is set again.
     */
    override suspend fun unDeleteOne(id: String) = withContext(Dispatchers.IO) {
        val newDay = daybox.query(DayDTO_.id.equal(id)).build().findFirst()
        NormalResponseDTO<DayDTO>().apply {
            if(newDay != null){
                newDay.apply {
                    isdelete = false
                    //更新修改时间和次数
                    modify_time = date2UtcString(Date())
                    modify_num = modify_num.plus(1)
                }
                val oid = daybox.put(newDay)
                if (oid > 0) {
                    message = "还原成功"
                    status = 200
                    result = newDay
                } else {
                    message = "还原失败"
                    status = 400
                }
            }else{
                message = "还原失败"
                status = 400
            }
        }
    }

    /**
     * Mutates the caller's object: modify_time is set to now in UTC and modify_num goes up by one.
     */
    override suspend fun updateOne(to: DayDTO) = withContext(Dispatchers.IO) {
        // The stamps are applied before put, so the caller's object shows the new modify_time and
        // modify_num even when put fails.
        to.apply {
            modify_time = date2UtcString(Date())
            modify_num = modify_num.plus(1)
        }
        val oid = daybox.put(to)
        NormalResponseDTO<String>().apply {
            if (oid > 0) {
                message = "修改成功"
                status = 200
                result = to.id
            } else {
                message = "修改失败"
                status = 400
            }
        }
    }

    /**
     * Stores the object as given, leaving modify_time and modify_num untouched, unlike updateOne.
     */
    override suspend fun updateOneWithoutModifyTime(to: DayDTO) = withContext(Dispatchers.IO) {
        val oid = daybox.put(to)
        NormalResponseDTO<String>().apply {
            if (oid > 0) {
                message = "修改成功"
                status = 200
                result = to.id
            } else {
                message = "修改失败"
                status = 400
            }
        }
    }

    /**
     * Title search with the same paging and ordering as getListSync, excluding deleted days but
     * not archived ones on either branch; with a tag id the candidates are limited to days linked
     * to that tag, and isReminder true keeps only reminder days.
     */
    override suspend fun searchList(
        page: Int?,
        size: Int?,
        keyword: String?,
        uid: String,
        tid: String?,
        isReminder: Boolean
    ) = withContext(Dispatchers.IO) {
        val newList = mutableListOf<DayVO>()
        //标题包含关键字
        val keywordCondition = DayDTO_.title.contains(keyword ?: "")
        // The keyword condition is joined into both branches, so title matching applies whether or
        // not a tag id is given.
        val builder = if (tid == null) {
            daybox.query(DayDTO_.uid.equal(uid).and(keywordCondition))
        } else {
            //找到所有与该标签有关的日记id
            val didList = relationDayTagBox.query(RelationDayTagDTO_.tid.equal(tid)).build().find().map { it.did }
            // A day must belong to the user, carry the tag and match the keyword.
            daybox.query(DayDTO_.uid.equal(uid).and(DayDTO_.id.oneOf(didList.toTypedArray())).and(keywordCondition))
        }
        builder.equal(DayDTO_.isdelete, false)
        if (isReminder) {
            builder.equal(DayDTO_.isremind, isReminder)
        }
        // One built query serves both the page fetch and the count, so total uses exactly the
        // page's filters.
        val query = builder.order(DayDTO_.target_time).build()
        query.find((page?.toLong() ?: 0L) * (size?.toLong() ?: 20L), size?.toLong() ?: 20L)
            .forEach { day ->
                //每个瞬时记忆对应的标签数据
                val tagidList = relationDayTagBox.query(RelationDayTagDTO_.did.equal(day.id)).build().find().map { it.tid }
                val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()
                newList.add(DayVO(day, tagList))
            }
        // count ignores offset and limit, giving the size of the whole result set.
        val count = query.count()

        PageDTO<DayVO>().apply {
            result = newList
            message = "请求成功"
            status = 200
            total = count.toInt()
        }
    }

    /**
     * Archiving also clears show_notification.
     */
    override suspend fun archiveOne(id: String) = withContext(Dispatchers.IO) {
        // Sets isarchived, clears show_notification and stamps the modify fields; the response
        // messages reuse the delete wording.
        val newDay = daybox.query(DayDTO_.id.equal(id)).build().findFirst()
        NormalResponseDTO<DayDTO>().apply {
            if (newDay != null) {
                newDay.apply {
                    isarchived = true
                    show_notification = false
                    //更新修改时间和次数
                    modify_time = date2UtcString(Date())
                    modify_num = modify_num.plus(1)
                }
                val oid = daybox.put(newDay)
                if (oid > 0) {
                    message = "删除成功"
                    status = 200
                    result = newDay
                } else {
                    message = "删除失败"
                    status = 400
                }
            } else {
                message = "删除失败"
                status = 400
            }
        }
    }

    /**
     * Clears isarchived only; like unDeleteOne it leaves show_notification false.
     */
    override suspend fun unArchiveOne(id: String) = withContext(Dispatchers.IO) {
        val newDay = daybox.query(DayDTO_.id.equal(id)).build().findFirst()
        NormalResponseDTO<DayDTO>().apply {
            if (newDay != null) {
                newDay.apply {
                    isarchived = false
                    //更新修改时间和次数
                    modify_time = date2UtcString(Date())
                    modify_num = modify_num.plus(1)
                }
                val oid = daybox.put(newDay)
                if (oid > 0) {
                    message = "还原成功"
                    status = 200
                    result = newDay
                } else {
                    message = "还原失败"
                    status = 400
                }
            } else {
                message = "还原失败"
                status = 400
            }
        }
    }

    /**
     * 根据id获取记录详情
     */
    override suspend fun getOne(id: String) = withContext(Dispatchers.IO) {
        val re = NormalResponseDTO<DayVO>()
        // If no day has this id, !! throws a NullPointerException that leaves withContext and
        // reaches the caller; unlike the other lookups there is no status-400 path, and status and
        // message keep the NormalResponseDTO defaults.
        val day = daybox.query(DayDTO_.id.equal(id)).build().findFirst()!!
        val list = relationDayTagBox.query(RelationDayTagDTO_.did.equal(id)).build().find()
        val tagidList = list.map { it.tid }
        // Same tag join as the list methods, keyed by the requested id directly.
        val tagList = tagbox.query(TagDTO_.id.oneOf(tagidList.toTypedArray())).build().find()

        re.result = DayVO(day, tagList)
        re
    }

    /**
     * Days flagged isremind that are neither deleted nor archived, unpaged.
     */
    override suspend fun getList4CalendarReminder(uid: String) = withContext(Dispatchers.IO){
        daybox
            .query(DayDTO_.uid.equal(uid))
            .equal(DayDTO_.isremind, true)
            .equal(DayDTO_.isdelete, false)
            .equal(DayDTO_.isarchived, false)
            .build()
            .find()
    }

    //判断是否已存在同一标题的所有日记
    override suspend fun isExistSameTitleDay(uid: String, title: String): Boolean =
        withContext(Dispatchers.IO) {
            // Matches the exact title for the user regardless of delete or archive state.
            val list = daybox
                .query(DayDTO_.uid.equal(uid).and(DayDTO_.title.equal(title)))
                .build()
                .find()
            list.size > 0
        }

    //判断是否已存在同一标题的所有日记
    override suspend fun isExistSameTitleFestival(uid: String, title: String): Boolean =
        withContext(Dispatchers.IO) {
            // Same check, but days in the trash bin are ignored; archived days still count.
            val list = daybox
                .query(DayDTO_.uid.equal(uid).and(DayDTO_.title.equal(title)))
                .equal(DayDTO_.isdelete, false)
                .build()
                .find()
            list.size > 0
        }

    /**
     * Each weight becomes the list position, so for [a, b, c] the weights are 0, 1, 2; every day
     * is also stamped, and the whole list is stored in one put.
     */
    override suspend fun refreshAllDaysWeight(dayList: List<DayDTO>) = withContext(Dispatchers.IO){
        dayList.forEachIndexed { index, day ->
            day.weight = index
            day.modify_time = date2UtcString(Date())
            day.modify_num += 1
        }
        daybox.put(dayList)
    }

    //初始化数据
    override suspend fun setAllDataNoSync(targetUid: String) {
        withContext(Dispatchers.IO) {
            // Reassigns every day with a non-blank uid to targetUid and marks it unsynced;
            // mapNotNull drops days whose uid is blank.
            val list = daybox.query().build().find().mapNotNull {
                if (it.uid.isNotBlank()) {
                    // oid is reset to zero so the put below writes these days as new rows after
                    // removeAll.
                    it.oid = 0
                    it.sync = false
                    it.uid = targetUid
                    //更新修改时间和次数
                    it.modify_time = date2UtcString(Date())
                    it.modify_num = it.modify_num.plus(1)
                    it
                } else null
            }
            // An empty list leaves the box untouched; otherwise every row is deleted and only the
            // reassigned days are written back, so days with a blank uid are not kept.
            if (list.isNotEmpty()) {
                daybox.removeAll()
                daybox.put(list)
            }
        }
    }

    /**
     * Undeleted, unarchived days of the user with no tag relation rows, wrapped in DayVO without
     * tags; no order is requested.
     */
    override suspend fun getDaysWithoutLabel(uid: String) = withContext(Dispatchers.IO){
        val newList = mutableListOf<DayVO>()
        //对瞬时记忆默认排序 未删除未归档的
        daybox.query(DayDTO_.id.notEqual("").and(DayDTO_.uid.equal(uid)))
            .equal(DayDTO_.isdelete, false)
            .equal(DayDTO_.isarchived, false)
            .build()
            .find().forEach { day ->
                //每个瞬时记忆对应的标签关系表(查不到时返回空列表)
                val list = relationDayTagBox.query(RelationDayTagDTO_.did.equal(day.id)).build().find()
                if(list.isEmpty()){
                    val item = DayVO(day)
                    newList.add(item)
                }
            }
        newList
    }

    override suspend fun deleteByUid(uid: String) = withContext(Dispatchers.IO){
        // Removes every day of the user regardless of flags; any exception during the query or
        // remove is caught and reported as false.
        try {
            val list = daybox
                .query(DayDTO_.uid.equal(uid))
                .build()
                .find()
            daybox.remove(list)
            true
        }catch (e:Exception){false}
    }

    /**
     * Pages over the user's widget relations, not over days: offset and limit apply to relations.
     * A relation whose day is missing or belongs to another user is skipped, so a page may hold
     * fewer than size items.
     */
    override suspend fun getList4OnScreen(page: Int?, size: Int?, uid: String) = withContext(Dispatchers.IO){
        val allList = relationDayWidgetBox
            .query(RelationDayWidgetDTO_.uid.equal(uid))
            .build()
            .find((page?.toLong() ?: 0L) *(size?.toLong() ?: 20L), size?.toLong() ?: 20L)

        val newList = arrayListOf<DayWithWidVO>()
        allList.forEach { relation ->
            daybox.query(DayDTO_.uid.equal(uid).and(DayDTO_.id.equal(relation.did))).build().findFirst()?.let { day ->
                val item = DayVO(day)
                newList.add(DayWithWidVO(item, relation))
            }
        }
        newList
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first accesses still create a
         * single instance.
         */
        val instance by lazy { LocalDayRepositoryImpl() }

    }
}
