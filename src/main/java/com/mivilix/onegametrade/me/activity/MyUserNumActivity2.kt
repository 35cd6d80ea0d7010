/*
 * Shows the rental order list in a pager with a single tab. initView pairs one
 * MyAccountFragment(0) with the title "全部" and binds them through ViewPageAdapter, so both lists
 * stay the same length. The base class supplies the layout, the title and the presenter through
 * its overridden hooks. Callers enter through toActivity, which sends users who are not logged in
 * to LoginActivity instead.
 */
package com.mivilix.onegametrade.me.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.mivilix.onegametrade.game.ViewPageAdapter
import com.mivilix.onegametrade.me.fragment.MyAccountFragment

class MyUserNumActivity2 : BaseTitleActivity<MyUsernumPresenter>() {

    private var mViewPage: ViewPager? = null
    private var position = 0
    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity as Activity)
    }


    override fun initView(savedInstanceState: Bundle?) {
        mViewPage = findViewById(R.id.viewPage)
        val list: MutableList<Fragment> = ArrayList()
        val list1: MutableList<String> = ArrayList()
        list.add(MyAccountFragment(0))
        list1.add("全部")
        val adapter = ViewPageAdapter(supportFragmentManager, list, list1)
        mViewPage?.adapter = adapter
        // With one page this computes 0, and ViewPager raises any value below 1 to its default of
        // 1.
        mViewPage?.offscreenPageLimit = list.size - 1
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_my_account
    }

    override fun getTitleName(): String {
        return "租号订单"
    }

    override fun initData() {

    }

    override fun loadData() {
        // Nothing is fetched here, so loading is reported as finished at once.
        loadSuccess()
    }

    companion object {
        /**
         * The login check happens before the screen is built, so a logged-out user never reaches
         * initView.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyUserNumActivity2::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
