/*
 * Fragment base that inflates the layout from getLayoutId and runs subclass hooks in a fixed
 * order: initData in onCreate, beforeViewAttachBaseViewAction before inflation, then
 * afterViewAttachBaseViewAction and initView in onViewCreated. Four public flags track the
 * lifecycle. viewCreated is true from onViewCreated to onDestroyView, and userVisible holds the
 * last user-visible hint. lazyLoaded turns true once the view exists while the hint is true,
 * whichever of onViewCreated or setUserVisibleHint arrives second. shown turns true on the first
 * un-hide after the view exists.
 */
package com.torvinor.ui.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * fragment基类封装
 *
 * override XXX 如 [getLayoutId] [initView]...
 */
abstract class BaseFragment : Fragment() {
    /**
     * 只有当当前 [Fragment] View
     * 构建完成时
     * 该 field 的值才会为 true
     */
    var viewCreated: Boolean = false

    /**
     * 是否是第一次展示
     */
    var shown: Boolean = false

    /**
     * 当前是否对用户可见
     */
    var userVisible: Boolean = false


    /**
     * 界面是否经历过懒加载
     */
    var lazyLoaded: Boolean = false

    /**
     * 注意这个方法是final的
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, before any view exists.
        initData(savedInstanceState)
    }

    /**
     * 注意这个方法是final的
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup? {
        beforeViewAttachBaseViewAction(savedInstanceState)
        // A layout id of -1 gives a null view. Otherwise the root is inflated unattached, with the
        // container only supplying layout params, and the root must be a ViewGroup or the cast
        // fails.
        val viewGroup: ViewGroup? = if (getLayoutId() != -1) {
            LayoutInflater.from(activity)
                .inflate(getLayoutId(), group, false) as ViewGroup
        } else {
            null
        }
        return viewGroup
    }

    /**
     * 注意
     * 此处可能会调用多次
     * 此处默认设置为 -1
     */
    @LayoutRes
    open fun getLayoutId(): Int = getLayoutResID()

    /**
     * Layout of the page; -1 (default) means none
     */
    @LayoutRes
    open fun getLayoutResID(): Int = -1

    /**
     * Runs before the layout is inflated
     */
    open fun beforeViewAttachBaseViewAction(savedInstanceState: Bundle?) = Unit

    /**
     * Runs once the view exists, before [initView]
     */
    open fun afterViewAttachBaseViewAction(savedInstanceState: Bundle?) = Unit

    /**
     * 注意不要在此处申请涉及UI初始化的资源
     * 可以在 [initView] 中申请
     */
    open fun initData(savedInstanceState: Bundle?) = Unit

    /**
     * 默认不执行任何代码
     */
    open fun initView(savedInstanceState: Bundle?) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that later hint or hidden changes are ignored until the view is rebuilt.
        viewCreated = false
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!viewCreated) return
        if (!this@BaseFragment.shown && !hidden) {
            this@BaseFragment.shown = true
        }
    }

    /**
     * 包含非 ViewPager From Activity
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        afterViewAttachBaseViewAction(savedInstanceState)
        initView(savedInstanceState)
        // Set only after both hooks return, so the hooks still see viewCreated as false. For
        // example, a hint of true that arrives before the view exists leaves lazyLoaded false, and
        // this check then sets it.
        this@BaseFragment.viewCreated = true
        if (this@BaseFragment.userVisible && !this@BaseFragment.lazyLoaded) {
            this@BaseFragment.lazyLoaded = true
        }
    }

    /**
     * 记录可见状态，视图已创建且可见时标记为已懒加载
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this@BaseFragment.userVisible = isVisibleToUser
        if (!this@BaseFragment.viewCreated) return
        if (this@BaseFragment.userVisible && !this@BaseFragment.lazyLoaded) {
            this@BaseFragment.lazyLoaded = true
        }
    }
}
