/*
 * Runs the splash screen, which holds startup until the user accepts the privacy agreement and
 * then starts up in two stages through SplashPersenter. The first stage is a market init; its
 * reply is cached in MMKV under "init" and "isInit". The second stage is an app init; its reply
 * fills AppConfig and opens MainActivity. The three observers registered in initView pick their
 * reply by num 1, 2 or 3. The cached init data can instead send the user to an H5Activity page and
 * close the splash.
 */
package com.garrario.onegametrade.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.AppSdk
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.main.bean.AppInitBean
import com.garrario.onegametrade.main.bean.InitBean
import com.garrario.onegametrade.main.presenter.SplashPersenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog
import com.tencent.mmkv.MMKV

class SplashActivity : BaseActivity<SplashPersenter?>() {
    private var handler: Handler? = null

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_splash
    }

    override fun getPersenter(): SplashPersenter {
        return SplashPersenter(mActivity)
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // AttrUtils.start runs only after the SDK is initialized or after an earlier launch stored
        // consent, so nothing starts before the user agrees.
        if (BaseApplication.isInitSdk || MMkvUtils.decodeBool("isAgreeAgreement")) {
            AttrUtils.start()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ILog.d("TIME_STAMP",
            "App 初始化耗时：" + (System.currentTimeMillis() - AppConfig.TIME_STAMP) + "ms")
        // The stored tgid of a logged-in user is restored before any startup request is sent.
        if (MMkvUtils.isLogin()) {
            val userInfo: UserInfo = MMkvUtils.getUserInfo()
            IdUtils.setTgid(userInfo.tgid)
        }
        // The Handler is created before the observers are registered, because the num 2 observer
        // posts to it with handler!!.
        handler = Handler()
        (mPersenter as SplashPersenter).observe(object : LiveObserver<InitBean>() {
            override fun onSuccess(data: BaseResult<InitBean?>?) {
                // num 1 is the market-init reply. It is stored as JSON together with the isInit
                // flag, so init() on later launches reads the cache and skips the request.
                if (data != null && data.num == 1) {
                    val mmkv = MMKV.defaultMMKV()!!
                    mmkv.encode("init", Gson().toJson(data.data))
                    val mmkv1 = MMKV.defaultMMKV()!!
                    mmkv1.encode("isInit", true)
                    control(data.data)
                }
            }
        })
        (mPersenter as SplashPersenter).observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // On success, num 2 saves the list and posts message 1 with no delay, and the
                // Handler then opens MainActivity. On failure it only shows a toast.
                if (data?.num == 2) {
                    if (data.isOk) {
                        @Suppress("UNCHECKED_CAST")
                        MMkvUtils.saveGenerList(data.data as List<Nothing>?)
                        handler!!.sendEmptyMessageDelayed(1, 0)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        (mPersenter as SplashPersenter).observe(object : LiveObserver<AppInitBean>() {
            override fun onSuccess(data: BaseResult<AppInitBean?>?) {
                // num 3 is the app-init reply that init() leads to through control and appInit.
                if (data?.num == 3) {
                    if (data.isOk) {
                        MMkvUtils.saveLbSort(data.data?.lb_sort)
                        MMkvUtils.saveFufeiSwite(data.data?.pingbifufei)


                        // The status is stored only when none was stored before. For example, if
                        // the first launch stores "a" and a later reply carries "b",
                        // AppConfig.status stays "a".
                        val string = MMkvUtils.decodeString(MMkvUtils.STATUS)
                        if (string.length==0){
                            AppConfig.status=data.data?.status
                            MMkvUtils.encode(MMkvUtils.STATUS,data.data?.status)
                        }else{
                            AppConfig.status=MMkvUtils.decodeString(MMkvUtils.STATUS)
                        }

                        // A field that the reply lacks takes the value AppConfig starts with.
                        AppConfig.dakaitanchuang = data.data?.dakaitanchuang ?: 0
                        AppConfig.newindex = data.data?.newindex ?: 0
                        AppConfig.dakaifubiao = data.data?.dakaifubiao ?: 0
                        AppConfig.mh_type = data.data?.mh_type ?: ""

                        // The home lists are replaced only when the reply carries them; otherwise
                        // AppConfig keeps the values it already held.
                        if (data.data?.fb_list != null) {
                            AppConfig.home_fb = data.data?.fb_list!!
                        }
                        if (data.data?.tc_list != null) {
                            AppConfig.home_tc = data.data?.tc_list!!
                        }

                        toMain()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
            // Clears the pending message 1, so MainActivity is not started after the splash is
            // destroyed.
            handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Marks the page as loaded, then starts the consent step, which leads to init() once the user
     * agrees.
     */
    override fun loadData() {
        loadSuccess()
        marketInit()
    }

    interface PositiveListener {
        fun onConfirm()
    }

    /**
     * After agreement the flag is stored first, so showDialog and onResume see consent on later
     * calls. Then the SDK is initialized if it is not yet, and startup continues.
     */
    private fun marketInit() {
        showDialog(object : PositiveListener {
            override fun onConfirm() {
                MMkvUtils.encode("isAgreeAgreement", true)
                if (!BaseApplication.isInitSdk) {
                    AppSdk.init(BaseApplication.getInstance())
                }
                AttrUtils.setPrivacyStatus()
                init()
            }
        })
    }

    /**
     * Requests three permissions, and init() runs whether or not they are granted. When they are
     * granted, READ_PHONE_STATE is reported to AttrUtils as granted, under request code 1001.
     */
    private fun permission() {
        PermissionActivity.request(mContext,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            ), object : PermissionActivity.PermissionCallback {
                override fun over(obtain: Boolean, finalIsToSett: Boolean) {
                    if (obtain) {
                        AttrUtils.onRequestPermissionsResult(
                            1001,
                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                            intArrayOf(PackageManager.PERMISSION_GRANTED)
                        )
                    }
                    init()
                }
            })
    }

    /**
     * On a launch with no cached init, the presenter is asked for the market init, whose reply
     * comes back as num 1. Otherwise the cached JSON is parsed and passed to control without a
     * request.
     */
    private fun init() {
        if (!MMKV.defaultMMKV()!!.decodeBool("isInit", false)) {
            (mPersenter as SplashPersenter).marketInit()
        } else {
            val json = MMKV.defaultMMKV()!!.decodeString("init")
            control(Gson().fromJson(json, InitBean::class.java))
        }
    }

    /**
     * A null bean goes straight to app init. The H5 page opens, and the splash finishes, only when
     * status is not "1", type is "3" and url is non-empty. Every other case falls through to
     * appInit.
     */
    private fun control(initBean: InitBean?) {
        if (initBean == null) {
            appInit()
            return
        }
        if ("1" != initBean.status) {
            if ("3" == initBean.type) {
                if (!TextUtils.isEmpty(initBean.url)) {
                    H5Activity.ToActivity(mContext, initBean.url, "", false)
                    finish()
                    return
                }
            }
        }
        appInit()
    }

    /**
     * Loads the class by name, creates an instance and invokes its toActivity(Context, String)
     * method by reflection. Any exception along the way falls back to appInit.
     */
    private fun toTemMain(oldId: String?) {
        try {
            val actClass = Class.forName("com.garrario.template.gj.activity.MainActivity")
            val ins = actClass.newInstance()
            val toType = actClass.getMethod("toActivity", Context::class.java, String::class.java)
            toType.isAccessible = true
            toType.invoke(ins, mActivity, oldId)
            finish()
        } catch (e: Exception) {
            appInit()
        }
    }

    /**
     * finish() removes the splash from the back stack, so back from MainActivity does not return
     * to it.
     */
    private fun toMain() {
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

    /**
     * The reply to this request arrives as num 3.
     */
    private fun appInit() {
        (mPersenter as SplashPersenter).appInit()
    }

    //展示隐私协议弹窗
    private fun showDialog(positiveListener: PositiveListener?): Boolean {
        //判断是否同意了用户协议和隐私政策
        if (MMkvUtils.decodeBool("isAgreeAgreement")) {
            // If consent was given before, the dialog is skipped and this returns false. It returns
            // true when the dialog is shown.
            positiveListener?.onConfirm()
            return false
        }
        // The two links cover characters 5 to 11 and 12 to 18 of agreement_xieyi. If that string's
        // wording changes, these offsets must change with it.
        val agreementPrivacyTips: CharSequence = SpannableString(
            ResCompat.getString(R.string.agreement_xieyi)
        )
        (agreementPrivacyTips as SpannableString).setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_3478f6)
            }
        }, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        (agreementPrivacyTips as SpannableString).setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_3478f6)
            }
        }, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val dialog = CustomDialog(
            this,
            LayoutInflater.from(this).inflate(R.layout.yhjy_aop_dialog_splash, null),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Neither the back key nor a touch outside closes the dialog, so the user has to press
        // confirm or cancel.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val text = dialog.findViewById<TextView>(R.id.content)
        text.text = agreementPrivacyTips
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        text.movementMethod = LinkMovementMethod.getInstance()
        val confirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        val cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        confirm.setOnClickListener {
            dialog.dismiss()
            positiveListener?.onConfirm()
        }
        cancel.setOnClickListener {
            dialog.dismiss()
            // Cancel closes the splash without storing consent, so the dialog appears again on the
            // next launch.
            finishAfterTransition()
        }
        dialog.show()
        return true
    }

    /**
     * Being an inner class lets the handler reach the activity's startActivity, mContext and
     * isFinishing.
     */
    private inner class Handler : android.os.Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Skipped when the app-init reply has already opened MainActivity.
            if (msg.what == 1 && !isFinishing) {
                startActivity(Intent(mContext, MainActivity::class.java))
                finish()
            }
        }
    }
}
