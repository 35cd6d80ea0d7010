/*
 * Profile screen that sends taps on its rows to the certification, phone, password and
 * cancellation screens, and handles logout. Profile data arrives only through the presenter. A
 * "login" event on LiveDataBus triggers userCenter(), and the LiveObserver registered on the
 * presenter stores a successful result in MMkvUtils and shows the logout row. The click handler
 * reads that stored UserCenter to decide whether the phone and password actions need a bound phone
 * first.
 */
package com.garrario.onegametrade.me.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garrario.library.base.IdUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.CancellationOneActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.me.presenter.UserCenterPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.XPopup

/**
 * 个人资料
 */
class UserCenterActivity : BaseTitleActivity<UserCenterPresenter>() , View.OnClickListener{
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_user_center
    }

    override fun getTitleName(): String {
        return "个人资料"
    }

    override fun getPersenter(): UserCenterPresenter {
        return UserCenterPresenter(mActivity)
    }

    /**
     * Resolved on first access in initView, so the layout must already be inflated; the success
     * observer reuses it to show the row.
     */
    private val tv_logout: TextView by lazy { findViewById(R.id.tv_logout) }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<View>(R.id.tv_certification).setOnClickListener(this)
        findViewById<View>(R.id.tv_changeNumber).setOnClickListener(this)
        findViewById<View>(R.id.tv_changePass).setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        findViewById<View>(R.id.tv_zx).setOnClickListener(this)


        // Refetches the profile each time a LoginEvent is posted while this activity is active;
        // initView itself sends no request.
        LiveDataBus.get()
            .with("login", LoginEvent::class.java)
            .observe(this, Observer {
                mPersenter!!.userCenter()
            })


        mPersenter!!.observe(

            object : LiveObserver<UserCenter>(){
                override fun onSuccess(data: BaseResult<UserCenter>?) {
                    // A null result, or one that isn't OK, leaves both the stored profile and the
                    // logout row unchanged.
                    if(data!=null && data.isOk()){
                        MMkvUtils.saveUserCenter(data.data)
                        tv_logout.visibility = View.VISIBLE
                    }
                }
            }

        )

    }

    override fun loadData() {
        loadSuccess()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_certification) {
            CertificationActivity.toActivity(mActivity)
        } else if (v.id == R.id.tv_changeNumber) {
            // Only a null mobile counts as unbound here, so an empty string still opens
            // ChangePhoneActivity; the password branch below also treats an empty mobile as
            // unbound.
            if (MMkvUtils.getUserCenter() != null && MMkvUtils.getUserCenter().mobile != null) {
                ChangePhoneActivity.toActivity(mContext)
            } else {
                BindPhoneActivity.toActivity(mContext)
            }
        } else if (v.id == R.id.tv_changePass) {
            val userCenter: UserCenter? = MMkvUtils.getUserCenter()
            if (!TextUtils.isEmpty(userCenter?.mobile)) {
                ChangePassActivity.toActivity(mContext)
            } else {
                // Back press and outside touches can't close the popup, so the user must leave
                // through its own controls; only confirm opens BindPhoneActivity.
                XPopup.Builder(mContext)
                    .isViewMode(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(BindPhonePop(mContext, object : BindPhonePop.OnConfirmListener {
                        override fun onConfirm() {
                            BindPhoneActivity.toActivity(mContext)
                        }
                    }))
                    .show()
            }
        } else if (v.id == R.id.tv_logout) {
            // Stored user info is cleared before the broadcast, so listeners reacting to
            // "up_data_center_info" find it already empty.
            MMkvUtils.saveUserInfo(null)
            IdUtils.initTgid()
            LiveDataBus.get()
                .with("up_data_center_info")
                .setValue("")
            finish()
        } else if (v.id == R.id.tv_zx) {
            CancellationOneActivity.toActivity(mActivity)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 closes this screen; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.finish()
        }
    }

}
