/*
 * Manages the tag picker for one day: it loads the user's tags, filters them by keyword, creates
 * tags and links or unlinks tags to the day. Results reach observers through pageDTO (full sorted
 * list), searchList (filtered list) and isAddSuccess (newly created tag). Each write goes to the
 * local repositories first and is mirrored remotely only when isUpdateCondition() holds. Local
 * records are marked synced only after a 200 response. Failed or skipped remote deletes are stored
 * as delete tasks.
 */
package com.torvinor.remember.ui.day.addtag

import android.app.Application
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.R
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagSortCustom
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.repository.RepositoryFactory

class DayAddTagVM(application: Application) : BaseViewModelImpl(application) {

    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }

    private val remoteTagRepo by lazy { RepositoryFactory.remote().tagRepository() }

    private val localRelationRepo by lazy { RepositoryFactory.local().relationDayTagRepository() }

    private val remoteRelationRepo by lazy { RepositoryFactory.remote().relationDayTagRepository() }

    private val localDeleteTaskRepo by lazy { RepositoryFactory.local().deleteRepository() }

    /**
     * Must be assigned before getTagList runs, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dayDTO: DayDTO

    var position: Int = -1

    val pageDTO = BusMutableLiveData<List<TagDTO>>()

    val searchList = BusMutableLiveData<List<TagDTO>>()

    /**
     * Holds the ids of tags already linked to dayDTO; getTagList replaces it completely.
     */
    var relationSet = HashSet<String>()

    val isAddSuccess = BusMutableLiveData<TagDTO>()

    fun getTagList() {
        launch("getTagList") {
            val uid = UserCenter.getUserInfo()?.id ?: ""
            val list = localTagRepo.getList(uid)
            // A day with a blank id has no relations to look up, so relationSet is left unchanged.
            if (dayDTO.id.isBlank()) {
                pageDTO.postValue(list.sortedWith(TagSortCustom()))
                return@launch
            }
            val relationList = localRelationRepo.getListByDay(uid, dayDTO.id)
            relationSet = relationList.orEmpty().map { it.tid }.toHashSet()
            pageDTO.postValue(list.sortedWith(TagSortCustom()))
        }
    }

    /**
     *
     * 搜索
     */
    fun searchList(keyWord: String) {
        launch("searchList") {
            if (keyWord.isBlank()) {
                // A blank keyword reposts the full list to pageDTO, not searchList, so pageDTO
                // observers get the unfiltered view back.
                pageDTO.postValue(pageDTO.value)
            } else {
                // String.contains is case-sensitive here, so "Work" matches "Workout" but not
                // "work".
                searchList.postValue(pageDTO.value?.filter { it.name.contains(keyWord) })
            }
        }
    }

    fun addRelation(did: String, tid: String) {
        launch {
            val uid = UserCenter.getUserInfo()?.id ?: ""
            // The relation is stored unsynced (false) and flips to true only after the remote call
            // returns 200.
            localRelationRepo.addOne(uid, did, tid, false)
            if (isUpdateCondition()) {
                val convertResult = (
                    RelationDayTagDTO(
                        uid = uid,
                        did = did,
                        tid = tid
                    )
                ).convert2TO()
                val result = remoteRelationRepo.addOne(convertResult)
                if (result.status == 200) localRelationRepo.updateOne(uid, did, tid, true)
            }
        }
    }

    fun deleteRelation(did: String, tid: String) {
        launch {
            val uid = UserCenter.getUserInfo()?.id ?: ""
            // The local row is removed before any remote call, so a non-200 status, an exception
            // or skipped sync each record a delete task instead.
            localRelationRepo.deleteOne(uid, did, tid)
            if (isUpdateCondition().not()) {
                localDeleteTaskRepo.addDeleteTask(did, tid)
                return@launch
            }
            try {
                val result = remoteRelationRepo.deleteOneReal(did, tid)
                if (result.status != 200) localDeleteTaskRepo.addDeleteTask(did, tid)
            } catch (e: Exception) {
                localDeleteTaskRepo.addDeleteTask(did, tid)
            }
        }
    }

    fun addTag(to: TagDTO) {
        // A blank name is rejected before launching, with a hint posted to snackBar.
        if (to.name.isBlank()) {
            snackBar.postValue(AppData.context.getString(R.string.input_hint_tag_name))
            return
        }
        launch {
            val result = localTagRepo.addOne(to)
            snackBar.postValue(result.message)
            // Posted from the local result whatever the remote outcome; sync is set only on a 200
            // response.
            isAddSuccess.postValue(result.result)
            if (isUpdateCondition()) {
                val remoteResult = remoteTagRepo.addOne(to.convert2TO())
                if (remoteResult.status == 200) {
                    to.sync = true
                    localTagRepo.updateOne(to)
                }
            }
        }
    }

}
