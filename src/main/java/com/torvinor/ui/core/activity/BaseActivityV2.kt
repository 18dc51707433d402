package com.torvinor.ui.core.activity

import androidx.annotation.LayoutRes

/**
 * [BaseActivity] whose layout is given to the constructor; the hooks run in the same order.
 */
abstract class BaseActivityV2(@LayoutRes private val contentLayoutId: Int) : BaseActivity() {
    override fun getLayoutResID(): Int = contentLayoutId
}
