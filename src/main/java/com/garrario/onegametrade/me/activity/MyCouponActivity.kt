/*
 * Shows the user's coupons in a view pager with one "全部" tab, backed by MyCouponFragment(1), and a
 * tab layout that follows the pager. ViewPageAdapter pairs the fragment and title lists by index.
 * loadData only marks the screen as loaded; the list content comes from the fragment.
 */
package com.garrario.onegametrade.me.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.mivilix.onegametrade.game.ViewPageAdapter
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.fragment.MyCouponFragment
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils

/**
 * 我的礼券
 */
class MyCouponActivity : BaseTitleActivity<MyUsernumPresenter>() {
    override fun getPersenter(): MyUsernumPresenter = MyUsernumPresenter(mActivity as Activity)

    companion object {
        // Without a login, the caller is sent to LoginActivity instead.
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyCouponActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mTabLayout = findViewById(R.id.tabLayout)
        mViewPage = findViewById(R.id.viewPage)
        // The tab layout is linked before the pager has an adapter, and it picks up its tabs once
        // the adapter is assigned below.
        mTabLayout?.setupWithViewPager(mViewPage)

        val mFragmentList: MutableList<Fragment> = java.util.ArrayList()
        val titleList: MutableList<String> = java.util.ArrayList()
        // The two lists must stay aligned: the title at each index labels the fragment at the same
        // index.
        mFragmentList.add(MyCouponFragment(1))
        titleList.add("全部")

        val adapter = ViewPageAdapter(supportFragmentManager, mFragmentList, titleList)
        mViewPage?.adapter = adapter
        // With one fragment this gives 0, and ViewPager raises any limit below 1 to its default of
        // 1.
        mViewPage?.offscreenPageLimit = mFragmentList.size - 1
    }

    private var mTabLayout: TabLayout? = null
    private var mViewPage: ViewPager? = null

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_my_coupon

    override fun getTitleName(): String = "我的礼券"
}
