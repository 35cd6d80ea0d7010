/*
 * Settings screen with four entries: the system app-details page for this package, the user
 * agreement and privacy policy pages shown in H5Activity, and the account cancellation flow. The
 * views are looked up lazily on first use, which happens in initView after the content layout is
 * set. onActivityResult closes this screen when an OK result comes back for request code 1.
 */
package com.garrario.onegametrade.me.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garrario.library.utils.H5Url
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.CancellationOneActivity
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.me.presenter.UserCenterPresenter

/**
 * 隐私安全
 */
class PrivacySecurityActivity : BaseTitleActivity<UserCenterPresenter>() {
    override fun getPersenter(): UserCenterPresenter = UserCenterPresenter(mActivity as Activity)

    companion object {
        fun toActivity(context: Context) {
            // Unlike the other screens here, this one opens without a login check.
            context.startActivity(Intent(context, PrivacySecurityActivity::class.java))
        }
    }

    /**
     * by lazy calls findViewById on first access, so these properties must not be read before the
     * content layout is set.
     */
    private val mTvPermission by lazy { findViewById<TextView>(R.id.tv_permission) }
    private val mTvUser by lazy { findViewById<TextView>(R.id.tv_user) }
    private val mTvPrivate by lazy { findViewById<TextView>(R.id.tv_private) }
    private val mTvCancellation by lazy { findViewById<TextView>(R.id.tv_cancellation) }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // 权限管理
        mTvPermission.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Starting the settings page can throw if no activity handles the intent. The
                // exception is ignored, so the tap does nothing instead of crashing.
                try {
                    val intent = Intent()
                    // This is the same action string as
                    // Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package URI below
                    // picks this app.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    //根据包名打开对应的设置界面
                    intent.data = Uri.fromParts("package", mContext.packageName, null)
                    mContext.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        })
        // 用户协议
        mTvUser.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The same H5Activity shows both documents; only the URL and the title differ.
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        })
        // 隐私政策
        mTvPrivate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }
        })
        // 注销账户
        mTvCancellation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // onActivityResult below finishes this screen when request code 1 returns
                // RESULT_OK.
                CancellationOneActivity.toActivity(mActivity as Activity)
            }
        })
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. A cancelled result or any other request code leaves the
        // screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish()
        }
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_privacy_security

    override fun getTitleName(): String = "隐私安全"
}
