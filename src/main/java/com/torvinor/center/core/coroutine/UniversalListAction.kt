package com.torvinor.center.core.coroutine

import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener

/**
 * 添加交互事件 到列表
 */
interface UniversalListAction<H, B> {

    /**
     * 设置分页大小
     */
    fun setPageSize(pageSize: Int)

    /**
     * 获取分页大小
     */
    fun getPageSize(): Int

    /**
     * 获取请求页码
     */
    fun getPage(): Int

    /**
     * 获取默认请求页码
     */
    fun getDefaultPage(): Int


    /**
     * 获取适配器
     */
    fun getAdapter(): BaseRecyclerWithFooterAdapter<H, B>

    /**
     * 更换适配器
     */
    fun changeAdapter(adapter: BaseRecyclerWithFooterAdapter<H, B>)

    /**
     * 获取当前列表所有数据
     */
    fun getDataList(): List<B>

    /**
     * 加载第一页列表数据
     * [data] 第一页数据
     * [needScrollToHeader] 数据加载完成后是否滚动至可视范围
     */
    fun loadFirstPage(data: List<B>, needScrollToHeader: Boolean = true)

    /**
     * 加载第n页数据
     */
    fun loadNextPage(data: List<B>)

    /**
     * 当前是不是第一页
     */
    fun isFistPage(): Boolean

    /**
     * 开始刷新
     */
    fun beginRefreshAnimation()

    /**
     * 结束刷新
     */
    fun endRefreshAnimation()

    /**
     * 设置刷新 事件监听
     */
    fun setOnViewActionListener(listener: OnRecyclerViewRefreshListener)

    /**
     * 更新某项数据
     * [position] 更新索引
     */
    fun refreshItem(item: B, position: Int)

    /**
     * 添加某项数据
     * [position] 添加位置
     */
    fun addItem(item: B, position: Int)

    /**
     * 删除某项数据
     */
    fun removeItem(position: Int)

    /**
     * 清空列表数据
     */
    fun clearList()

    /**
     * 显示加载中 footer
     */
    fun showLoadingFooter()

    /**
     * 显示加载完成没有更多
     */
    fun showNoMoreFooter()

    /**
     * 显示加载错误 footer
     */
    fun showErrorFooter()

    /**
     * 显示默认 footer
     */
    fun showDefaultFooter()

    /**
     * 隐藏 footer
     */
    fun hideFooter()

    /**
     * 显示错误 状态
     */
    fun showErrorView(height: Int = 0)

    /**
     * 显示空 状态
     */
    fun showEmptyView(height: Int = 0)

    /**
     * 显示主内容 状态
     */
    fun showContentView()

    /**
     * 移至顶部
     * [needAnim] 是否需要动画
     */
    fun moveToTop(needAnim: Boolean = true)

    /**
     * 是否可以加载更多
     */
    fun setCanLoadMore(canLoadMore: Boolean)
}
