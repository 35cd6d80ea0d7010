/*
 * Implements the password login screen: it checks the account, password and agreement checkbox,
 * then logs in in two steps through the presenter. A successful login response's token and uid are
 * sent in a user-center request. When that request succeeds, the user data is saved, login and
 * refresh events are posted, and the screen closes with RESULT_OK. Two observers set up in
 * initView drive this chain, matched by each response's num, and the userInfo field carries the
 * first response into the second step. Child screens started with request codes close this screen
 * when they return RESULT_OK.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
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
import com.garrario.onegametrade.login.presenter.LoginPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.report.ReportDataAgency
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.dlg.CustomDialog

class LoginActivity : BaseActivity<LoginPresenter>() {

    private var ivCheck: ImageView? = null
    private var etPass: EditText? = null
    private var ivShow: ImageView? = null
    private var time: Long = 0
    private var tvAgreement: TextView? = null
    private var dialog: CustomDialog? = null
    private var userInfo: UserInfo? = null
    private var userCenter: UserCenter? = null
    private var clickCounts = 0
    /**
     * State of the agreement checkbox, toggled by check; it starts false, so onLogin refuses to
     * submit until the user ticks the box once.
     */
    private var isChecked: Boolean = false
    private var etPhone: EditText? = null
    private var ivClear: ImageView? = null
    private var mUserInfo: UserInfo? = null

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_login_new
    }

    override fun getPersenter(): LoginPresenter? {
        return LoginPresenter(mActivity)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        tvAgreement = findViewById(R.id.tv_agreement)
        ivCheck = findViewById(R.id.iv_check)
        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)
        ivClear = findViewById(R.id.iv_clear)
        ivShow = findViewById(R.id.iv_show)
        etPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val userName = etPhone?.text.toString()
                // Input that is only whitespace counts as empty after trim, so the clear button
                // stays hidden for it.
                if (TextUtils.isEmpty(userName.trim())) {
                    if (ivClear !=null){
                        ivClear!!.setVisibility(View.GONE)
                    }
                } else {
                    if (ivClear !=null){
                        ivClear!!.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        initAgreement()
        if (etPhone != null) {
            etPhone?.setText(MMkvUtils.decodeString("loginusername")?:"")
        }

        IdUtils.initTgid()
        // Posts an empty value on the same refresh channel that a successful login also posts to.
        LiveDataBus.get().with("up_data_center_info").value = ""
        (mPersenter as LoginPresenter).observe(object : LiveObserver<UserInfo>() {

            override fun onSuccess(data: BaseResult<UserInfo>?) {
                // Only responses with num 1 are handled here; any other num, or a null result, is
                // ignored.
                when(data?.num){
                    1->{
                        if (data.isOk) {
                            userInfo = data.data
                            val map = HashMap<String, String>()
                            // Missing token or uid is sent as an empty string rather than left out
                            // of the map.
                            map["token"] = userInfo?.token ?: ""
                            map["uid"] = userInfo?.uid ?: ""
                            (mPersenter as LoginPresenter).userCenter(map)
                        }else{
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        (mPersenter as LoginPresenter).observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                 // Reacts only to num 3; this is the second step, and it reads the userInfo stored
                 // by the num 1 handler above.
                 when(data?.num){
                     3->{
                         if (data.isOk) {
                             if (data.data!=null){
                                 userCenter = data.data
                                 LiveDataBus.get().with("login")
                                     .value = LoginEvent(LoginEvent.LOGIN, false)
                                 ToastUtils.show("登录成功")
                                 //保存用户信息
                                 IdUtils.setTgid(userInfo!!.tgid)
                                 MMkvUtils.saveUserInfo(userInfo)
                                 MMkvUtils.saveUserCenter(userCenter)
                                 // The account is saved from the field's current text, which the
                                 // user may have edited after tapping login.
                                 MMkvUtils.encode("loginusername", etPhone!!.text.toString())
                                 //通知刷新用户中心信息
                                 LiveDataBus.get().with("up_data_center_info").value = ""
                                 ReportDataAgency.getInstance().login(etPhone?.text.toString(),userInfo!!.tgid)

                                 // Gives the caller RESULT_OK before closing, the same result
                                 // passed on in onActivityResult for code 1002.
                                 setResult(RESULT_OK)
                                 finish()
                             }else{
                                 ToastUtils.show(data.msg)
                             }
                         }else{
                             ToastUtils.show(data.msg)
                         }
                     }
                 }
            }
        })

        //点击输入框外隐藏软键盘
        mContentView.setOnTouchListener { v, event ->
            KeybordUtil.closeKeybord(mActivity)
            // Returning false leaves the touch unconsumed, so other views still get the event
            // after the keyboard is closed.
            false
        }
    }

    override fun loadData() {
        // No request is made on load; the page is marked loaded at once.
        loadSuccess()
    }

    fun onClear(view: View) {
        etPhone?.setText("")
    }

    fun check(view: View) {
        if (isChecked) {
            ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        } else {
            ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        }
        // The icon is switched from the old value before it flips, so the unchecked icon shows
        // exactly when isChecked becomes false.
        isChecked = !isChecked
    }

    fun onLogin(view: View) {
        val userName = etPhone!!.text.toString()
        val password = etPass!!.text.toString()
        // Checks run in order (account, then password, then agreement), and only the first failure
        // is shown; the account is not trimmed, so spaces pass this check.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show("请输入账号/绑定手机")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }
        if (!isChecked) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》")
            return
        }
        (mPersenter as LoginPresenter).login(userName, password)

    }

    /**
     * 密码框是否为显示状态
     */
    private var isShow = false
    fun onShowChange(view: View) {
        isShow = !isShow
        if (isShow) {
            // Each toggle swaps between the visible-password and hidden-password variations of a
            // text input, and switches the eye icon to match.
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        // Moves the cursor to the end of the text after the input type changes, so typing
        // continues after the last character.
        etPass!!.setSelection(etPass!!.text.length)
    }

    private fun initAgreement() {
        val agreementStr = "我已阅读并同意《用户协议》和《隐私政策》"
        val spannableString = SpannableStringBuilder(agreementStr)
        // Span 7 to 13 covers the six characters 《用户协议》: the two words 已阅 and 读并 leave 同意 at
        // indexes 5 and 6, so the opening bracket is at 7 and the closing bracket at 12.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }
        }, spannableString.length - 6, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Clickable spans only react to taps once a LinkMovementMethod is set on the TextView,
        // which the next line does.
        tvAgreement!!.text = spannableString
        //必须加这句
        tvAgreement!!.movementMethod = LinkMovementMethod.getInstance()
    }
    fun toRegister(view: View) {
        // A RESULT_OK from registration, under code 1001, closes this screen without setting a
        // result of its own.
        startActivity(UsernameRegisterActivity::class.java,1001)
    }
    fun toPhoneCodeLogin(view: View) {
        // Request code 1002 passes the login's RESULT_OK on to this screen's caller.
        startActivity(PhoneCodeLoginActivity::class.java, 1002)
    }
    /**
     * 忘记密码
     */
    fun toFrogetPass(view: View) {
        // Started without a request code, so onActivityResult gets no result from the
        // forgot-password screen.
        startActivity(ForgetPassActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1000 and 1001 only finish this screen; only 1002 also passes RESULT_OK back.
        if (resultCode== Activity.RESULT_OK&&requestCode==1000) {
            finish()
        }else if (resultCode== Activity.RESULT_OK&&requestCode==1001){
            finish()
        }else if (resultCode== Activity.RESULT_OK&&requestCode==1002){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        fun toActivity(context: Context) {
            // Uses a plain startActivity, so the result set on a successful login goes to no
            // caller by this path.
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

}
