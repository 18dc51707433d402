/*
 * Manages a user's tags. Each action writes to the local repository first, then reports through
 * snackBar and the LiveData fields. Only when isUpdateCondition() is true is the change mirrored
 * to the remote repository. A delete is recorded in the local delete-task repository for later
 * sync when the remote step is skipped, returns a non-200 status or throws, but only if
 * UserCenter.uid is not blank. Deleting a tag also removes each of its day-tag relations through
 * deleteRelation, which runs in its own launch.
 */
package com.torvinor.remember.ui.tag

import android.app.Application
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.remember.R
import com.torvinor.remember.ktx.isUpdateCondition
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.TagSortCustom
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.repository.RepositoryFactory

class TagModifyVM(application: Application) : BaseViewModelImpl(application) {

    private val localTagRepo by lazy { RepositoryFactory.local().tagRepository() }
    private val remoteTagRepo by lazy { RepositoryFactory.remote().tagRepository() }
    private val localRelationRepo by lazy { RepositoryFactory.local().relationDayTagRepository() }
    private val remoteRelationRepo by lazy { RepositoryFactory.remote().relationDayTagRepository() }

    // 本地待同步的删除任务
    private val localDeleteTaskRepo by lazy { RepositoryFactory.local().deleteRepository() }

    val pageDTO = BusMutableLiveData<List<TagDTO>>()
    val isAddSuccess = BusMutableLiveData<TagDTO>()
    /**
     * Carries the deleted tag together with the caller's list position, so the view can remove
     * that row.
     */
    val deleteIndex = BusMutableLiveData<Pair<TagDTO, Int>>()

    fun addOne(to: TagDTO) {
        launch("submit") {
            if (to.name.isBlank()) {
                snackBar.postValue(AppData.context.getString(R.string.input_hint_tag_name))
                return@launch
            }
            val uid = UserCenter.uid
            // Duplicate names are checked per uid, so the same name under another uid does not
            // block the add.
            val hint = localTagRepo.getOneByName(to.name, uid)
            if (hint != null) {
                snackBar.postValue(AppData.context.getString(R.string.module_label_already_exists))
                return@launch
            }
            val baseDTO = localTagRepo.addOne(to)
            snackBar.postValue(baseDTO.message)
            // Posted before any remote call, so the view updates even if the remote add later
            // fails.
            isAddSuccess.postValue(baseDTO.result)
            if (!isUpdateCondition()) return@launch
            val remote = remoteTagRepo.addOne(to.convert2TO())
            // Only a 200 status marks the tag as synced; any other status leaves the local copy as
            // it was written.
            if (remote.status == 200) {
                to.sync = true
                localTagRepo.updateOne(to)
            }
        }
    }

    /**
     * 获取列表
     */
    fun getList() {
        launch("getList") {
            val uid = UserCenter.uid
            val list = localTagRepo.getList(uid)
            pageDTO.postValue(list.sortedWith(TagSortCustom()))
        }
    }

    fun deleteOne(to: TagDTO, position: Int) {
        launch("deleteOne", {
            // 删除本地数据
            val baseDTO = localTagRepo.deleteOne(to)
            val uid = UserCenter.uid
            // 删除本地关联数据
            val relations = localRelationRepo.getListByTag(uid, to.id)
            // A null relation list is treated as empty, so a tag without relations skips this
            // loop.
            for (item in relations.orEmpty()) {
                deleteRelation(item.did, item.tid)
            }
            snackBar.postValue(baseDTO.message)
            deleteIndex.postValue(Pair(baseDTO.result!!, position))
            val type = DeleteTaskDTO.Type.TAG.code
            // When the remote step is skipped, the tag id and the TAG type code are stored so the
            // delete can be replayed later; a blank uid stores nothing.
            if (!isUpdateCondition()) {
                if (uid.isBlank()) return@launch
                localDeleteTaskRepo.addDeleteTask(to.id, type)
                return@launch
            }
            // 删除线上数据
            try {
                val remote = remoteTagRepo.deleteOneReal(to.id)
                if (remote.status != 200) {
                    if (uid.isBlank()) return@launch
                    localDeleteTaskRepo.addDeleteTask(to.id, type)
                }
            } catch (e: Exception) {
                if (uid.isBlank()) return@launch
                localDeleteTaskRepo.addDeleteTask(to.id, type)
            }
        }, {})
    }

    fun modifyOne(to: TagDTO, position: Int) {
        launch("modifyOne", {
            val baseDTO = localTagRepo.updateOne(to)
            snackBar.postValue(baseDTO.message)
            if (!isUpdateCondition()) return@launch
            // The remote result is not checked and no sync flag is set, unlike addOne.
            remoteTagRepo.updateOne(to.convert2TO())
        }, {})
    }

    fun deleteRelation(did: String, tid: String) {
        launch {
            val uid = UserCenter.uid
            localRelationRepo.deleteOne(uid, did, tid)
            if (!isUpdateCondition()) {
                if (uid.isBlank()) return@launch
                // Relation deletes are queued by the day id and tag id pair rather than by a type
                // code.
                localDeleteTaskRepo.addDeleteTask(did, tid)
                return@launch
            }
            // 删除线上数据
            try {
                val remote = remoteRelationRepo.deleteOneReal(did, tid)
                if (remote.status != 200) {
                    if (uid.isBlank()) return@launch
                    localDeleteTaskRepo.addDeleteTask(did, tid)
                }
            } catch (e: Exception) {
                if (uid.isBlank()) return@launch
                localDeleteTaskRepo.addDeleteTask(did, tid)
            }
        }
    }
}
