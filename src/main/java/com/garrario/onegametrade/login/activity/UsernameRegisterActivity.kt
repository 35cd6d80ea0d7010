/*
 * Runs a sign-up screen that takes a username and password, requires the agreement box to be
 * ticked, and passes both to RegisterPresenter. Results come back through one LiveObserver
 * registered in initView, which branches on the result's num field. A num of 1 starts a 60-second
 * countdown on the get-code text. A num of 2 saves the returned user, posts a login event and
 * closes the screen with RESULT_OK. The isChecked and isShow flags are shared by the public View
 * handlers and drive the checkbox and password-visibility icons, and onDestroy cancels the
 * countdown held in timeButton.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.RegisterPresenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.report.ReportDataAgency
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeButton

import org.json.JSONException
import org.json.JSONObject

class UsernameRegisterActivity : BaseActivity<RegisterPresenter>() {

    private var tvAgreement: TextView? = null
    private var tvGetCode: TextView? = null
    private var etPhone: EditText? = null
    private var etPass: EditText? = null
    private var ivClear: ImageView? = null
    private var ivCheck: ImageView? = null
    private var ivShow: ImageView? = null
    /**
     * Agreement tick state; it starts false, so onRegister refuses until check has been called an
     * odd number of times.
     */
    private var isChecked = false
    /**
     * True while the password is shown as plain text; onShowChange flips it before choosing the
     * input type.
     */
    private var isShow = false

    /**
     * Created only on a successful num 1 result; it is null before that and again after onDestroy.
     */
    private var timeButton: TimeButton? = null

    override fun initData() {

    }

    override fun getPersenter(): RegisterPresenter {
        return RegisterPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_register_username
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        tvAgreement = findViewById(R.id.tv_agreement)
        tvGetCode = findViewById(R.id.tv_get_code)
        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)
        ivClear = findViewById(R.id.iv_clear)
        ivCheck = findViewById(R.id.iv_check)
        ivShow = findViewById(R.id.iv_show)

        // Shows the clear icon only while the name field holds non-blank text, so a value made
        // only of spaces hides it.
        etPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val phone = String.format("%s", etPhone?.text)
                if (TextUtils.isEmpty(phone.trim())) {
                    ivClear?.visibility = View.GONE
                } else {
                    ivClear?.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        initAgreement()
        // The presenter posts each result here, and num tells which request it answers; a null
        // result or any other num does nothing.
        mPersenter!!.observe(object : LiveObserver<UserInfo>() {
            override fun onSuccess(data: BaseResult<UserInfo>?) {

                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        ToastUtils.show("验证码发送成功")
                        // Counts down for 60000 ms in 1000 ms steps on tvGetCode.
                        timeButton = TimeButton(tvGetCode, 60000, 1000)
                        timeButton!!.start()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null && data.num == 2) {
                    if (data.isOk) {
                        ToastUtils.show("注册成功")
                        // On success the steps run in this order: attribution report with uid,
                        // userName and tgid, save the user, store the typed name under
                        // loginusername, post LoginEvent.LOGIN on the login channel, send the
                        // register report, then return RESULT_OK and finish.
                        var reportObj: JSONObject = JSONObject()
                        try {
                            reportObj.put("uid", data.data?.uid)
                            reportObj.put("userName", data.data?.username)
                            reportObj.put("tgid", data.data?.tgid)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        AttrUtils.Register(reportObj)
                        MMkvUtils.saveUserInfo(data.data)
                        MMkvUtils.encode("loginusername", etPhone!!.text.toString())
                        LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN, false))
                        ReportDataAgency.getInstance().register(data.data?.uid,etPhone?.text.toString(),data.data?.tgid)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        // Any touch on the root content closes the keyboard; returning false leaves the touch
        // unconsumed, so normal handling continues.
        mContentView.setOnTouchListener { _, _ ->
            KeybordUtil.closeKeybord(mActivity)
            false
        }
    }

    private fun initAgreement() {
        // The span indices depend on this 20-character text: 7 to 12 covers 《用户协议, and length-6 to
        // length, which is 14 to 20, covers 《隐私政策》. Any change to the text means recomputing both
        // ranges.
        val colorSpan = SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》")
        colorSpan.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.run {
                    color = Color.parseColor("#FF870F")
                }
            }

            // Opens the terms page in H5Activity; the LinkMovementMethod set at the end of this
            // method is what lets the spans receive taps.
            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        }, 7, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        colorSpan.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.run {
                    color = Color.parseColor("#FF870F")
                }
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }
        }, colorSpan.length - 6, colorSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAgreement!!.text = colorSpan
        tvAgreement!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Fetches nothing and calls loadSuccess straight away.
     */
    override fun loadData() {
        loadSuccess()
    }


    /**
     * Cancels a running countdown and clears the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    fun onClear(view: View?) {
        etPhone?.setText("")
    }


    /**
     * Checks run in this order: empty name, empty password, unticked agreement, and each failure
     * shows a toast and stops. The name is not trimmed, so a name of spaces passes.
     */
    fun onRegister(view: View?) {
        val phone = etPhone!!.text.toString()
        val pass = etPass!!.text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入用户名")
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }

        if (!isChecked) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》")
            return
        }

        mPersenter!!.usernameRegister(phone, pass)
    }


    /**
     * The icon is chosen from the old state and the flag flips last, so the icon ends up showing
     * the new state.
     */
    fun check(view: View?) {
        if (isChecked) {
            ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        } else {
            ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        }
        isChecked = !isChecked
    }

    fun onShowChange(view: View?) {
        isShow = !isShow

        if (isShow) {
            // Uses the visible-password type while isShow is true and the masked password type
            // otherwise.
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        // Setting inputType can move the caret, so it is put back at the end of the current text.
        etPass!!.setSelection(etPass!!.text.length)
    }

    companion object {


        /**
         * 匹配是否是手机号码
         */
        fun checkNumber(numStr: String): Boolean {
            // Only the length and the first character are tested: "13812345678" gives true, while
            // "23812345678" or any 10-character string gives false.
            if (numStr.length != 11) {
                return false
            }
            return if (numStr.startsWith("1")) {
                true
            } else false
        }
    }
}
