/*
 * Opens the new coupon center as an immersive screen whose whole content is one fragment placed in
 * the layout's root container.
 */
package com.garrario.onegametrade.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.utils.StateBarUtils

class NewCouponCenterActivity : BaseActivity<CouponCenterPresenter>() {

    override fun getPersenter(): CouponCenterPresenter { return CouponCenterPresenter(mActivity)  }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        // replace removes any fragment already in ll_root before adding this one, so only one copy
        // is shown.
        supportFragmentManager.beginTransaction().replace(R.id.ll_root, NewCouponCenterFragment1()).commit()
    }

    override fun loadData() { loadSuccess() }

    override fun getContentView(): Int { return R.layout.yhjy_activity_coupon_center_new1  }

    override fun initData() {}

    companion object {
        /**
         * Starts the screen from any Context with a plain intent and expects no result.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, NewCouponCenterActivity::class.java))
        }
    }
}
