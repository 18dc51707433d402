/*
 * Page change listener base that ignores scroll events, so subclasses implement only
 * onPageSelected.
 */
package com.torvinor.ui.interfaces

import androidx.viewpager.widget.ViewPager

abstract class MyViewPagerChangeListener : ViewPager.OnPageChangeListener {
    final override fun onPageScrollStateChanged(state: Int) = Unit

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
}
