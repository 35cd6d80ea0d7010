/*
 * Builds and runs the payment screen for renting a game account: the user picks a rental length
 * and hour count, a payment channel and agrees to the lease terms, then the order is placed
 * through the presenter. initView finds the views and wires every click listener and result
 * observer; initData then reads the GameDetailsBean extra, fills in prices and programmatically
 * clicks the day option so one length is preselected. The length listeners, count buttons and pay
 * button share the fields hire_hour, count, payType and isChecked. Presenter results are told
 * apart by their num field and lead to the Alipay SDK, a WeChat PayReq, a direct success screen or
 * an H5 payment page.
 */
package com.mivilix.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.alipay.sdk.app.PayTask
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.activity.PayResultActivity
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.NewPayBean
import com.garrario.onegametrade.game.bean.PayResult
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.game.help.CenterImageSpan
import com.garrario.onegametrade.game.presenter.BuyOrderPresenter
import com.garrario.onegametrade.help.TencentHelp
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.kefu.H5PayActivity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 购买
 */
class BuyOrderActivity1 : BaseTitleActivity<BuyOrderPresenter>() {

    private var mTvTitle1: TextView? = null
    private var mIvGameicon: ImageView? = null
    private var mTvPlatname: TextView? = null
    private var tv_rent_price: TextView? = null
    private var mTvService: TextView? = null
    private var mTvRecharge: TextView? = null
    private var mLlHour: LinearLayout? = null
    private var mTvHourTitle: TextView? = null
    private var mTvHourAmount: TextView? = null
    private var mTvHourAmount1: TextView? = null
    private var mLlTenHour: LinearLayout? = null
    private var mTvTenHourTitle: TextView? = null
    private var mTvTenHourAmount: TextView? = null
    private var mTvTenHourAmount1: TextView? = null
    private var mLlDay: LinearLayout? = null
    private var mTvDayTitle: TextView? = null
    private var mTvDayAmount: TextView? = null
    private var mTvDayAmount1: TextView? = null
    private var mLlCount: LinearLayout? = null
    private var mIvDown: ImageView? = null
    private var mTvCount: TextView? = null
    private var mIvUp: ImageView? = null
    private var mTvPrice: TextView? = null
    private var mTvActualPrice: TextView? = null
    private var mTvAgreement: TextView? = null
    private var mTvPay: RoundTextView? = null
    private var mLinAliPay: LinearLayout? = null
    private var mIvAliPay: ImageView? = null
    private var mLinWechatPay: LinearLayout? = null
    private var mIvWechatPay: ImageView? = null
    /**
     * Game being rented, read from the "gameBean" extra in initData; most handlers force-unwrap
     * it, so they assume it was set.
     */
    private var data: GameDetailsBean? = null
    /**
     * Payment channel sent to the presenter as a string: 1 is the Alipay row, 2 the WeChat row;
     * initPayView draws the matching selection icons.
     */
    private var payType = 1
    /**
     * Agreement checkbox state, toggled by tapping the agreement text; the pay button refuses to
     * proceed while it is false.
     */
    private var isChecked = false
    /**
     * Rental length code set by the option rows: 1 for hourly, 10 for the ten-hour row, 24 for the
     * day row; only 1 is combined with count.
     */
    private var hire_hour = 1
    /**
     * Number of hours for the hourly option, kept between 1 and 5 by the down and up buttons; the
     * other options hide its row but leave the value unchanged.
     */
    private var count = 1

    companion object {
        /**
         * Opens this screen with the game passed as a Serializable extra under the key that
         * initData reads back.
         */
        fun toActivity(context: Context, data: GameDetailsBean?) {
            val intent = Intent(context, BuyOrderActivity1::class.java)
            intent.putExtra("gameBean", data)
            context.startActivity(intent)
        }

        /**
         * Message what-code the Alipay worker thread uses when posting its result back to
         * mHandler.
         */
        private const val SDK_PAY_ALI = 1
    }

    /**
     * 支付宝支付结果
     */
    private val mHandler = Handler(Looper.myLooper()!!) { msg ->
        when (msg.what) {

            SDK_PAY_ALI -> {
                // The map is the raw result of PayTask.payV2, sent from the worker thread in
                // aliPay; PayResult wraps it to read the status.
                val map = msg.obj as Map<String?, String?>
                val payResult = PayResult(map)
                // Only when the status string equals "9000" does the screen move on to the pay
                // result page for this game's cid; any other status is just logged.
                if ("9000" == payResult.getResultStatus()) {
                    PayResultActivity.toActivityForCid(mContext, data!!.gameinfo?.cid)
                }
                ILog.d("payresult", payResult.toString())
            }
        }
        // Returning false tells Handler the callback did not fully consume the message.
        false
    }

