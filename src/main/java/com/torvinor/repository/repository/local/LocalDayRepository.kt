package com.torvinor.repository.repository.local

import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.NormalResponseDTO
import com.torvinor.repository.entity.po.PageDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.DayWithWidVO

import retrofit2.http.Path

/**
 * page and size default to null, and uid is required except where it is declared nullable.
 * getListSync is the non-suspending twin of getList and runs on the caller's thread. deleteOne is
 * not a real delete and can be undone with unDeleteOne; deleteOneReal and deleteMultiplyReal
 * remove records. updateOneWithoutModifyTime keeps the existing update time, unlike updateOne.
 * Some queries return NormalResponseDTO wrappers and others return plain lists, so callers unwrap
 * them differently.
 */
interface LocalDayRepository {
    /**
     * 获取列表，带分页
     * 不需要自动分页
     * @param page Int?
     * @param size Int?
     * @param uid String
     */
    suspend fun getList(page: Int? = null, size: Int? = null, uid: String, tid: String? = null, isReminder: Boolean = false): PageDTO<DayVO>
    /**
     * 获取提醒
     */
    suspend fun getList4DayShowList(uid: String = "", showNotification: Boolean = true): List<DayDTO>

    /**
     * 获取列表，带分页
     * 不需要自动分页
     * @param page Int?
     * @param size Int?
     * @param uid String
     */
    fun getListSync(page: Int? = null, size: Int? = null, uid: String, tid: String? = null, isReminder: Boolean = false): PageDTO<DayVO>
    /**
     * 获取一个对象
     * @param id String
     */
    suspend fun getOne(id: String): NormalResponseDTO<DayVO>

    /**
     * 将这个对象改为不需要同步啦
     */
    suspend fun setAllDataNoSync(targetUid: String)
    /**
     * 获取列表
     * @param uid String?
     */
    suspend fun getListWithoutTrash(uid: String? = null): NormalResponseDTO<List<DayDTO>>
    /**
     * 获取需要同步的列表
     * @param uid String
     */
    suspend fun getList4Wait2Syn(uid: String): List<DayDTO>
    /**
     * 获取待显示提醒的列表
     */
    suspend fun getList4CalendarReminder(uid: String): List<DayDTO>
    /**
     * 同步
     * @param uid String
     */
    suspend fun getList4Synchronized(uid: String): List<DayDTO>
    /**
     * 获取所有资料
     * @param uid String?
     */
    suspend fun getList4All(uid: String? = null): NormalResponseDTO<List<DayDTO>>
    /**
     * 归档获取列表
     * @param page Int?
     * @param size Int?
     * @param uid String
     */
    suspend fun getArchivedList(page: Int? = null, size: Int? = null, uid: String): PageDTO<DayVO>
    /**
     * 搜索接口
     * @param page Int?
     * @param size Int?
     * @param uid String
     * @param keyword String
     */
    suspend fun searchList(page: Int? = null, size: Int? = null, keyword: String?, uid: String, tid: String? = null, isReminder: Boolean = false): PageDTO<DayVO>
    /**
     * 垃圾桶列表
     * @param page Int?
     * @param size Int?
     * @param uid String
     */
    suspend fun getTrashBinList(page: Int? = null, size: Int? = null, uid: String): PageDTO<DayVO>
    /**
     * 垃圾桶列表
     */
    suspend fun getTrashBin4All(uid: String): NormalResponseDTO<List<DayDTO>>
    /**
     * 垃圾桶列表
     */
    suspend fun getList4TrashBin(uid: String): NormalResponseDTO<List<DayDTO>>
    /**
     * 获取主页默认列表
     * @param page Int?
     * @param size Int?
     * @param uid String
     */
    suspend fun getList4OnScreen(page: Int? = null, size: Int? = null, uid: String): List<DayWithWidVO>

    /**
     * 创建
     * @param to DayDTO
     */
    suspend fun addOne(to: DayDTO): NormalResponseDTO<DayDTO>
    /**
     * 创建
     * @param to DayDTO
     */
    suspend fun addOneSync(to: DayDTO): NormalResponseDTO<DayDTO>

    /**
     * 更新
     * @param to DayDTO
     */
    suspend fun updateOne(to: DayDTO): NormalResponseDTO<String>
    /**
     * 更新，不更新update time
     * @param to DayDTO
     */
    suspend fun updateOneWithoutModifyTime(to: DayDTO): NormalResponseDTO<String>
    /**
     * 更新数组
     * @param dayList MutableList<DayDTO>
     */
    suspend fun refreshAllDaysWeight(dayList: List<DayDTO>)
    /**
     * 删除一个对象
     * 不是delete掉
     * @param id String
     */
    suspend fun deleteOne(@Path("id") id: String): NormalResponseDTO<DayDTO>
    /**
     * 回复删除掉的对象
     * @param id String
     */
    suspend fun unDeleteOne(@Path("id") id: String): NormalResponseDTO<DayDTO>
    /**
     * 忽略归档
     */
    suspend fun archiveOne(id: String): NormalResponseDTO<DayDTO>
    /**
     * 取消忽略归档
     * @param id String
     */
    suspend fun unArchiveOne(id: String): NormalResponseDTO<DayDTO>
    /**
     * 真删除掉吧
     */
    suspend fun deleteOneReal(to: DayDTO): NormalResponseDTO<String>
    /**
     * 真删除掉吧2
     */
    suspend fun deleteMultiplyReal(trashList: List<DayDTO>): NormalResponseDTO<String>
    /**
     * 删除一个用户的纪念日
     */
    suspend fun deleteByUid(uid: String): Boolean
    /**
     * 获取某个用户未关联标签的一天数据
     */
    suspend fun getDaysWithoutLabel(uid: String): List<DayVO>

    /**
     * 查询是否存在重复专属
     */
    suspend fun isExistSameTitleDay(uid: String, title: String): Boolean
    /**
     * 查询是否存在重复节日
     */
    suspend fun isExistSameTitleFestival(uid: String, title: String): Boolean
}
