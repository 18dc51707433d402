/*
 * Adapts a list of TagDTO into rows for editing tags. A header row creates a new tag, and each
 * item row renames or deletes an existing one. Both row kinds use the same layout: a prefix icon,
 * an EditText and a suffix icon. Focus on the EditText drives the icons, the text and the
 * dividers. Actions go out only through the nullable callback properties, so a null callback drops
 * that action silently. Apart from the in-place edits made on rename, the adapter never changes
 * list data itself.
 */
package com.torvinor.remember.ui.tag

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.addEditorActionListener
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideKeyBoard
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.showKeyBoard
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.Divider
import java.util.Date
import java.util.UUID
import kotlinx.android.synthetic.main.list_item_tag_in_modify.view.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TagModifyAr(mContext: Context) : BaseRecyclerAdapter<TagDTO, TagDTO>(mContext) {
    /**
     * One-shot flag that is read and then cleared in headerViewChange, so the keyboard opens on
     * the header only at its next bind.
     */
    var isCreateAction: Boolean = false
    var itemTagModifyClick: ((TagDTO, Int) -> Unit)? = null
    var itemTagDeleteClick: ((TagDTO, Int) -> Unit)? = null

    var headerTagClick: ((TagDTO) -> Unit)? = null

    /**
     * Only sets the flag, which has no effect until the header is bound again.
     */
    fun isShowHeaderInputKeyBoard(isShow: Boolean) {
        isCreateAction = isShow
    }

    override fun getHeaderLayoutRes(): Int {
        return R.layout.list_item_tag_in_modify
    }

    override fun headerViewChange(holder: BaseRecyclerViewHolder) {
        holder.itemView.run {
            /**左侧图标的处理*/
            ivPrefix.setImageResource(R.drawable.ic_add_grey_24dp)
            ivPrefix.setOnClickListener(object : View.OnClickListener {
                // Per-listener debounce: once a click is handled, further clicks within 600 ms are
                // ignored. MainScope runs on the main thread, so the flag is only touched there. A
                // new listener is built on each bind, so rebinding resets the flag.
                private var isFastClick = false
                override fun onClick(v: View?) {
                    MainScope().launch {
                        if (isFastClick) return@launch
                        // While the row is focused the prefix shows a close icon, and a click only
                        // hides the keyboard. When the row is unfocused the click does nothing
                        // beyond starting the debounce.
                        if (etInput.isFocused) {
                            etInput.hideKeyBoard()
                        }
                        isFastClick = true
                        delay(600)
                        isFastClick = false
                    }
                }
            })
            /**中间文本处理*/
            etInput.setHint(R.string.add_label)
            etInput.setOnFocusChangeListener { _, focus ->
                if (focus) {
                    ivPrefix.setImageResource(R.drawable.ic_close_grey_24dp)
                } else {
                    ivPrefix.setImageResource(R.drawable.ic_add_grey_24dp)
                }

                // The text is cleared both on gaining and on losing focus, so typed text that was
                // never submitted is thrown away.
                if (focus) {
                    etInput.setText("")
                } else {
                    etInput.setText("")
                }

                if (focus) {
                    ivSuffix.visible()
                    ivSuffix.setImageResource(R.drawable.ic_done_grey_24dp)
                } else {
                    ivSuffix.invisible()
                    ivSuffix.setImageDrawable(null)
                }

                if (focus) {
                    mDividerTop.visible()
                    mDividerBottom.visible()
                } else {
                    mDividerTop.gone()
                    mDividerBottom.gone()
                }
            }

            // Local to this bind and captures this row's etInput. It builds a new tag with a
            // random UUID id (formatted by toStringV2), the current input text and UserCenter.uid,
            // then hands it to headerTagClick.
            fun doAddAction() {
                headerTagClick?.invoke(
                    TagDTO(
                        id = UUID.randomUUID().toStringV2(),
                        name = etInput.getContent(),
                        uid = UserCenter.uid
                    )
                )
                etInput.hideKeyBoard()
            }
            // The IME Done key commits without the 600 ms debounce that the suffix click uses.
            etInput.addEditorActionListener(EditorInfo.IME_ACTION_DONE) {
                doAddAction()
            }
            /**右侧图标的处理*/
            ivSuffix.setImageDrawable(null)
            ivSuffix.setOnClickListener(object : View.OnClickListener {
                private var isFastClick = false
                override fun onClick(v: View?) {
                    MainScope().launch {
                        if (isFastClick) return@launch
                        doAddAction()
                        isFastClick = true
                        delay(600)
                        isFastClick = false
                    }
                }
            })
            // The flag is consumed here, so later rebinds of the header do not reopen the
            // keyboard.
            if (isCreateAction) {
                etInput.showKeyBoard()
                isCreateAction = false
            }
        }
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.list_item_tag_in_modify
    }

    override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
        // If getItem returns null, the recycled view keeps whatever text and listeners it had from
        // its previous bind.
        getItem(position)?.also { tag ->
            holder.itemView.run {
                /**左侧图标的处理*/
                ivPrefix.setImageResource(R.drawable.ic_label_outline_grey_24dp)
                // The closures capture the position from bind time, so the callbacks report the
                // index as of the last bind.
                ivPrefix.setOnClickListener(object : View.OnClickListener {
                    private var isFastClick = false
                    override fun onClick(v: View?) {
                        MainScope().launch {
                            if (isFastClick) return@launch
                            // Deletion happens only in edit mode, where the prefix shows the
                            // delete icon. When the row is unfocused the click only starts the
                            // debounce.
                            if (etInput.isFocused) {
                                //删除
                                etInput.hideKeyBoard()
                                itemTagDeleteClick?.invoke(
                                    tag,
                                    position
                                )
                            }
                            isFastClick = true
                            delay(600)
                            isFastClick = false
                        }
                    }
                })
                /**中间文本处理*/
                etInput.setText(tag.name)
                etInput.setHint(R.string.modify_label)
                etInput.setOnFocusChangeListener { _, focus ->
                    if (focus) {
                        ivPrefix.setImageResource(R.drawable.ic_delete_grey)
                    } else {
                        ivPrefix.setImageResource(R.drawable.ic_label_outline_grey_24dp)
                    }

                    // The text is reset to tag.name whichever way focus moves, so edits that were
                    // not committed are discarded when focus leaves.
                    if (focus) {
                        etInput.setText(tag.name)
                    } else {
                        etInput.setText(tag.name)
                    }

                    if (focus) {
                        ivSuffix.setImageResource(R.drawable.ic_done_blue_24dp)
                    } else {
                        ivSuffix.setImageResource(R.drawable.ic_edit_grey)
                    }

                    if (focus) {
                        mDividerTop.visible()
                        mDividerBottom.visible()
                    } else {
                        mDividerTop.gone()
                        mDividerBottom.gone()
                    }
                }

                // Mutates the bound TagDTO in place before the callback. For example, modify_num 3
                // becomes 4, and modify_time is set to the current time as a UTC string. Because
                // the instance is shared, the adapter's item shows the edit even if the callback
                // never stores it.
                fun doModifyAction() {
                    tag.name = etInput.getContent()
                    tag.modify_time = Date().date2UtcString()
                    tag.modify_num = tag.modify_num.plus(1)
                    itemTagModifyClick?.invoke(
                        tag,
                        position
                    )
                    etInput.hideKeyBoard()
                }
                /**右侧图标的处理*/
                ivSuffix.setImageResource(R.drawable.ic_edit_grey)
                etInput.addEditorActionListener(EditorInfo.IME_ACTION_DONE) {
                    doModifyAction()
                }
                ivSuffix.setOnClickListener(object : View.OnClickListener {
                    private var isFastClick = false
                    override fun onClick(v: View?) {
                        MainScope().launch {
                            if (isFastClick) return@launch
                            // The suffix works as a toggle: when the row is unfocused (edit icon)
                            // it opens the keyboard, and when focused (done icon) it commits the
                            // rename.
                            if (etInput.isFocused) {
                                doModifyAction()
                            } else {
                                etInput.showKeyBoard()
                            }
                            isFastClick = true
                            delay(600)
                            isFastClick = false
                        }
                    }
                })
            }
        }
    }
}
