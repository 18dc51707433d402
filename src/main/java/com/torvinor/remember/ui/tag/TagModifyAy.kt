/*
 * Tag editing screen. Adapter callbacks for adding, renaming and deleting tags are forwarded to
 * TagModifyVM, and the VM's LiveData results flow back into the adapter. Observers are registered
 * before getList, so the first list reaches the adapter. Leaving with back refreshes the main tag
 * and day lists and returns RESULT_OK.
 */
package com.torvinor.remember.ui.tag

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.refreshMainTagAndDayList
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.widget.ToolBarPro

/**
 * 标签编辑页
 * 介绍 1、添加新标签
 *     2、修改标签
 *     3、删除标签
 *
 */
class TagModifyAy : BaseViewActivity() {
    private val mViewModel: TagModifyVM by lazy { getViewModel(TagModifyVM::class.java) }
    private val mAdapter: TagModifyAr by lazy { TagModifyAr(this) }

    override fun getLayoutResID() = R.layout.activity_tag_modify


    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // Render and observers come first, so the data posted by getList has a registered
        // listener.
        initRender()
        initObserver()
        mViewModel.getList()
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.ay_title_modify_label)).divider { gone() }
        findViewById<RecyclerView>(R.id.mRecyclerView).init().setAdapter(mAdapter)
        // The isCreate extra defaults to false and controls whether the header input opens the
        // keyboard.
        mAdapter.isShowHeaderInputKeyBoard(intent.getBooleanExtra("isCreate", false))
        mAdapter.headerTagClick = { mViewModel.addOne(it) }
        mAdapter.itemTagDeleteClick = { tag, position ->
            showDeleteDialog(tag, position)
        }
        mAdapter.itemTagModifyClick = { tag, position ->
            mViewModel.modifyOne(tag, position)
        }

    }

    /**
     * The tag is deleted only after the positive button; the position is passed so the VM can
     * report which row to remove.
     */
    private fun showDeleteDialog(tag: TagDTO, position: Int) {
        showConfirmDialog(
                getString(R.string.dialog_delete_tag_title),
                getString(R.string.dialog_delete_tag_content),
                negativeText = getString(R.string.cancel), positiveText = getString(R.string.delete),
                onPositive = {
                    mViewModel.deleteOne(tag, position)
                })
    }

    override fun initObserver() {
        mViewModel.apply {
            // Each emission replaces the whole adapter data set.
            pageDTO.observe(this@TagModifyAy, Observer {
                mAdapter.setDataToAdapter(it)
            })
            isAddSuccess.observe(this@TagModifyAy, Observer {
                // Null emissions are ignored; a new tag is inserted at index 0, at the top of the
                // list.
                it?.apply {
                    mAdapter.addData(0, this)
                }
            })
            deleteIndex.observe(this@TagModifyAy, Observer {
                // Only the second value of the pair is used, as the adapter position to remove.
                mAdapter.removeItem(it.second)
            })
        }
    }


    override fun onBackPressed() {
        // The refresh is sent before setResult and super, so the screens behind this one update
        // when it closes.
        refreshMainTagAndDayList()
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
