/*
 * Shows the user's orders in a view pager with one "全部" tab, backed by MyAccountFragment(0), and a
 * tab layout that follows the pager. It uses the same presenter type as the coupon screen.
 * ViewPageAdapter pairs the fragment and title lists by index. loadData marks the screen as loaded
 * straight away and leaves the list content to the fragment.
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
import com.garrario.onegametrade.me.fragment.MyAccountFragment
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils

/**
 * 个人中心我的订单
 */
class MyUserNumActivity : BaseTitleActivity<MyUsernumPresenter>() {
    override fun getPersenter(): MyUsernumPresenter = MyUsernumPresenter(mActivity as Activity)

    companion object {
        // Callers without a login are sent to LoginActivity rather than this screen.
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyUserNumActivity::class.java))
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
        // The tabs appear once the adapter is assigned below.
        mTabLayout?.setupWithViewPager(mViewPage)

        val mFragmentList: MutableList<Fragment> = java.util.ArrayList()
        val titleList: MutableList<String> = java.util.ArrayList()

        // Each fragment added here needs a title added to titleList at the same index.
        mFragmentList.add(MyAccountFragment(0))

        titleList.add("全部")

        val adapter = ViewPageAdapter(supportFragmentManager, mFragmentList, titleList)
        mViewPage?.adapter = adapter
        // With one fragment this gives 0, and ViewPager treats it as its default of 1.
        mViewPage?.offscreenPageLimit = mFragmentList.size - 1
    }

    private var mTabLayout: TabLayout? = null
    private var mViewPage: ViewPager? = null
    private var position = 0

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_my_account

    override fun getTitleName(): String = "我的订单"
}
