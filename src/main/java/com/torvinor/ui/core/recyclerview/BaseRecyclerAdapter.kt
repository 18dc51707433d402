package com.torvinor.ui.core.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter with an optional header row (H: the header's data type, unused here) and footer
 * row around the items of [dataList].
 *
 * Positions given to [itemViewChange], [getItem] and the data operations are indices in
 * [dataList]; the adapter position is that index plus [headViewSize].
 */
abstract class BaseRecyclerAdapter<H, E>(val mContext: Context) : RecyclerView.Adapter<BaseRecyclerViewHolder>() {

    @get:JvmName("getDataListField")
    val dataList: MutableList<E> = ArrayList()

    private var itemClick: ((E, Int) -> Unit)? = null
    var onItemLongClick: ((E, Int) -> Unit)? = null
    open var onItemWithViewClick: ((E, Int, View) -> Unit)? = null

    /** 1 when there is a header row, else 0 */
    val headViewSize: Int get() = if (getHeaderLayoutRes() != 0) 1 else 0

    private val hasFooterUI by lazy { getFooterUI() != null }

    /** 1 when there is a footer row, else 0 */
    val footViewSize: Int get() = if (getFooterLayoutRes() != 0 || hasFooterUI) 1 else 0

    /** This adapter draws no empty-state row. */
    val emptyViewSize: Int get() = 0

    /** This adapter draws no error-state row. */
    val errorViewSize: Int get() = 0

    @LayoutRes
    abstract fun getItemLayoutRes(): Int

    abstract fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int)

    /** Partial rebind after [refreshItemWithPlayLoad]; nothing by default. */
    open fun itemViewChangeWithPlayLoads(holder: BaseRecyclerViewHolder, position: Int, payloads: MutableList<Any>) = Unit

    /** Holder for an item row. */
    open fun getViewHolder(itemView: View): BaseRecyclerViewHolder = BaseRecyclerViewHolder(itemView)

    /** Header row layout; 0 means no header. */
    @LayoutRes
    open fun getHeaderLayoutRes(): Int = 0

    open fun headerViewChange(holder: BaseRecyclerViewHolder) = Unit

    /** Footer row layout; 0 means no footer unless [getFooterUI] gives a view. */
    @LayoutRes
    open fun getFooterLayoutRes(): Int = 0

    /** Footer row built in code; wins over [getFooterLayoutRes]. */
    open fun getFooterUI(): View? = null

    open fun footerViewChange(holder: BaseRecyclerViewHolder) = Unit

    fun getDataList(): MutableList<E> = dataList

    fun getItem(position: Int): E? = dataList.getOrNull(position)

    override fun getItemCount(): Int = headViewSize + dataList.size + footViewSize

    override fun getItemViewType(position: Int): Int = when {
        position < headViewSize -> TYPE_HEADER
        position >= headViewSize + dataList.size -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return when (viewType) {
            TYPE_HEADER -> BaseRecyclerViewHolder(inflate(getHeaderLayoutRes()))
            TYPE_FOOTER -> BaseRecyclerViewHolder(getFooterUI()?.apply {
                if (layoutParams == null) layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } ?: inflate(getFooterLayoutRes()))
            else -> getViewHolder(inflate(getItemLayoutRes()))
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> headerViewChange(holder)
            TYPE_FOOTER -> footerViewChange(holder)
            else -> {
                val index = position - headViewSize
                // Set before itemViewChange, so a listener the subclass sets there wins.
                if (itemClick != null || onItemWithViewClick != null) holder.itemView.setOnClickListener { v ->
                    getItem(index)?.let { itemClick?.invoke(it, index); onItemWithViewClick?.invoke(it, index, v) }
                }
                if (onItemLongClick != null) holder.itemView.setOnLongClickListener {
                    getItem(index)?.let { onItemLongClick?.invoke(it, index) }
                    true
                }
                itemViewChange(holder, index)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty() || getItemViewType(position) != TYPE_ITEM) onBindViewHolder(holder, position)
        else itemViewChangeWithPlayLoads(holder, position - headViewSize, payloads)
    }

    fun setOnItemClick(listener: (E, Int) -> Unit) {
        itemClick = listener
    }

    @JvmName("setOnItemLongClickListener")
    fun setOnItemLongClick(listener: (E, Int) -> Unit) {
        onItemLongClick = listener
    }

    @JvmName("setOnItemWithViewClickListener")
    fun setOnItemWithViewClick(listener: (E, Int, View) -> Unit) {
        onItemWithViewClick = listener
    }

    /** Replaces all items. */
    open fun setDataToAdapter(data: MutableList<E>?) {
        val copy = data?.toList()
        dataList.clear()
        copy?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    @JvmName("setDataToAdapterList")
    fun setDataToAdapter(data: List<E>?) = setDataToAdapter(data?.toMutableList())

    /** Replaces all items; subclasses may animate, waiting delayMills. */
    open fun setDataToAdapterWithAnim(data: MutableList<out E>?, delayMills: Long) =
        setDataToAdapter(data?.toMutableList())

    /** Appends items. */
    fun addData(data: List<E>?) {
        if (data.isNullOrEmpty()) return
        val start = headViewSize + dataList.size
        dataList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /** Appends one item. */
    fun addData(item: E) = addItem(item, dataList.size)

    /** Inserts one item at index. */
    fun addData(index: Int, item: E) = addItem(item, index)

    fun addItem(item: E, position: Int) {
        val index = position.coerceIn(0, dataList.size)
        dataList.add(index, item)
        notifyItemInserted(index + headViewSize)
        // Rows after it are rebound, so their click handlers get the new indices.
        notifyItemRangeChanged(index + headViewSize, dataList.size - index)
    }

    fun removeItem(position: Int) {
        if (position !in dataList.indices) return
        dataList.removeAt(position)
        notifyItemRemoved(position + headViewSize)
        notifyItemRangeChanged(position + headViewSize, dataList.size - position)
    }

    /** Replaces the item at position and redraws it. */
    fun refreshItem(item: E, position: Int) {
        if (position !in dataList.indices) return
        dataList[position] = item
        notifyItemChanged(position + headViewSize)
    }

    fun refreshItem(position: Int) = notifyItemChanged(position + headViewSize)

    /** Redraws the item at position through [itemViewChangeWithPlayLoads]. */
    fun refreshItemWithPlayLoad(position: Int) = notifyItemChanged(position + headViewSize, PAYLOAD)

    /** Redraws all item rows. */
    fun refreshAllItem() = notifyItemRangeChanged(headViewSize, dataList.size)

    /** Redraws every row, header and footer included. */
    fun refreshList() = notifyDataSetChanged()

    fun clearList() {
        dataList.clear()
        notifyDataSetChanged()
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = -1
        const val TYPE_FOOTER = -2
        const val PAYLOAD = "payload"
    }
}
