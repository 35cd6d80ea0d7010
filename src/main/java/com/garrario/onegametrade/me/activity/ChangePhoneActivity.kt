/*
 * A two-step screen for changing the bound mobile. tv_get_code checks the typed mobile and asks
 * the presenter for a code; tv_submit checks the mobile and the code and asks for the binding.
 * Both replies come back through the one observer set up here, told apart by num. A reply with num
 * 1 starts the countdown of CodeActivity. A reply with num 2 stores the returned user centre,
 * posts on up_data_center_info and closes the screen. A failed reply, or any other reply, shows
 * the server's msg.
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
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.ForgetPassActivity
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.presenter.BindPhonePresenter
import com.garrario.onegametrade.utils.MMkvUtils

/**
 * Changes the bound mobile: a code goes to the new mobile (one no account has), and the binding
 * with that code replaces the old one (the requests of BindPhoneActivity).
 */
class ChangePhoneActivity : CodeActivity<BindPhonePresenter>() {
    private val etPhone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val etCode by lazy { findViewById<EditText>(R.id.et_code) }

    override fun getPersenter(): BindPhonePresenter = BindPhonePresenter(mActivity)

    override fun getContentView(): Int = R.layout.yhjy_activity_change_phone

    override fun getTitleName(): String = "更换手机号"

    override fun initView(savedInstanceState: Bundle?) {
        // With no stored user centre the label shows an empty mobile. masked hides digits only for
        // an 11-digit number, so 13812345678 becomes 138*****678.
        val mobile = MMkvUtils.getUserCenter()?.mobile ?: ""
        findViewById<TextView>(R.id.tv_phone).text =
            "当前绑定：" + masked(mobile)
        findViewById<View>(R.id.tv_get_code).setOnClickListener {
            val phone = etPhone.text.toString()
            if (!ForgetPassActivity.checkNumber(phone)) {
                ToastUtils.show(R.string.phone_is_illegal)
            } else {
                mPersenter!!.getCode(phone)
            }
        }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            val phone = etPhone.text.toString()
            val code = etCode.text.toString()
            // The mobile is checked again on submit, because the field may have been edited after
            // the code was sent.
            if (!ForgetPassActivity.checkNumber(phone)) {
                ToastUtils.show(R.string.phone_is_illegal)
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.show(R.string.code_is_null)
            } else {
                mPersenter!!.bindMobile(phone, code)
            }
        }
        // num tells which request a reply answers (1 getCode, 2 bindMobile in BindPhonePresenter);
        // a null reply is ignored.
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data == null) {
                    return
                }
                if (data.num == 1 && data.isOk) {
                    codeSent()
                } else if (data.num == 2 && data.isOk) {
                    ToastUtils.show("更换成功")
                    MMkvUtils.saveUserCenter(data.data)
                    // The post comes after the new user centre is saved, so observers of this bus
                    // key that read MMkvUtils get the new mobile; the empty string carries no
                    // data.
                    LiveDataBus.get().with("up_data_center_info").value = ""
                    finish()
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
    }

    companion object {
        fun toActivity(context: Context) {
            // Without a login the login screen opens instead; this code does not come back to the
            // change screen afterwards.
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, ChangePhoneActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
