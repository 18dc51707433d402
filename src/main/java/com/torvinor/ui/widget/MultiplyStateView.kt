package com.torvinor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.torvinor.ui.R

/**
 * Shows one state at a time: the children from the layout (content), the empty view (holds
 * R.id.tvEmpty) or the error view (holds R.id.tvError). A layout child that holds tvEmpty or
 * tvError replaces the built-in view of that state.
 */
class MultiplyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        const val VIEW_STATE_CONTENT = 0
        const val VIEW_STATE_ERROR = 1
        const val VIEW_STATE_EMPTY = 2
    }

    private var emptyView: View
    private var errorView: View

    var viewState: Int = VIEW_STATE_CONTENT
        set(value) {
            field = value
            render()
        }

    init {
        inflate(context, R.layout.ui_multiply_state, this)
        emptyView = findViewById(R.id.tvEmpty)
        errorView = findViewById(R.id.tvError)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child === emptyView || child === errorView) continue
            if (child.findViewById<View>(R.id.tvEmpty) != null) emptyView = child.also { removeView(emptyView) }
            else if (child.findViewById<View>(R.id.tvError) != null) errorView = child.also { removeView(errorView) }
        }
        render()
    }

    @JvmName("changeViewState")
    fun setViewState(state: Int) {
        viewState = state
    }

    /** The view shown for state: the empty or error view, or the first content child. */
    fun getView(state: Int): View? = when (state) {
        VIEW_STATE_EMPTY -> emptyView
        VIEW_STATE_ERROR -> errorView
        else -> (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== emptyView && it !== errorView }
    }

    private fun render() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val state = when (child) {
                emptyView -> VIEW_STATE_EMPTY
                errorView -> VIEW_STATE_ERROR
                else -> VIEW_STATE_CONTENT
            }
            child.visibility = if (state == viewState) VISIBLE else GONE
        }
    }
}
