/*
 * Handles sign-in by phone number and SMS code. Clicks validate the typed number on the device and
 * call the presenter. Two LiveObserver callbacks receive the results and tell them apart by num: 1
 * means a code was sent, 2 is a login whose token and uid start a userCenter request, and 3 is
 * that user-center reply. Only a successful num 3 reply saves the user data, posts the login
 * events and finishes with RESULT_OK, so userInfo must already hold the num 2 result by then. If
 * the registration screen returns RESULT_OK, this screen finishes as well.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.PhoneCodeLoginPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.report.ReportDataAgency
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeButton
import java.util.regex.Pattern

/**手机验证码登录注册*/
class PhoneCodeLoginActivity : BaseActivity<PhoneCodeLoginPresenter>() {
    /**
     * Only check toggles this flag; onLogin will not call mobLogin while it is false, so the
     * agreement has to be ticked first.
     */
    private var isChecked = false
    private var tvGetCode: TextView? = null
    private var mEtPhone: EditText? = null
    private var mEtCode: EditText? = null
    private var tvAgreement: TextView? = null
    private var ivCheck: ImageView? = null
    private var timeButton: TimeButton? = null

    /**
     * Set from the num 2 login result and read in the num 3 handler, whose non-null assertions
     * rely on this order.
     */
    private var userInfo: UserInfo? = null
    private var userCenter: UserCenter? = null

    companion object {
        //验证手机号是不是正确的
        fun checkNumber(numStr: String): Boolean {
            // Only the length and first character are checked: "13800000000" passes, while
            // "1380000000" (10 characters) and "23800000000" both fail.
            if (numStr.length != 11)  return false
            return numStr.startsWith("1")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)

        tvGetCode = findViewById(R.id.tv_get_code)
        mEtPhone = findViewById(R.id.et_phone)
        mEtCode = findViewById(R.id.et_code)
        tvAgreement = findViewById(R.id.tv_agreement)
        ivCheck = findViewById(R.id.iv_check)

        //用户协议和隐私协议
        initAgreement()

        //登录成功后回显  当登录用户名为手机号时才回显
        if(isNumeric(MMkvUtils.decodeString("loginusername")?:""))
            mEtPhone?.setText(MMkvUtils.decodeString("loginusername")?:"")

        mPersenter!!.observe(object : LiveObserver<UserInfo>() {
            override fun onSuccess(data: BaseResult<UserInfo>?) {
                if (data == null) {
                    return
                }
                if (data?.num == 1){
                    if (data.isOk()){
                        ToastUtils.show("验证码发送成功")
                        // The countdown starts only after the server confirms the send. It is kept
                        // in a field so that onDestroy can cancel it.
                        timeButton = TimeButton(tvGetCode, 1000 * 60, 1000)
                        timeButton!!.start()
                    }else{
                        ToastUtils.show(data.msg)
                    }
                }else if (data?.num == 2){
                    if (data.isOk()){
                        userInfo = data.data
                        // A null token or uid is sent as "" rather than stopping the request; the
                        // num 3 reply then decides the outcome.
                        var dataMap = HashMap<String, String>()
                        dataMap?.put("token",userInfo?.token?:"")
                        dataMap?.put("uid",userInfo?.uid?:"")
                        mPersenter!!.userCenter(dataMap)
                    }else{
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data == null) {
                    return
                }
                if (data?.num == 3){
                    if (data.isOk()){
                        // A success reply that carries no data shows its message and leaves the
                        // screen open.
                        if (data?.data != null) {
                            userCenter = data.data
                            LiveDataBus.get().with("login")
                                    .setValue(LoginEvent(LoginEvent.LOGIN, false))
                            ToastUtils.show("登录成功")
                            // userInfo!! throws if a num 3 reply arrives without an earlier
                            // successful num 2 login having filled userInfo.
                            IdUtils.setTgid(userInfo!!.tgid)
                            MMkvUtils.saveUserInfo(userInfo)
                            MMkvUtils.saveUserCenter(userCenter)
                            // initView reads this stored value back into the phone field the next
                            // time, provided it is all digits.
                            MMkvUtils.encode("loginusername", mEtPhone!!.text.toString())
                            LiveDataBus.get().with("up_data_center_info").setValue("")
                            ReportDataAgency.getInstance().login(mEtPhone?.text.toString(), userInfo!!.tgid)
                            // Saving and notifying happen before finish, so listeners of "login"
                            // and "up_data_center_info" see the new data while this screen closes.
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }else{
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })

        // Returning false leaves the touch unconsumed, so closing the keyboard does not block any
        // other handling of the event.
        mContentView.setOnTouchListener { v, event ->
            KeybordUtil.closeKeybord(mActivity)
            false
        }
    }


    override fun initData() {

    }

    override fun loadData() {
        // Reports loading as done straight away; nothing is fetched until the user acts.
        loadSuccess()
    }

    override fun getPersenter(): PhoneCodeLoginPresenter {
        return PhoneCodeLoginPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_phone_code_login_new
    }

    private fun initAgreement() {
        // The string has 36 characters. Indices 23 to 29 (end exclusive) cover 《用户政策》, and the
        // last six, 30 to 36, cover 《隐私协议》. Editing the text changes these offsets.
        var spannableString = SpannableStringBuilder("如该手机号未注册将自动为您注册账号，注册即同意《用户政策》和《隐私协议》")
        spannableString?.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        }, 23, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableString?.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")

            }
        }, spannableString?.length!! - 6, spannableString?.length!!, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvAgreement!!.text = spannableString
        // Without LinkMovementMethod the ClickableSpan regions would be drawn but would not react
        // to taps.
        tvAgreement!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the countdown from running after the activity is destroyed.
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    /**
     * The image and the flag change together, so the icon matches the state that onLogin checks.
     */
    fun check(view:View){
        if (isChecked){
            ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        }else{
            ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        }
        isChecked = !isChecked
    }

    fun onGetCode(view:View){
        var phone = mEtPhone!!.text.toString()

        // The checks run in order, empty and then format, and the first failure shows its toast
        // and returns before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }

        // The keyboard is closed after the request is sent; the countdown starts later, in the num
        // 1 handler.
        mPersenter!!.getCode(phone)

        KeybordUtil.closeKeybord(mActivity)
    }

    fun onLogin(view:View){
        var phone = mEtPhone!!.text.toString()

        var code = mEtCode!!.text.toString()

        // The checks run in order: empty number, format, empty code, then agreement. The code
        // field is only checked for being empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null)
            return
        }
        if (!isChecked){
            ToastUtils.show("请阅读并同意用户政策和隐私协议")
            return
        }

        mPersenter!!.mobLogin(phone, code)
    }

    fun toRegister(view:View){
        // The request code 1001 is what onActivityResult matches to close this screen after
        // registration.
        startActivity(UsernameRegisterActivity::class.java,1001)
    }

    fun toFrogetPass(view:View){
        startActivity(ForgetPassActivity::class.java)
    }

    //判断是不是数字
    private fun isNumeric(str: String): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        // matches() requires the whole string to fit the pattern, so "138a" returns false while ""
        // returns true.
        return if (isNum.matches()) {
            true
        } else {
            false
        }
    }

    /**注册页面 登录成功回调 关闭掉上一个登录界面*/
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes RESULT_OK on to this screen's caller, so finishing registration ends the same way
        // as logging in here.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
