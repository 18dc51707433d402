/*
 * Base fragment whose view-attach hooks are empty finals; contentView returns the root view cast
 * to ViewGroup.
 */
package com.torvinor.center.core.page

import android.os.Bundle
import android.view.ViewGroup
import com.torvinor.ui.core.fragment.BaseFragment

abstract class BaseViewFragment : BaseFragment(),BaseViewInit{
    /**
     * requireView throws when no view exists, and the cast throws if the root is not a ViewGroup.
     */
    val contentView:ViewGroup
        get() = this.requireView() as ViewGroup

    final override fun beforeViewAttachBaseViewAction(savedInstanceState: Bundle?) {
    }

    final override fun afterViewAttachBaseViewAction(savedInstanceState: Bundle?) {
    }
}