    override fun getPersenter(): BuyOrderPresenter {
        return BuyOrderPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy2_activity_buy_order1
    }

    override fun getTitleName(): String {
        return "支付订单"
    }

    /**
     * Must run before initData, which calls performClick on the day row and initPayView and so
     * relies on the views and listeners assigned here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mTvTitle1 = findViewById(R.id.tv_title1)
        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvPlatname = findViewById(R.id.tv_platname)
        tv_rent_price = findViewById(R.id.tv_rent_price)
        mTvService = findViewById(R.id.tv_service)
        mTvRecharge = findViewById(R.id.tv_recharge)
        mLlHour = findViewById(R.id.ll_hour)
        mTvHourTitle = findViewById(R.id.tv_hour_title)
        mTvHourAmount = findViewById(R.id.tv_hour_amount)
        mTvHourAmount1 = findViewById(R.id.tv_hour_amount1)
        mLlTenHour = findViewById(R.id.ll_ten_hour)
        mTvTenHourTitle = findViewById(R.id.tv_ten_hour_title)
        mTvTenHourAmount = findViewById(R.id.tv_ten_hour_amount)
        mTvTenHourAmount1 = findViewById(R.id.tv_ten_hour_amount1)
        mLlDay = findViewById(R.id.ll_day)
        mTvDayTitle = findViewById(R.id.tv_day_title)
        mTvDayAmount = findViewById(R.id.tv_day_amount)
        mTvDayAmount1 = findViewById(R.id.tv_day_amount1)
        mLlCount = findViewById(R.id.ll_count)
        mIvDown = findViewById(R.id.iv_down)
        mTvCount = findViewById(R.id.tv_count)
        mIvUp = findViewById(R.id.iv_up)
        mTvPrice = findViewById(R.id.tv_price)
        mTvActualPrice = findViewById(R.id.tv_actual_price)
        mTvAgreement = findViewById(R.id.tv_agreement)
        mTvPay = findViewById(R.id.tv_pay)
        mLinAliPay = findViewById(R.id.lin_ali_pay)
        mIvAliPay = findViewById(R.id.iv_ali_pay)
        mLinWechatPay = findViewById(R.id.lin_wechat_pay)
        mIvWechatPay = findViewById(R.id.iv_wechat_pay)
        // Both channel rows only change payType and redraw the selection icons; the channel is
        // read again when the pay button is pressed.
        mLinAliPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                payType = 1
                initPayView()
            }
        })
        mLinWechatPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                payType = 2
                initPayView()
            }
        })
        // Hourly option: highlights this row, resets the other two to the outlined style, shows
        // the count stepper and prices the order at count times the hourly rate.
        mLlHour?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLlHour?.setBackgroundResource(R.drawable.shape_ff3748_radius)
                mLlTenHour?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvTenHourTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvTenHourAmount?.setTextColor(Color.parseColor("#FF341D"))
                mLlDay?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvDayTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvDayAmount?.setTextColor(Color.parseColor("#FF341D"))
                // Without unkzinfo the Double need_rmb is formatted to two decimals; with unkzinfo
                // its string price is parsed and printed with Double.toString, e.g. "12.5" with
                // count 2 gives "25.0元".
                if (data!!.unkzinfo == null) {
                    mTvPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                    mTvActualPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                } else {
                    mTvPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                    mTvActualPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                }
                mLlCount?.visibility = View.VISIBLE
                // Hourly is the only option whose hour count comes from count when paying.
                hire_hour = 1
            }
        })
        // Ten-hour option: price is the hourly rate times 5 (rate 8.00 shows "40.00元"), the count
        // stepper is hidden and hire_hour becomes 10.
        mLlTenHour?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLlHour?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvHourTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvHourAmount?.setTextColor(Color.parseColor("#FF341D"))

                mLlTenHour?.setBackgroundResource(R.drawable.shape_ff3748_radius)
                mLlDay?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvDayTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvDayAmount?.setTextColor(Color.parseColor("#FF341D"))
                if (data!!.unkzinfo == null) {
                    mTvPrice?.text = String.format("%.2f", data!!.need_rmb?.times(5)) + "元"
                    mTvActualPrice?.text = String.format("%.2f", data!!.need_rmb?.times(5)) + "元"
                } else {
                    mTvPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(5).toString() + "元"
                    mTvActualPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(5).toString() + "元"
                }
                mLlCount?.visibility = View.GONE
                hire_hour = 10
            }
        })
        // Day option: price is the hourly rate times 10, the count stepper is hidden and hire_hour
        // becomes 24; initData clicks this row to make it the default.
        mLlDay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLlHour?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvHourTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvHourAmount?.setTextColor(Color.parseColor("#FF341D"))

                mLlTenHour?.setBackgroundResource(R.drawable.shape_6_radius_f2f2f2_line)
                mTvTenHourTitle?.setTextColor(Color.parseColor("#FF341D"))
                mTvTenHourAmount?.setTextColor(Color.parseColor("#FF341D"))

                mLlDay?.setBackgroundResource(R.drawable.shape_ff3748_radius)
                if (data!!.unkzinfo == null) {
                    mTvPrice?.text = String.format("%.2f", data!!.need_rmb?.times(10)) + "元"
                    mTvActualPrice?.text = String.format("%.2f", data!!.need_rmb?.times(10)) + "元"
                } else {
                    mTvPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(10).toString() + "元"
                    mTvActualPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(10).toString() + "元"
                }
                mLlCount?.visibility = View.GONE
                hire_hour = 24
            }
        })
        // Decrements count but never below 1, then recomputes both price fields the same way the
        // hourly option does.
        mIvDown?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (count > 1) {
                    count--
                    mTvCount?.text = count.toString()
                    if (data!!.unkzinfo == null) {
                        mTvPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                        mTvActualPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                    } else {
                        mTvPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                        mTvActualPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                    }
                }
            }
        })
        // Increments count up to 5; a press at 5 shows a toast and leaves count and prices as they
        // are.
        mIvUp?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (count < 5) {
                    count++
                    mTvCount?.text = count.toString()
                    if (data!!.unkzinfo == null) {
                        mTvPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                        mTvActualPrice?.text = String.format("%.2f", data!!.need_rmb?.times(count)) + "元"
                    } else {
                        mTvPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                        mTvActualPrice?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(count).toString() + "元"
                    }
                } else {
                    ToastUtils.show("时租最多5小时")
                }
            }
        })
        // Application name is inserted into the agreement title; a null result is replaced by an
        // empty string before concatenation.
        var appName = resources.getString(com.lxj.xpopup.R.string.app_name)
        if (appName == null) {
            appName = ""
        }

        val ssb = SpannableString("我已阅读并同意《" + appName + "资产租赁协议》")
        // The link span starts at index 7, just past the seven leading characters "我已阅读并同意", so it
        // covers the bracketed agreement title to the end of the string.
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF3748")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext,"https://portal.example/index.php/Index/view/?id=189742","资产租赁协议")
            }
        }, 7, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTvAgreement?.text = ssb
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the agreement
        // link would not open.
        mTvAgreement?.movementMethod = LinkMovementMethod.getInstance()

        // A tap on the text outside the link toggles agreement and swaps the left drawable between
        // the checked and unchecked icons.
        mTvAgreement?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isChecked = !isChecked
                if (isChecked) {
                    mTvAgreement?.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.resources.getDrawable(
                            R.mipmap.ic_login_check
                        ), null, null, null
                    )
                } else {
                    mTvAgreement?.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.resources.getDrawable(
                            R.mipmap.ic_login_un_check
                        ), null, null, null
                    )
                }
            }
        })
        // Shows the starting count of 1 before any stepper press.
        mTvCount?.setText(count.toString())
        // Does nothing if no game was loaded and stops with a toast until the agreement is
        // checked.
        mTvPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data == null) {
                    return
                }
                if (!isChecked) {
                    ToastUtils.show("请先阅读并同意协议")
                    return
                }
                // Games without unkzinfo are ordered by cid through account_get1, others by unid
                // through usernumget; the hour string is count for hourly (count 3 gives "3") and
                // otherwise hire_hour ("10" or "24").
                if (data!!.unkzinfo == null) {
                    mPersenter!!.account_get1(
                        data!!.gameinfo?.cid,
                        payType.toString(),
                        if (hire_hour == 1) (hire_hour * count).toString() else hire_hour.toString()
                    )
                } else {
                    mPersenter!!.usernumget(
                        data!!.unkzinfo!!.unid,
                        payType.toString(),
                        if (hire_hour == 1) (hire_hour * count).toString() else hire_hour.toString()
                    )
                }
            }
        })
        // Four observers are registered on the presenter, and each ignores results whose num does
        // not match its own case: 1 is an Alipay order string, 2 WeChat parameters, 3 a completed
        // order, 4 a payment URL.
        mPersenter!!.observe(object : LiveObserver<AliPayBean?>() {
            override fun onSuccess(data: BaseResult<AliPayBean?>?) {
                if (data == null || data.num != 1) return
                if (data.isOk) {
                    // The order string from the server is handed to aliPay, which runs the SDK off
                    // the main thread.
                    aliPay(data.data?.pay_str)
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<WechatPayBean?>() {
            override fun onSuccess(data: BaseResult<WechatPayBean?>?) {
                if (data == null || data.num != 2) return
                if (data.isOk) {
                    // The WeChat payment fields must be present here since they are
                    // force-unwrapped before building the PayReq.
                    wechatPay(data.data!!)
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
        // The parameter is named d so the activity's data field stays reachable for the cid below.
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(d: BaseResult<Any>?) {
                if (d == null || d.num != 3) return
                if (d.isOk) {
                    // Posts a login event on the "login" channel before going to the result page.
                    LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN, false))
                    PayResultActivity.toActivityForCid(mContext, data!!.gameinfo?.cid)
                } else {
                    ToastUtils.show(d.msg)
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<NewPayBean?>() {
            override fun onSuccess(data: BaseResult<NewPayBean?>?) {
                if (data == null || data.num != 4) return
                if (data.isOk) {
                    // Opens the returned pay URL in an H5 page and closes this screen, so back
                    // navigation does not return to the order form.
                    H5PayActivity.ToActivity(mContext, data.data!!.pay_url, false)
                    finish()
                } else {
                    ToastUtils.show(data.msg)
                }
            }
        })
        // Fires when a "wx_pay_success" value is posted on the bus and opens the result page;
        // observing with this activity as owner ties it to the screen's lifecycle.
        LiveDataBus.get().with("wx_pay_success", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(aBoolean: Boolean?) {
                    PayResultActivity.toActivityForCid(mContext, data!!.gameinfo?.cid)
                }
            })
    }

    /**
     * Redraws the two channel icons from payType; the views are force-unwrapped, so it must run
     * after initView.
     */
    private fun initPayView() {
        when (payType) {
            1 -> {
                mIvAliPay!!.setImageResource(R.mipmap.icon_pay_selected)
                mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            }

            2 -> {
                mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
                mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_selected)
            }

            3 -> {
                mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
                mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            }
        }
    }

    /**
     * Reads the game, builds the title with a tag image, fills all price labels, then selects the
     * day option and the default channel.
     */
    override fun initData() {
        if (intent != null) {
            data = intent.getSerializableExtra("gameBean") as GameDetailsBean?
            val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_custom_tag, null)
            (view.findViewById<View>(R.id.tagText) as AppCompatTextView).setText("1小时起租")
            val layoutRoot = LinearLayout(mContext).apply {
                setPadding(0, 0, 0, 0)
                addView(view)
            }
            val bitmap: Bitmap = CenterImageSpan.convertViewToBitmap(layoutRoot)
            val drawable: Drawable = BitmapDrawable(null, bitmap).apply {
                // Drawable bounds are taken from the layout's measured size so the image span
                // matches the rendered tag.
                setBounds(0, 0, layoutRoot.width, layoutRoot.height)
            }
            val mImageSpan = CenterImageSpan(drawable, 1)
            // 标题首个占位字符替换为标签图片
            val ss = SpannableString("x" + data!!.gameinfo!!.gamename1)
            // The span replaces the single placeholder character at index 0, leaving the game name
            // after it.
            ss.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTvTitle1?.text = ss
            GlideUtils.loadImg(
                data!!.gameinfo!!.gameicon,
                mIvGameicon,
                R.drawable.yhjy_ic_place_holder_game
            )
            // Rent-per-hour label always uses the game's need_rmb, even when unkzinfo supplies its
            // own price.
            tv_rent_price!!.text = data!!.need_rmb.toString() + "元/时"
            mTvPlatname!!.text = "安卓"
            // Without unkzinfo the service and recharge labels are fixed and prices come from
            // need_rmb; otherwise the server name, paid total (defaulting to "0") and unkzinfo's
            // string price are used.
            if (data!!.unkzinfo == null) {
                mTvService!!.text = "全区全服"
                mTvRecharge!!.text = "累充0元"
                mTvPrice!!.text = data!!.need_rmb.toString() + "元"
                mTvActualPrice!!.text = data!!.need_rmb.toString() + "元"

                mTvHourAmount?.text = data!!.need_rmb.toString() + "元"

                // Option prices use multipliers 5 and 10, and the struck-through list prices below
                // use 3, 15 and 30; with a rate of 2.00 the day row shows "¥20.00元" beside
                // "¥60.00元".
                mTvTenHourAmount?.text = "¥" + String.format("%.2f", data!!.need_rmb?.times(5)) + "元"

                mTvDayAmount?.text = "¥" + String.format("%.2f", data!!.need_rmb?.times(10)) + "元"

                mTvHourAmount1?.text = "¥" + String.format("%.2f", data!!.need_rmb?.times(3)) + "元"

                mTvTenHourAmount1?.text = "¥" + String.format("%.2f", data!!.need_rmb?.times(15)) + "元"

                mTvDayAmount1?.text = "¥" + String.format("%.2f", data!!.need_rmb?.times(30)) + "元"
            } else {
                mTvService!!.text = data!!.unkzinfo!!.servername
                mTvRecharge!!.text =
                    "累充" + (if (data?.unkzinfo?.paytotal != null) data?.unkzinfo?.paytotal else "0") + "元"
                // unkzinfo's need_rmb is a string, so it is concatenated as-is rather than
                // formatted.
                mTvPrice!!.text = data!!.unkzinfo!!.need_rmb + "元"
                mTvActualPrice!!.text = data!!.unkzinfo!!.need_rmb + "元"
                mTvHourAmount?.text = data!!.unkzinfo!!.need_rmb + "元"
                mTvTenHourAmount?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(5).toString() + "元"
                mTvDayAmount?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(10).toString() + "元"
                mTvHourAmount1?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(3).toString() + "元"
                mTvTenHourAmount1?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(15).toString() + "元"
                mTvDayAmount1?.text = data!!.unkzinfo!!.need_rmb?.toDouble()?.times(30).toString() + "元"
            }
            // Each list price label is re-set as a span with a strikethrough covering its full
            // text.
            val ssb = SpannableString(mTvHourAmount1?.text)
            ssb.setSpan(StrikethroughSpan(), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTvHourAmount1?.text = ssb

            val ssb1 = SpannableString(mTvTenHourAmount1?.text)
            ssb1.setSpan(StrikethroughSpan(), 0, ssb1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTvTenHourAmount1?.text = ssb1

            val ssb2 = SpannableString(mTvDayAmount1?.text)
            ssb2.setSpan(StrikethroughSpan(), 0, ssb2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTvDayAmount1?.text = ssb2
        }
        // Selecting the day row through its listener sets hire_hour to 24 and updates the price
        // labels from the data just loaded, so it must follow the data read above.
        mLlDay?.performClick()
        // With payType still at its initial 1, this marks the Alipay row as selected.
        initPayView()
    }

    override fun loadData() {
        // No request is needed to show the form, so the base screen is told loading succeeded at
        // once.
        loadSuccess()
    }

    // 支付宝支付
    private fun aliPay(orderInfo: String?) {
        // payV2 blocks until the user finishes in the SDK, so it runs on a new thread and its
        // result is posted back to mHandler on the main looper.
        val runnable: Runnable = object : Runnable {
            override fun run() {
                val alipay = PayTask(mActivity)
                // The second argument asks the SDK to show its loading indicator while paying.
                val result: Map<String, String> = alipay.payV2(
                    orderInfo,
                    true
                )
                // The result map travels as msg.obj and is cast back to a map in mHandler.
                val msg = Message()
                msg.what = SDK_PAY_ALI
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }
        val thread = Thread(runnable)
        thread.start()
    }

    // 微信支付
    private fun wechatPay(wechatPayBean: WechatPayBean) {
        // Copies the server's prepay fields one to one into a PayReq; the outcome arrives later
        // through the "wx_pay_success" bus event observed in initView.
        val request = PayReq()
        request.appId = wechatPayBean.appid
        request.partnerId = wechatPayBean.partnerid
        request.prepayId = wechatPayBean.prepayid
        request.packageValue = wechatPayBean.packageX
        request.nonceStr = wechatPayBean.noncestr
        // PayReq expects the timestamp as a string, so the numeric value is converted.
        request.timeStamp = wechatPayBean.timestamp.toString()
        request.sign = wechatPayBean.sign
        // Sends the request through the shared API instance held by TencentHelp.
        TencentHelp.iwxapi.sendReq(request)
    }
}
