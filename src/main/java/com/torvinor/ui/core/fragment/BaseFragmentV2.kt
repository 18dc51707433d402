/*
 * Fragment base that only tracks lifecycle flags, with no layout inflation or init hooks, so
 * subclasses supply their own view. viewCreated is true between onViewCreated and onDestroyView,
 * and userVisible holds the last user-visible hint. lazyLoaded turns true once the view exists and
 * the hint is true, in either order. shown turns true on the first un-hide after the view is
 * created.
 */
package com.torvinor.ui.core.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * fragment基类封装
 */
abstract class BaseFragmentV2 : Fragment() {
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
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!viewCreated) return
        if (!shown && !hidden) {
            shown = true
        }
    }

    /**
     * 包含非 ViewPager From Activity
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This method is final, so subclasses get no callback here. The stored hint is checked
        // here so that visibility set before the view existed still sets lazyLoaded.
        this@BaseFragmentV2.viewCreated = true
        if (userVisible && !lazyLoaded) {
            this@BaseFragmentV2.lazyLoaded = true
        }
    }

    /**
     * 记录可见状态，视图已创建且可见时标记为已懒加载
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this@BaseFragmentV2.userVisible = isVisibleToUser
        if (!this@BaseFragmentV2.viewCreated) return
        if (this@BaseFragmentV2.userVisible && !this@BaseFragmentV2.lazyLoaded) {
            this@BaseFragmentV2.lazyLoaded = true
        }
    }
}
