/*
 * Runs the second step of account cancellation: the user asks for a verification code sent to the
 * stored mobile number, types it in, and goes on to the third step with that code. All presenter
 * results reach one observer, which tells them apart by the result's num. A successful code
 * request starts a one-second countdown that locks the send button. recLen is shared between the
 * button's guard and the repeating runnable. onDestroy drops any pending run.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.utils.MMkvUtils

//账号注销二场验证码
class CancellationTwoActivity : BaseTitleActivity<CancellationPresenter>() {
    private var etCode: EditText? = null
    private var tvSendCode: TextView? = null
    private var tvNext: TextView? = null
    /**
     * Seconds left on the countdown; 60 means idle and any lower value means a countdown is
     * running.
     */
    private var recLen = 60
    var handler: Handler = Handler()
    var runnable: Runnable = object : Runnable {
        // 定义一个任务
        override fun run() {
            // Each run lowers the count by one, so the first post shows 59s; after the run that
            // shows 0s, the next one brings it to -1, resets it to 60 and restores the button,
            // about 61 seconds after the send succeeded.
            recLen--
            if (recLen < 0) {
                recLen = 60
                handler.removeCallbacks(this)
                tvSendCode!!.text = "发送验证码"
                tvSendCode!!.setTextColor(Color.parseColor("#FFFFFF"))
                tvSendCode!!.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
            } else {
                tvSendCode!!.text = recLen.toString() + "s"
                tvSendCode!!.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                tvSendCode!!.setTextColor(Color.parseColor("#FF4B13"))
                // Reposting itself keeps the countdown going; the reset branch does not repost, so
                // the chain stops there.
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun getPersenter():CancellationPresenter { return CancellationPresenter(mActivity) }

    override fun initView(savedInstanceState: Bundle?) {
        etCode = findViewById(R.id.et_code)
        tvSendCode = findViewById(R.id.tv_send_code)
        tvNext = findViewById(R.id.tv_next)
        MMkvUtils.getUserInfo()

        tvSendCode?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // No new code is asked for while the countdown runs.
                if (recLen < 60) return
                mPersenter!!.getCodeByUser(MMkvUtils.getUserCenter().mobile)
            }
        })
        tvNext?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Only emptiness is checked here; the code is passed on to the next screen as
                // typed, minus surrounding spaces.
                val code: String = etCode?.text.toString().trim()
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码")
                    return
                }
                CancellationThreeActivity.toActivity(mActivity, code)
            }
        })
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // num tells which request a result answers; a null result or any other num is
                // ignored.
                if (data != null && data.num == 1) {
                    if (data.isOk()) {
                        ToastUtils.show("验证码已发送")
                        // The countdown starts only after the server confirms the code was sent,
                        // once, though two taps before the reply both succeed.
                        handler.removeCallbacks(runnable)
                        handler.post(runnable)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }else if (data != null && data.num == 2) {
                    if (data.isOk()) {
                        val code: String = etCode?.text.toString().trim()
                        CancellationThreeActivity.toActivity(mActivity, code)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    override fun getContentView(): Int { return R.layout.yhjy_activity_cancellation_two }

    override fun getTitleName(): String { return "账号注销" }

    override fun initData() {}

    override fun loadData() { loadSuccess() }

    override fun onDestroy() {
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a screen started with request code 1 returns RESULT_OK, this step also closes and
        // hands RESULT_OK, with its own intent, back to whoever opened it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }
    companion object {
        fun toActivity(context: Activity) {
            if (MMkvUtils.isLogin()) {
                // Logged-in users open this step for a result under request code 1; others are
                // sent to the login screen with no result expected.
                context.startActivityForResult(Intent(context, CancellationTwoActivity::class.java), 1)
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
