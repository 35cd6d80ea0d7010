/*
 * Builds a "me" screen fragment that shows the stored account state and sends taps on to account,
 * order, coupon, settings and help screens. initView wires the clicks, the scroll-driven title bar
 * fade and pull-to-refresh, then registers observers. A LiveDataBus key and a presenter
 * user-center result both lead into initUserData, which reads MMkvUtils and fills the labels; a
 * presenter version result opens the update dialog. Labels are read back from MMkvUtils rather
 * than taken from responses, so a response must be saved before initUserData runs. Logout clears
 * the stored user info and posts the same bus key, so the screen is redrawn through the same path.
 */
package com.garrario.onegametrade.me

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.activity.ChangePassActivity
import com.garrario.onegametrade.me.activity.ChangePhoneActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.garrario.onegametrade.me.activity.NewMyCollcetionActivity
import com.garrario.onegametrade.me.activity.PrivacySecurityActivity
import com.garrario.onegametrade.me.activity.ServiceActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.me.presenter.MePresenter
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.utils.DataCleanManager
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.down.dialog.VersionDialogHelper
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo
import com.garrario.onegametrade.view.OnOffView
import com.garrario.onegametrade.view.StatusBarView
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2
import com.lxj.xpopup.XPopup

/**
 * The layout id and the MePresenter instance reach BaseFragment through the two overrides below;
 * every later use casts mPersenter back to MePresenter.
 */
class NewMineFragment1 : BaseFragment<MePresenter>() {
    /**
     * Each view is looked up by id on first access and then cached by its lazy delegate, so it is
     * found at most once per fragment instance.
     */
    private val scrollView: NestedScrollView by lazy { findViewById(R.id.scrollView) }
    private val mLlTop: LinearLayout by lazy { findViewById(R.id.ll_top) }
    private val mStatusBar: StatusBarView by lazy { findViewById(R.id.status_bar) }
    private val mTvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val mLlLogin: LinearLayout by lazy { findViewById(R.id.ll_login) }
    private val mIvUserIcon: ImageView by lazy { findViewById(R.id.iv_user_icon) }
    private val mTvUserName: TextView by lazy { findViewById(R.id.tv_username) }

    private val mTvOrder: TextView by lazy { findViewById(R.id.tv_order) }
    private val mTvMessage: TextView by lazy { findViewById(R.id.tv_message) }
    private val mTvProps: TextView by lazy { findViewById(R.id.tv_props) }
    private val mTvCollection: TextView by lazy { findViewById(R.id.tv_collection) }
    private val mTvService: TextView by lazy { findViewById(R.id.tv_service) }

    private val mRlIntegral: RelativeLayout by lazy { findViewById(R.id.rl_integral) }
    private val mTvIntegral: TextView by lazy { findViewById(R.id.tv_integral) }
    private val mRlVouchers: RelativeLayout by lazy { findViewById(R.id.rl_vouchers) }
    private val mTvVouchers: TextView by lazy { findViewById(R.id.tv_vouchers) }

    private val mRlRealName: RelativeLayout by lazy { findViewById(R.id.rl_real_name) }
    private val mTvRealName: TextView by lazy { findViewById(R.id.tv_real_name) }
    private val tv_app_filing: TextView by lazy { findViewById(R.id.tv_app_filing) }
    private val mRlBindPhone: RelativeLayout by lazy { findViewById(R.id.rl_bind_phone) }
    private val mTvBindPhone: TextView by lazy { findViewById(R.id.tv_bind_phone) }
    private val mRlPassword: RelativeLayout by lazy { findViewById(R.id.rl_password) }
    private val mTvPassword: TextView by lazy { findViewById(R.id.tv_password) }

    private val mRlPrivate: RelativeLayout by lazy { findViewById(R.id.rl_private) }
    private val mRlClear: RelativeLayout by lazy { findViewById(R.id.rl_clear) }
    private val mRlAbout: RelativeLayout by lazy { findViewById(R.id.rl_about) }

    private val mTvAbout: TextView by lazy { findViewById(R.id.tv_about) }
    private val mOnOffView: OnOffView by lazy { findViewById(R.id.onOffView) }

