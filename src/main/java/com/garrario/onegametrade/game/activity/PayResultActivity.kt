/*
 * Shows the payment state of one order. loadData shows the loading state and asks the presenter
 * for the result of the order whose cid came in the intent. The observer registered in initView
 * then fills the state, title and total from the num 4 reply. A failed reply puts the server's
 * message in the state line. The confirm button only closes the screen.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.bean.PayOrderBean
import com.garrario.onegametrade.game.presenter.RechargePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

/** The result of the user's latest order of a game, as the server has it. */
class PayResultActivity : BaseTitleActivity<RechargePresenter>() {
    private var tvState: TextView? = null
    private var tvTitle: TextView? = null
    private var tvTotal: TextView? = null

    override fun getContentView() = R.layout.yhjy_activity_pay_result

    override fun getTitleName() = "支付结果"

    override fun getPersenter() = RechargePresenter(mActivity)

    override fun initView(savedInstanceState: Bundle?) {
        tvState = findViewById(R.id.tv_state)
        tvTitle = findViewById(R.id.tv_title1)
        tvTotal = findViewById(R.id.tv_total)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { finish() }
        mPersenter.observe(object : LiveObserver<PayOrderBean>() {
            override fun onSuccess(data: BaseResult<PayOrderBean>?) {
                // Only num 4 ends the loading state, so other replies leave it showing.
                if (data == null || data.num != 4) return
                loadSuccess()
                if (data.isOk && data.data != null) {
                    // Status 1 reads 支付成功. Every other status, including 0 or an unknown value,
                    // reads 待支付.
                    tvState?.text = if (data.data!!.status == 1) "支付成功" else "待支付"
                    tvTitle?.text = data.data!!.title
                    // The total is shown as the server sends it, after a yuan sign. For example,
                    // 12.50 becomes ￥12.50.
                    tvTotal?.text = "￥${data.data!!.total}"
                } else {
                    tvState?.text = data.msg
                }
            }
        })
    }

    override fun initData() {
    }

    override fun loadData() {
        // The loading state stays until the num 4 reply calls loadSuccess.
        statLoad()
        // A missing cid extra is passed on as null.
        mPersenter.payResult(intent.getStringExtra("cid"))
    }

    companion object {
        fun toActivityForCid(context: Context, cid: String?) {
            context.startActivity(Intent(context, PayResultActivity::class.java).putExtra("cid", cid))
        }
    }
}
