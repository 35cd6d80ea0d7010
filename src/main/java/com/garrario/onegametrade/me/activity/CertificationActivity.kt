/*
 * Collects a real name and an 18-character ID number, checks their form on the device, and sends
 * them with UserCenterPresenter's certification request. The observer handles only num 2. It
 * always shows the server's message, and on success it saves the returned user centre, posts
 * up_data_center_info on LiveDataBus and closes the screen. toActivity sends a user who is not
 * logged in to the login screen instead.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.presenter.UserCenterPresenter
import com.garrario.onegametrade.utils.MMkvUtils

/** Real-name certification: the real name and ID number, stored by the server with the account. */
class CertificationActivity : BaseTitleActivity<UserCenterPresenter>() {
    /**
     * by lazy puts off each findViewById until its first use inside the click listener, rather
     * than running it when the activity object is built.
     */
    private val etName by lazy { findViewById<EditText>(R.id.et_name) }
    private val etIdcard by lazy { findViewById<EditText>(R.id.et_idcard) }

    override fun getPersenter(): UserCenterPresenter = UserCenterPresenter(mActivity)

    override fun getContentView(): Int = R.layout.yhjy_activity_certification

    override fun getTitleName(): String = "实名认证"

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.tv_submit).setOnClickListener {
            val name = etName.text.toString().trim()
            val idcard = etIdcard.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入真实姓名")
            } else if (!idcard.matches(Regex("\\d{17}[\\dXx]"))) {
                ToastUtils.show("请输入正确的身份证号")
            } else {
                mPersenter!!.certification(name, idcard)
            }
        }
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data == null || data.num != 2) {
                    return
                }
                ToastUtils.show(data.msg)
                if (data.isOk) {
                    MMkvUtils.saveUserCenter(data.data)
                    LiveDataBus.get().with("up_data_center_info").value = ""
                    finish()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun loadData() {
        loadSuccess()
    }

    companion object {
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, CertificationActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