    private val mTvLoginOut: TextView by lazy { findViewById(R.id.tv_login_out) }
    private val mLlTitleBar: LinearLayout by lazy { findViewById(R.id.lin_title_bar) }
    private val mRefreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.refreshLayout) }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_me_new1
    }

    override fun getPersenter(): MePresenter {
        return MePresenter(mActivity)
    }

    override fun initView() {
        // The APP_FILING value comes from the application's manifest meta-data; a missing key
        // yields the "" default, while a failed package lookup is rethrown unchecked instead of
        // being swallowed.
        val appFiling = try {
            val metaData =
                mActivity.packageManager.getApplicationInfo(
                    mActivity.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            metaData.getString("APP_FILING", "")
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
        tv_app_filing.text = "APP备案码:${appFiling}"
        // Tapping the filing label opens the filing lookup page inside H5Activity.
        tv_app_filing.setOnClickListener { // 点击备案名称

            H5Activity.ToActivity(
                mContext,
                "https://beian.miit.gov.cn/",
                "备案信息"
            )

        }
        // The label is hidden when no filing value is configured, so the prefix never shows on its
        // own.
        if (appFiling.isEmpty()) {
            tv_app_filing.visibility = View.GONE
        } else {
            tv_app_filing.visibility = View.VISIBLE
        }
        // The logout button starts in the layout's own visibility; here it is only ever switched
        // on, and initUserData can also switch it on.
        if (MMkvUtils.isLogin()) {
            mTvLoginOut.visibility = View.VISIBLE
        }

        // The compact title bar stays hidden until the content has scrolled more than 10 px, and
        // then fades in as the header scrolls away.
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 10) {
                mLlTitleBar.visibility = View.VISIBLE
            } else {
                mLlTitleBar.visibility = View.GONE
            }
            // fade the title bar in until half of the header has scrolled away
            val endAlphaY: Int = mStatusBar.height + mLlTop.height / 2
            // alpha rises linearly from 0 to 1; for example, a 24 px status bar and a 200 px
            // header give endAlphaY 124, so scrollY 62 gives alpha 0.5 and a colour alpha of 127.
            if (scrollY < endAlphaY) {
                var alpha: Float = 1 - (endAlphaY - scrollY).toFloat() / endAlphaY
                mLlTitleBar.setBackgroundColor(
                    Color.argb(
                        (255 * alpha.toFloat()).toInt(),
                        255,
                        255,
                        255
                    )
                )
                mTvTitle.setTextColor(
                    Color.argb(
                        (255 * alpha.toFloat()).toInt(),
                        51,
                        51,
                        51
                    )
                )
            } else {
                // At or past endAlphaY the bar and the title are fully opaque, so fast flings that
                // skip intermediate values still end in the solid state.
                mLlTitleBar.setBackgroundColor(
                    Color.argb(
                        255,
                        255,
                        255,
                        255
                    )
                )
                mTvTitle.setTextColor(
                    Color.argb(
                        255,
                        51,
                        51,
                        51
                    )
                )
            }
        }

        // The header and the avatar only act for a logged-out user, opening login; for a logged-in
        // user these taps do nothing.
        mLlLogin.setOnClickListener {
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
            }
        }
        mIvUserIcon.setOnClickListener {
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
            }
        }
        // mh_type "1" picks MyUserNumActivity and any other value picks MyUserNumActivity2; the
        // same flag hides the props and voucher entries at the end of initView.
        mTvOrder.setOnClickListener {
            if (AppConfig.mh_type == "1") {
                MyUserNumActivity.toActivity(mContext)
            } else {
                MyUserNumActivity2.toActivity(mContext)
            }
        }
        mTvMessage.setOnClickListener { MessageActivity.toActivity(mContext) }
        mTvProps.setOnClickListener { MyCardActivity.toActivity(mContext) }
        mTvCollection.setOnClickListener { NewMyCollcetionActivity.toActivity(mContext) }
        mTvService.setOnClickListener { startActivity(Intent(mContext, ServiceActivity::class.java)) }

        mRlIntegral.setOnClickListener { NewTaskActivity.toActivity(mContext) }
        mRlVouchers.setOnClickListener { MyCouponActivity.toActivity(mActivity as Context) }
        mRlRealName.setOnClickListener { CertificationActivity.toActivity(mActivity) }
        // A stored user center with a non-null mobile leads to the change-phone screen; a missing
        // user center or a null mobile both lead to binding.
        mRlBindPhone.setOnClickListener {
            if (MMkvUtils.getUserCenter() != null) {
                if (MMkvUtils.getUserCenter().mobile != null) {
                    ChangePhoneActivity.toActivity(mContext)
                } else {
                    BindPhoneActivity.toActivity(mContext)
                }
            } else {
                BindPhoneActivity.toActivity(mContext)
            }
        }
        // A logged-in user with a non-empty mobile may change the password. Without a mobile, a
        // popup that ignores back presses and outside touches asks to bind one first, and its
        // confirm opens binding. A logged-out user goes to login.
        mRlPassword.setOnClickListener {
            if (MMkvUtils.isLogin()) {
                if (!TextUtils.isEmpty(MMkvUtils.getUserCenter()?.mobile)) {
                    ChangePassActivity.toActivity(mContext)
                } else {
                    val bindPhonePop = XPopup.Builder(mContext)
                    val builder =
                        bindPhonePop
                            .isViewMode(true)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(BindPhonePop(mContext, object : BindPhonePop.OnConfirmListener {
                                override fun onConfirm() {
                                    BindPhoneActivity.toActivity(mContext)
                                }
                            }))
                    builder.show()
                }
            } else {
                startActivity(LoginActivity::class.java)
            }
        }
        mRlPrivate.setOnClickListener { PrivacySecurityActivity.toActivity(mContext) }
        mRlClear.setOnClickListener { clearCache() }
        // The about row only requests the version; the dialog is shown by the VersionVo observer
        // registered further down.
        mRlAbout.setOnClickListener { (mPersenter as MePresenter).getVersion() }
        // The stored "defOff" flag is the inverse of the switch, so checking the switch stores
        // false; setDefOff is fed this stored value at startup.
        mOnOffView.setCheckBoxCall { checked -> MMkvUtils.encode("defOff", !checked) }
        // Logout saves null user info, resets the id from IdUtils, then posts "" on the bus key so
        // the observer below reruns initUserData against the cleared store, and finally hides the
        // button and scrolls back to the top.
        mTvLoginOut.setOnClickListener { // 退出登录
            if (MMkvUtils.isLogin()) {
                MMkvUtils.saveUserInfo(null)
                IdUtils.initTgid()
                LiveDataBus.get()
                    .with("up_data_center_info")
                    .value = ""
                mTvLoginOut.visibility = View.GONE
                scrollView.scrollTo(0, 0)
            }
        }

        // The posted payload is ignored; any value on this key just triggers a redraw from
        // MMkvUtils. Observing with this fragment as owner ties the subscription to the fragment's
        // lifecycle.
        LiveDataBus.get()
            .with("up_data_center_info", String::class.java)
            .observe(this, Observer<String> { initUserData() })

        (mPersenter as MePresenter).observe(object : LiveObserver<UserCenter?>() {
            // Every user-center response stops the refresh spinner first, so a failed refresh
            // still ends the animation.
            override fun onSuccess(dArtCommonBean: BaseResult<UserCenter?>?) {
                mRefreshLayout.isRefreshing = false
                if (dArtCommonBean != null && dArtCommonBean.isOk()) {
                    // Only results whose num is 1 are treated as user-center data; others are
                    // ignored here.
                    when (dArtCommonBean.num) {
                        1 -> {
                            // The response is saved first and then read back from MMkvUtils, so
                            // the labels show the stored copy, the mobile masked by initUserData.
                            MMkvUtils.saveUserCenter(dArtCommonBean.data)
                            initUserData()
                            if (MMkvUtils.isLogin()) {
                                if (null != MMkvUtils.getUserCenter()) {
                                    mTvIntegral.text = "余额：" + MMkvUtils.getUserCenter().integral
                                    mTvVouchers.text = "${MMkvUtils.getUserCenter().couponcount}张"
                                }
                            }
                        }
                    }
                }
            }
        })
        (mPersenter as MePresenter).observe(object : LiveObserver<VersionVo?>() {
            override fun onSuccess(versionVoBaseResult: BaseResult<VersionVo?>?) {
                if (versionVoBaseResult != null) {
                    when (versionVoBaseResult.num) {
                        // Version results are used only when num is 2 and the result is ok; the
                        // data is passed to VersionDialogHelper with true as its first argument.
                        2 -> if (versionVoBaseResult.isOk()) {
                            VersionDialogHelper(mActivity as FragmentActivity).showVersion(
                                true,
                                versionVoBaseResult.data
                            )
                        }
                    }
                }
            }
        })
        // The first fill runs after both observers are registered and reads whatever MMkvUtils
        // already holds, before any refresh.
        initUserData()
        val s = getVersionName(mContext)
        // getVersionName can return null when the package declares no version name, so null is
        // shown as an empty label.
        mTvAbout.text = s ?: ""
        mOnOffView.setDefOff(MMkvUtils.decodeBool("defOff"))
        // A logged-out pull is stopped at once with a toast; a logged-in pull asks the presenter
        // for the user center, and the spinner is cleared by the user-center observer.
        mRefreshLayout.setOnRefreshListener {
            if (!MMkvUtils.isLogin()) {
                mRefreshLayout.isRefreshing = false
                ToastUtils.show("请先登录！")
            } else {
                (mPersenter as MePresenter).userCenter()
            }
        }

        // For any mh_type other than "1" the props and voucher entries are hidden; their click
        // listeners stay set but cannot be reached.
        if (AppConfig.mh_type != "1") {
            mTvProps.visibility = View.GONE
            mRlVouchers.visibility = View.GONE
        }
    }

    /**
     * Three states are drawn: logged in with a stored user center (full details), logged in
     * without one (name only, detail labels cleared), and logged out (prompt text, all labels
     * cleared).
     */
    private fun initUserData() {
        if (MMkvUtils.isLogin()) {
            val userInfo = MMkvUtils.getUserInfo()
            GlideUtils.loadCirleImg(R.mipmap.icon_user_logout_new, mIvUserIcon)
            mTvUserName.text = userInfo.username
            val userCenter = MMkvUtils.getUserCenter()
            if (null != userCenter) {
                mTvIntegral.text = "余额：" + userCenter.integral
                mTvVouchers.text = "${MMkvUtils.getUserCenter().couponcount}张"
                // The real name counts as verified only when cert_info exists and both real_name
                // and idcard are non-empty; otherwise the unverified text is shown in red.
                if (MMkvUtils.getUserCenter().cert_info != null
                ) {
                    if (!TextUtils.isEmpty(MMkvUtils.getUserCenter().cert_info.real_name)
                        && !TextUtils.isEmpty(MMkvUtils.getUserCenter().cert_info.idcard)
                    ) {
                        val cert_name = MMkvUtils.getUserCenter().cert_info.real_name
                        mTvRealName.text = "实名信息：" +
                                toReplace(cert_name)
                        mTvRealName.setTextColor(Color.parseColor("#818181"))
                    } else {
                        mTvRealName.text = "未实名"
                        mTvRealName.setTextColor(Color.parseColor("#FF0000"))
                    }
                } else {
                    mTvRealName.text = "未实名"
                    mTvRealName.setTextColor(Color.parseColor("#FF0000"))
                }
                // The mobile is masked by replacing its characters 3 to 7 with five asterisks,
                // e.g. "13812345678" has the substring "12345" replaced, showing "138*****678".
                if (!TextUtils.isEmpty(MMkvUtils.getUserCenter().mobile)) {
                    val mobile = MMkvUtils.getUserCenter().mobile
                    mTvBindPhone.text = mobile.replace(
                        MMkvUtils.getUserCenter().mobile.substring(3, 8),
                        "*****"
                    )
                    mTvBindPhone.setTextColor(Color.parseColor("#818181"))
                } else {
                    mTvBindPhone.text = "未绑定"
                    mTvBindPhone.setTextColor(Color.parseColor("#FF0000"))
                }
                // This check uses mobile != null rather than emptiness, so an empty but non-null
                // mobile shows the change label here while the phone row above shows unbound.
                if (MMkvUtils.getUserCenter().mobile != null) {
                    mTvPassword.text = "修改"
                    mTvPassword.setTextColor(Color.parseColor("#818181"))
                } else {
                    mTvPassword.text = "未设置"
                    mTvPassword.setTextColor(Color.parseColor("#FF0000"))
                }
                mTvLoginOut.visibility = View.VISIBLE
            } else {
                // Logged in but with no stored user center yet, the username set above stays and
                // the detail labels are blanked until a refresh saves one.
                GlideUtils.loadCirleImg(R.mipmap.icon_user_logout_new, mIvUserIcon)
                mTvIntegral.text = ""
                mTvVouchers.text = ""
                mTvRealName.text = ""
                mTvBindPhone.text = ""
                mTvPassword.text = ""
            }
        } else {
            // In the logged-out state the avatar falls back to the default image and the name
            // label becomes the login prompt.
            GlideUtils.loadCirleImg(R.mipmap.icon_user_logout_new, mIvUserIcon)
            mTvUserName.text = "请点击登录/注册"
            mTvIntegral.text = ""
            mTvVouchers.text = ""
            mTvRealName.text = ""
            mTvBindPhone.text = ""
            mTvPassword.text = ""
        }
    }

    /**
     * Cache is cleared only after the user confirms in the dialog; declining just dismisses it.
     */
    private fun clearCache() {
        val dialog = AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("是否清除缓存")
            .setPositiveButton("是") { dialogInterface, i ->
                dialogInterface.dismiss()
                DataCleanManager.clearIntExtCache(mContext)
                ToastUtils.show("清理缓存成功")
            }
            .setNegativeButton("否") { dialogInterface, i -> dialogInterface.dismiss() }
            .create()
        // 弹窗
        dialog.show()
    }

    /**
     * versionName starts as "" so a failed lookup returns an empty string, while a found package
     * can still return null from its versionName.
     */
    private fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo?
        var versionName: String? = ""
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * All characters after the first are masked with asterisks, e.g. "ABC" becomes "A**"; strings
     * of length 0 or 1 are returned unchanged.
     */
    private fun toReplace(str: String): String {
        var mStr = str
        if (mStr.length > 1) {
            var rStr: String? = ""
            for (i in 1 until mStr.length) {
                rStr += "*"
            }
            val tStr: String? = mStr.substring(1)
            // removeSuffix strips the tail that substring(1) produced, leaving only the first
            // character, and then the equal-length run of asterisks is appended.
            mStr = mStr.removeSuffix(tStr!!) + rStr!!
        }
        return mStr
    }
}
