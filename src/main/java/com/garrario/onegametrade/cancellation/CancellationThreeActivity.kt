/*
 * Shows the last account-cancellation step. After the user agrees and confirms a non-cancelable
 * dialog, it sends the cancel request through CancellationPresenter with the uid, the token and
 * the code handed in by the launcher. initData reads that code from the intent, and the confirm
 * handler uses it later. A num 3 result that isOk stores null user info, calls IdUtils.initTgid,
 * notifies the up_data_center_info channel and finishes with RESULT_OK, while a failed one shows
 * the server message.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog

class CancellationThreeActivity : BaseTitleActivity<CancellationPresenter>() {

    companion object {
        /**
         * The code travels as the "code" extra and is read back in initData; logged-in users get
         * request code 1, and others go to LoginActivity without the code.
         */
        fun toActivity(context: Activity, code: String?) {
            if (MMkvUtils.isLogin()) {
                context.startActivityForResult(
                    Intent(
                        context,
                        CancellationThreeActivity::class.java
                    ).putExtra("code", code), 1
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

    private var tvAgreement: TextView? = null
    private var tvNext: TextView? = null

    private var dialog: CustomDialog? = null

    /**
     * Taken from the launching intent in initData; null when the extra is absent.
     */
    private var mCode: String? = null

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvAgreement = findViewById(com.garrario.onegametrade.R.id.tv_agreement)
        tvNext = findViewById(com.garrario.onegametrade.R.id.tv_next)

        // Same shared toggle as the first step: the selected state of the agreement and the next
        // button stays equal and counts as consent.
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
                // Consent only opens the confirm dialog; the cancel request itself is sent only
                // from that dialog's button.
                if (tvAgreement != null && tvAgreement!!.isSelected) {
                    showTipsDialog()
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
        // Index 7 to the end of the 13-character message covers the quoted agreement name, as in
        // the first step.
        builder.setSpan(clickableSpan, 7, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAgreement?.setText(builder);
        tvAgreement?.setMovementMethod(LinkMovementMethod.getInstance());

        mPersenter!!.observe(object: LiveObserver<Any>(){
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    // Only num 3 results are handled; a null result or any other num is ignored.
                    if (data.num == 3) {
                        if (data.isOk) {
                            // User info is stored as null before the channel is notified, so
                            // observers that read it afterward see the new value.
                            MMkvUtils.saveUserInfo(null)
                            IdUtils.initTgid()

                            var upData = LiveDataBus.get().with("up_data_center_info")
                            upData.setValue("")
                            // RESULT_OK lets the launcher, which used request code 1, react to the
                            // completed cancellation.
                            setResult(RESULT_OK, getIntent())
                            finish()
                        } else {
                            // On failure the server's msg is shown and the screen stays open, so
                            // the user can confirm again.
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }

        })
    }

    override fun initData() {
        // Runs separately from initView; mCode must be set before the confirm button is pressed,
        // since the request reads it then.
        mCode = getIntent().getStringExtra("code")
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return com.garrario.onegametrade.R.layout.yhjy_activity_cancellation_three
    }

    override fun getTitleName(): String {
        return "账号注销"
    }

    fun goCancellationAgreement() {
        H5Activity.ToActivity(mContext, H5Url.APP_CANCELLTION_PROTOCOL, "注销协议")
    }

    /**
     * Non-cancelable dialog from dialog_cancellation_tips2 whose only button closes it and sends
     * the cancel request.
     */
    private fun showTipsDialog() {
        val rootView: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cancellation_tips2, null)
        dialog = CustomDialog(mActivity, rootView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.sheetdialog)

        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        val tvTitle = dialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = dialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = dialog!!.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = dialog!!.findViewById<TextView>(R.id.tv_confirm)

        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }

                // The uid and token are read when the user taps, not when the screen opened; a
                // missing code is sent as an empty string.
                var userInfo: UserInfo = MMkvUtils.getUserInfo()

                mPersenter!!.userCancel(userInfo.uid, userInfo.token, mCode?:"")
            }
        })

        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

}
