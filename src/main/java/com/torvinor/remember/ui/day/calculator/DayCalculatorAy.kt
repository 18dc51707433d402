/*
 * Shows a date calculator screen with three tabs whose labels come from string resources. Each
 * tab's fragment is taken from the fragment manager if one is already stored under that page's
 * pager tag, and is created new otherwise. The fragments and labels then go to a pager adapter,
 * and the tab layout is linked to the pager. afterViewAttach runs initRender and then
 * initObserver, which is empty.
 */
package com.torvinor.remember.ui.day.calculator

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.ui.core.pager.BaseFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_day_calculator.*

/**
 * @des : 日期计算器
 */
class DayCalculatorAy: BaseViewActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_day_calculator

    override fun initRender() {
        mToolBar.initWithBack(this, "")

        //得到所有的labels
        val labels = arrayListOf(
                getString(R.string.module_main_day_calculator_calculation),
                getString(R.string.module_main_day_calculator_interval),
                getString(R.string.module_main_day_calculator_hour)
        )

        //开始加载
        val fagList = ArrayList<Fragment>()
        //Fragment1
        //ViewPager 的 adapter 不是 FragmentStateAdapter 时，使用页码作为 itemId
        val fag1Adapter: Any? = mViewpager.adapter
        val fag1Name = "android:switcher:" + mViewpager.id + ":" +
                (if (fag1Adapter is FragmentStateAdapter) fag1Adapter.getItemId(0) else 0L)
        // Reusing a fragment found under the tag stops a recreated activity from adding a second
        // copy of this page, and a null lookup falls through to a new instance.
        val fag1 = supportFragmentManager.findFragmentByTag(fag1Name) as DayCalculator1Ft? ?: DayCalculator1Ft()

        fagList.add(fag1)

        //Fragment2
        val fag2Adapter: Any? = mViewpager.adapter
        val fag2Name = "android:switcher:" + mViewpager.id + ":" +
                (if (fag2Adapter is FragmentStateAdapter) fag2Adapter.getItemId(1) else 1L)
        val fag2 = supportFragmentManager.findFragmentByTag(fag2Name) as DayCalculator2Ft? ?: DayCalculator2Ft()
        fagList.add(fag2)

        //Fragment3
        val fag3Adapter: Any? = mViewpager.adapter
        val fag3Name = "android:switcher:" + mViewpager.id + ":" +
                (if (fag3Adapter is FragmentStateAdapter) fag3Adapter.getItemId(2) else 2L)
        val fag3 = supportFragmentManager.findFragmentByTag(fag3Name) as DayCalculator3Ft? ?: DayCalculator3Ft()
        fagList.add(fag3)

        labels.forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it)) }
        val mAdapter = BaseFragmentPagerAdapter(supportFragmentManager, fagList, labels)
        // Setting the limit to 2 keeps every page alive whichever page is shown, because the
        // current page plus or minus two covers indices 0 to 2.
        mViewpager.offscreenPageLimit = 2
        mViewpager.adapter = mAdapter
        // Linking happens after the adapter is set, so the tabs can follow the pages the adapter
        // supplies.
        mTabLayout.setupWithViewPager(mViewpager)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
    }

    override fun initObserver() {
    }
}
