/*
 * Feeds a ViewPager fixed fragments and tab titles from two parallel lists matched by index. The
 * page count comes from the fragment list alone, so a shorter title list makes getPageTitle throw.
 */
package com.mivilix.onegametrade.game

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPageAdapter(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>,
    private val titleLists: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleLists[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

}
