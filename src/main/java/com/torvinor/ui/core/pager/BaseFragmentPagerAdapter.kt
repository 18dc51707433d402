/*
 * Backs a ViewPager with a caller-supplied list of fragments and optional titles, keeping the
 * fragments the manager holds in step with that list. instantiateItem swaps in the list's fragment
 * whenever the manager returns a different one. setFragments removes the old fragments before it
 * replaces the list. Because getItemPosition reports POSITION_NONE, every page is re-instantiated
 * through that swap after notifyDataSetChanged.
 */
package com.torvinor.ui.core.pager

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

 open class BaseFragmentPagerAdapter(private var fm: FragmentManager,
                                            private val mFragment: ArrayList<Fragment> = arrayListOf(),
                                            private val mTitle: ArrayList<String> = arrayListOf(),
                                            behavior:Int = FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        return mFragment[position]
    }

    override fun getCount(): Int {
        return mFragment.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === (obj as Fragment).view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base call looks the fragment up by tag in the manager, so it can return one restored
        // from earlier state rather than the list entry.
        val fragment: Fragment = super.instantiateItem(container, position) as Fragment
        val fragment1: Fragment = mFragment[position]
        if (fragment === fragment1) {
            return fragment
        }

        // The manager still holds a stale fragment for this slot: replace it with the current one
        val ft = fm.beginTransaction()
        ft.remove(fragment)
        // The tag has the same format the base adapter searches for, so later lookups find this
        // fragment.
        ft.add(container.id, fragment1, makeFragmentName(container.id, getItemId(position))).commitNowAllowingStateLoss()
        return fragment1
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }

    fun setFragments(mFragment: List<Fragment>) {
        if (this.mFragment.isNotEmpty()) {
            val mCurTransaction = fm.beginTransaction()
            this.mFragment.forEach { mCurTransaction.remove(it) }
            mCurTransaction.commitAllowingStateLoss()
        }
        // Runs the removal now, so no old fragment is still attached when the pager
        // re-instantiates pages from the new list.
        fm.executePendingTransactions()
        this.mFragment.clear()
        this.mFragment.addAll(mFragment)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changing it changes what getItem and getCount report.
     */
    fun getFragments(): ArrayList<Fragment> {
        return mFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // With three fragments and two titles, position 2 gets an empty title instead of an
        // exception.
        return try {
            mTitle[position]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Marks every page as changed, so notifyDataSetChanged destroys and recreates all of them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
