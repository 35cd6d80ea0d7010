/*
 * Reads the mobile from the saved user centre, shows it masked, and uses it for both
 * ForgetPassPresenter requests, so the user never types a number: the code request under num 1 and
 * the reset with code and new password under num 2. The observer calls codeSent on a good num 1.
 * On a good num 2 it shows a success message and closes. toActivity sends a user who is not logged
 * in to the login screen.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.login.presenter.ForgetPassPresenter
import com.garrario.onegametrade.utils.MMkvUtils

/**
 * Sets a new password with a code sent to the bound mobile (the requests of the forgotten
 * password page, for the user's own mobile).
 */
class ChangePassActivity : CodeActivity<ForgetPassPresenter>() {
    private val etCode by lazy { findViewById<EditText>(R.id.et_code) }
    private val etPass by lazy { findViewById<EditText>(R.id.et_pass) }
    private var mobile = ""

    override fun getPersenter(): ForgetPassPresenter = ForgetPassPresenter(mActivity)

    override fun getContentView(): Int = R.layout.yhjy_activity_change_pass

    override fun getTitleName(): String = "修改密码"

    override fun initView(savedInstanceState: Bundle?) {
        // With no saved user centre or no bound mobile, mobile stays empty, and both requests send
        // that empty string.
        mobile = MMkvUtils.getUserCenter()?.mobile ?: ""
        findViewById<TextView>(R.id.tv_phone).text =
            "验证码将发送至：" + masked(mobile)
        findViewById<View>(R.id.tv_get_code).setOnClickListener { mPersenter!!.getCode(mobile) }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            val code = etCode.text.toString()
            val pass = etPass.text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(R.string.code_is_null)
            } else if (TextUtils.isEmpty(pass)) {
                ToastUtils.show(R.string.pass_is_null)
            } else {
                mPersenter!!.forgetPass(mobile, code, pass)
            }
        }
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) {
                    return
                }
                // The else branch takes failed replies of either num as well as replies with any
                // other num, and each of them shows msg.
                if (data.num == 1 && data.isOk) {
                    codeSent()
                } else if (data.num == 2 && data.isOk) {
                    ToastUtils.show("密码修改成功")
                    finish()
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
    }

    companion object {
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, ChangePassActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
