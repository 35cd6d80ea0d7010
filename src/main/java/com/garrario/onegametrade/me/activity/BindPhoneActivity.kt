/*
 * Binds a mobile in two steps on one presenter: onGetCode checks the number and asks for a code,
 * and onBind sends the number with the code. Both replies reach the observer registered in
 * initView, which tells them apart by num, 1 for the code and 2 for the bind. A successful bind
 * saves the returned user centre, posts up_data_center_info on LiveDataBus and closes the screen.
 * Every failed reply shows the server's message.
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
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.presenter.BindPhonePresenter
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils

/** Binds a mobile to the logged-in account with a code the server sends to it. */
class BindPhoneActivity : CodeActivity<BindPhonePresenter>() {
    private var etPhone: EditText? = null
    private var etCode: EditText? = null

    override fun getPersenter(): BindPhonePresenter {
        return BindPhonePresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_bind_phone
    }

    override fun getTitleName(): String {
        return "绑定手机"
    }

    override fun initView(savedInstanceState: Bundle?) {
        etPhone = findViewById(R.id.et_phone)
        etCode = findViewById(R.id.et_code)
        // The activity is the lifecycle owner, so replies are delivered only while the screen is
        // active, and the observer is removed when the screen is destroyed.
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data == null) {
                    return
                }
                if (data.num == 1) {
                    if (data.isOk) {
                        codeSent()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data.num == 2) {
                    if (data.isOk) {
                        ToastUtils.show(data.msg)
                        MMkvUtils.saveUserCenter(data.data)
                        LiveDataBus.get().with("up_data_center_info").value = ""
                        finish()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    fun onGetCode(view: View?) {
        val phone = etPhone!!.text.toString()
        // An empty number gets its own message before checkNumber runs, so the user sees
        // phone_is_null rather than phone_is_illegal.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!ForgetPassActivity.checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        mPersenter!!.getCode(phone)
        KeybordUtil.closeKeybord(mActivity)
    }

    fun onBind(view: View?) {
        val phone = etPhone!!.text.toString()
        val code = etCode!!.text.toString()
        // Here an empty number goes straight to checkNumber and gets the illegal-number message.
        if (!ForgetPassActivity.checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null)
            return
        }
        mPersenter!!.bindMobile(phone, code)
    }

    companion object {
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java))
        }
    }
}
