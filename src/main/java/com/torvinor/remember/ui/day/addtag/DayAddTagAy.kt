/*
 * Lets the user attach tags to one day. The launching intent supplies the day, a list position and
 * comma-joined tag ids, which are copied into the view model before the tag list is loaded. Search
 * text filters the list through the view model. When a search finds nothing, a "create" label
 * replaces the list, and tapping it builds a new tag from the typed text. Checking or unchecking a
 * row adds or removes a day–tag relation. Going back returns the current relation set and the
 * position as RESULT_OK.
 */
package com.torvinor.remember.ui.day.addtag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.ktx.addEditorActionListener
import com.torvinor.ui.ktx.clearContent
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.ktx.visible
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class DayAddTagAy : BaseViewActivity() {
    internal val mViewModel by lazy { getViewModel( DayAddTagVM::class.java) }
    private val mAdapter by lazy { TagInDayAr(this, mViewModel) }

    override fun getLayoutResID() = R.layout.activity_tag_add_day

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        try {
            // A missing or mistyped "day" extra makes the cast throw; the catch toasts and calls
            // onBackPressed, and execution still continues to the lines below.
            mViewModel.dayDTO = intent.getSerializableExtra("day") as DayDTO
        } catch (e: Exception) {
            toast(getString(R.string.module_add_tag_day_not_exist))
            onBackPressed()
        }
        // Defaults to -1 when absent; it is handed back unchanged in onBackPressed.
        mViewModel.position = intent.getIntExtra("position", -1)
        // Duplicates collapse, e.g. "a,b,a" becomes {a, b}; without the extra, relationSet keeps
        // the view model's own value.
        intent.getStringExtra("tagIds")?.let {
            mViewModel.relationSet = it.split(",").toHashSet()
        }
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        // Observers are registered before the first load is requested.
        mViewModel.getTagList()
    }

    override fun initRender() {
        // Top padding equal to the status bar height keeps the content below it.
        contentView.setPadding(0, getStatusBarHeight(), 0, 0)
        // Ignores further clicks until the 600 ms delay has passed
        var isNavigationClicked = false
        findViewById<ImageView>(R.id.ivNavigation).setOnClickListener {
            // The flag is a local captured by the listener lambda, so it lasts as long as the
            // listener; each click starts a new coroutine on the main thread.
            MainScope().launch {
                if (isNavigationClicked) return@launch
                onBackPressed()
                isNavigationClicked = true
                delay(600L)
                isNavigationClicked = false
            }
        }

        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                findViewById<TextView>(R.id.tvAddTag).let {
                    // Typing abc sets the label to the create string followed by "abc" in quotes.
                    it.text = getString(R.string.create).plus("\"").plus(query).plus("\"")
                }
                mViewModel.searchList(query)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<EditText>(R.id.etSearch).addEditorActionListener(EditorInfo.IME_ACTION_DONE) {
            // Clearing the text fires afterTextChanged again, so an empty query is searched.
            findViewById<EditText>(R.id.etSearch).clearContent()
        }

        findViewById<RecyclerView>(R.id.mRecyclerView).init().apply {
            adapter = mAdapter
            setPadding(0, 0, 0, this@DayAddTagAy.getNavigationBarHeight())
        }
        mAdapter.setOnCheckListener { item, isChecked, _ ->
            val dayId = mViewModel.dayDTO.id
            // With a blank day id, no relation is added or removed.
            if (dayId.isBlank()) return@setOnCheckListener
            val tagId = item.id
            if (isChecked) mViewModel.addRelation(dayId, tagId)
            else mViewModel.deleteRelation(dayId, tagId)
        }
        // Ignores further clicks until the 600 ms delay has passed
        var isAddTagClicked = false
        findViewById<TextView>(R.id.tvAddTag).setOnClickListener {
            MainScope().launch {
                if (isAddTagClicked) return@launch
                // The tag name is whatever the search box holds at the moment of the click, and
                // the owner is the current UserCenter uid.
                val tag = TagDTO(
                    id = UUID.randomUUID().toStringV2(),
                    name = findViewById<EditText>(R.id.etSearch).getContent(),
                    uid = UserCenter.getUid()
                )
                mViewModel.addTag(tag)
                isAddTagClicked = true
                delay(600L)
                isAddTagClicked = false
            }


        }
    }

    override fun initObserver() {
        with(mViewModel) {
            pageDTO.observe(this@DayAddTagAy) {
                showList()
                mAdapter.setDataToAdapter(it)
            }
            searchList.observe(this@DayAddTagAy) {
                // No matches swaps the list for the create label; any match replaces the adapter
                // data.
                if (it.isEmpty()) showAddItem()
                else {
                    showList();mAdapter.setDataToAdapter(it)
                }

            }
            isAddSuccess.observe(this@DayAddTagAy) {
                showList()
                // A new tag is inserted at the top; a null value only makes the list visible
                // again.
                if (it != null) mAdapter.addData(0, it)
            }
        }
    }


    private fun showList() {
        findViewById<TextView>(R.id.tvAddTag).gone()
        findViewById<RecyclerView>(R.id.mRecyclerView).visible()

    }

    private fun showAddItem() {
        findViewById<RecyclerView>(R.id.mRecyclerView).gone()
        findViewById<TextView>(R.id.tvAddTag).visible()
    }
    override fun onBackPressed() {
        // A set {a, b} is sent as "a,b"; the result is set before super so it travels with the
        // finishing activity.
        val tagIds = mViewModel.relationSet.joinToString(",")
        Intent().run {
            putExtra("tagIds", tagIds)
            putExtra("position", mViewModel.position)
            setResult(Activity.RESULT_OK, this)
        }
        super.onBackPressed()
    }
}
