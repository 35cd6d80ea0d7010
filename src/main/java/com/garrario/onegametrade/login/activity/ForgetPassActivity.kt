/*
 * Screen for resetting a password with a phone number, an SMS code and a new password, and for
 * showing a customer-service QQ number. Button handlers validate input and call the presenter's
 * getCode, forgetPass and kefuInfo. All results come back through one LiveObserver registered in
 * initView, which tells them apart by BaseResult.getNum(). A successful code send starts a
 * 60-second TimeButton countdown on the code button, and onDestroy cancels that countdown.
 */
package com.garrario.onegametrade.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.ForgetPassPresenter
import com.garrario.onegametrade.me.activity.ServiceActivity
import com.garrario.onegametrade.me.bean.KefuInfo
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.TimeButton

class ForgetPassActivity : BaseTitleActivity<ForgetPassPresenter>() {
    private var mEtPhone: EditText? = null
    private var mEtPass: EditText? = null
    private var mEtCode: EditText? = null
    private var tvGetCode: TextView? = null
    private var ivShow: ImageView? = null
    private var isShow: Boolean = false
    override fun getPersenter(): ForgetPassPresenter {
        return ForgetPassPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_forget_passr
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvGetCode = findViewById<TextView>(R.id.tv_get_code)
        mEtPhone = findViewById<EditText>(R.id.et_phone)
        mEtPass = findViewById<EditText>(R.id.et_pass)
        mEtCode = findViewById<EditText>(R.id.et_code)
        ivShow = findViewById<ImageView>(R.id.iv_show)
        // One observer serves all three presenter calls; a null result, or a num other than 1, 2
        // or 3, is ignored.
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null && data.getNum() == 1) {
                    if (data.isOk()) {
                        ToastUtils.show("验证码发送成功")
                        // A total of 60000 ms ticking every 1000 ms gives a 60-second countdown
                        // shown on tvGetCode.
                        timeButton = TimeButton(tvGetCode, 60000L, 1000L)
                        timeButton!!.start()
                    } else {
                        ToastUtils.show(data.getMsg())
                    }
                } else if (data != null && data.getNum() == 2) {
                    if (data.isOk()) {
                        ToastUtils.show("操作成功")
                        // Closes the screen after a successful reset.
                        finish()
                    } else {
                        ToastUtils.show(data.getMsg())
                    }
                } else if (data != null && data.getNum() == 3) {
                    if (data.isOk()) {
                        loadSuccess()
                        // getData is cast to KefuInfo; if that value or its QQ is null, the text
                        // is set to an empty string.
                        findViewById<TextView>(R.id.tv_qq).setText((data.getData() as KefuInfo?)?.getQq() ?: "")
                    } else {
                        loadFailure()
                    }
                }
            }
        })
    }

    /**
     * Kept so onDestroy can cancel a running countdown; it is null until the first successful code
     * send.
     */
    private var timeButton: TimeButton? = null
    override fun loadData() {
        // Marks the page as loaded first, then requests service info; branch 3 of the observer
        // calls loadSuccess or loadFailure when that answer arrives.
        loadSuccess()
        mPersenter!!.kefuInfo()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown when the screen is destroyed and drops the reference.
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    /**
     * Validates the phone with checkNumber before asking the presenter for a code, then closes the
     * keyboard. For example, "1234" fails the length check, so only a toast appears and no request
     * is sent.
     */
    fun onGetCode(view: View?) {
        val phone: String = mEtPhone!!.getText().toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        mPersenter!!.getCode(phone)
        KeybordUtil.closeKeybord(mActivity)
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, password empty, code empty. The
     * first failure shows its toast and returns, so only one message appears at a time. Note that
     * forgetPass takes its arguments as phone, code, pass.
     */
    fun onForgetPass(view: View?) {
        val phone: String = mEtPhone!!.getText().toString()
        val pass: String = mEtPass!!.getText().toString()
        val code: String = mEtCode!!.getText().toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null)
            return
        }
        mPersenter!!.forgetPass(phone, code, pass)
    }

    /**
     * Flips isShow, switches the field between visible-password and password input types, swaps
     * the eye icon to match, and then puts the cursor at the end of the text.
     */
    fun onShowChange(view: View?) {
        isShow = !isShow
        if (isShow) {
            mEtPass!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            mEtPass!!.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        mEtPass!!.setSelection(mEtPass!!.getText().length)
    }

    override fun getTitleName(): String {
        return "忘记密码"
    }

    fun toOnLineKeFu(view: View?) {
        startActivity(Intent(mContext, ServiceActivity::class.java))
    }

    companion object {
        /**
         * Only the length and the first character are checked. "13800000000" (11 characters,
         * starting with 1) passes, "23800000000" fails on the prefix, and the characters after the
         * first are not examined.
         */
        fun checkNumber(numStr: String): Boolean {
            if (numStr.length != 11) {
                return false
            }
            return numStr.startsWith("1")
        }
    }
}
