/*
 * Shows the first account-cancellation screen, where the user must agree to the cancellation terms
 * and have a bound phone number before a cancel check is sent through CancellationPresenter. The
 * agreement TextView and the next button share one selected state, which tapping the agreement
 * text toggles and which the next button reads before acting. The observed presenter result with
 * num 0 chooses between a continue dialog that opens CancellationTwoActivity and an error dialog
 * that only closes. When a screen started with request code 1 returns RESULT_OK, this activity
 * returns RESULT_OK to its own caller and finishes.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog

class CancellationOneActivity : BaseTitleActivity<CancellationPresenter>() {

    companion object {
        /**
         * Logged-in users get this screen for result with request code 1, so the caller's
         * onActivityResult sees requestCode 1; anyone else is sent to LoginActivity with no result
         * expected.
         */
        fun toActivity(context: Activity) {
            if (MMkvUtils.isLogin()) {
                context.startActivityForResult(
                    Intent(
                        context,
                        CancellationOneActivity::class.java
                    ), 1
                )
            } else {
                context.startActivity(
                    Intent(
                        context,
                        LoginActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Bound in initView and null before that, which is why every use goes through ?. or a null
     * check.
     */
    private var tvAgreement: TextView? = null
    private var tvNext: TextView? = null

    /**
     * dialog and errorDialog each hold the most recently built dialog; every show call builds a
     * new one and overwrites its field.
     */
    private var dialog: CustomDialog? = null

    private var errorDialog: CustomDialog? = null

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvAgreement = findViewById(com.garrario.onegametrade.R.id.tv_agreement)
        tvNext = findViewById(com.garrario.onegametrade.R.id.tv_next)

        // Tapping flips the agreement's selected state and copies it to tvNext, so the next
        // button's look follows the agreement; this selection is the only record of consent.
        tvAgreement?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (tvAgreement != null && tvAgreement!!.isSelected) {
                    tvAgreement?.isSelected = false
                    tvNext?.isSelected = false
                } else {
                    tvAgreement?.isSelected = true
                    tvNext?.isSelected = true
                }
            }
        })

        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Consent is checked again here because the next button stays clickable while
                // unselected; without this check the request could go out before the user agrees.
                if (tvAgreement != null && tvAgreement!!.isSelected) {
                    val userCenter = MMkvUtils.getUserCenter()
                    // TextUtils.isEmpty treats null and "" alike, so a user with no stored mobile
                    // is sent to bind one and no request is sent.
                    if (TextUtils.isEmpty(userCenter.mobile)) {
                        ToastUtils.show("请先绑定手机号码")
                        BindPhoneActivity.toActivity(mContext)
                        return
                    }

                    val userInfo = MMkvUtils.getUserInfo()
                    // No return value is used here; the outcome is handled in the observer
                    // registered at the end of initView.
                    mPersenter!!.userCancelCheck(userInfo.uid, userInfo.token)
                } else {
                    ToastUtils.show("请先同意注销协议")
                }
            }
        })

        val message = "我已阅读并同意“注销协议”"
        val builder = SpannableString(message)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                goCancellationAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(Color.parseColor("#FF870F"))
            }
        }
        // In the 13-character message index 7 is the opening quote mark, so the span runs from 7
        // to 13 and covers the quoted agreement name with its quotes; only that part is colored
        // and clickable, while the text before it stays plain.
        builder.setSpan(clickableSpan, 7, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAgreement?.setText(builder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the span
        // would only be colored.
        tvAgreement?.setMovementMethod(LinkMovementMethod.getInstance());

        // Only results with num 0 are handled, and a null result or any other num is ignored; isOk
        // then picks the continue dialog or the error dialog.
        mPersenter!!.observe(object: LiveObserver<Any>(){
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 0) {
                        if (data.isOk) {
                            showTipsDialog()
                        } else {
                            showErrorTipsDialog()
                        }
                    }
                }
            }

        })
    }

    override fun initData() {

    }

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return com.garrario.onegametrade.R.layout.yhjy_activity_cancellation_one
    }

    override fun getTitleName(): String {
        return "账号注销"
    }

    /**
     * Opens the cancellation agreement page in H5Activity with its title; the clickable span in
     * the agreement text calls this.
     */
    fun goCancellationAgreement() {
        H5Activity.ToActivity(mContext, H5Url.APP_CANCELLTION_PROTOCOL, "注销协议")
    }

    /**
     * Built anew from dialog_cancellation_tips on each call and made non-cancelable, so back and
     * outside touches do nothing and the user must press cancel or confirm.
     */
    private fun showTipsDialog() {
        val rootView: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cancellation_tips, null)
        dialog = CustomDialog(mActivity, rootView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.sheetdialog)

        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        val tvTitle = dialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = dialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = dialog!!.findViewById<TextView>(R.id.tv_content)
        val tvCancel = dialog!!.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = dialog!!.findViewById<TextView>(R.id.tv_confirm)

        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
            }
        })

        // Confirm closes the dialog first, then opens CancellationTwoActivity from this activity.
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (dialog != null) {
                    dialog!!.dismiss()
                }
                CancellationTwoActivity.toActivity(mActivity)
            }
        })

        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    /**
     * Same non-cancelable setup as showTipsDialog, but built from dialog_cancellation_tips1 with a
     * single confirm button that only closes it, leaving the user on this screen.
     */
    private fun showErrorTipsDialog() {
        val rootView: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cancellation_tips1, null)
        errorDialog = CustomDialog(mActivity, rootView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.sheetdialog)

        errorDialog!!.setCanceledOnTouchOutside(false)
        errorDialog!!.setCancelable(false)
        val tvTitle = errorDialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = errorDialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = errorDialog!!.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = errorDialog!!.findViewById<TextView>(R.id.tv_confirm)

        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                errorDialog!!.dismiss()
            }
        })

        if (errorDialog != null) {
            if (!errorDialog!!.isShowing) {
                errorDialog!!.show()
            }
        }
    }
    /**
     * A RESULT_OK for request code 1 is passed on with the intent that started this activity, then
     * this screen finishes; any other code or result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    setResult(RESULT_OK, getIntent())
                    finish()
                }
            }

        }
    }

}
