/*
 * Collects a top-up amount, game password, server and role name for an account passed in by
 * intent, shows the discounted price, and submits the order through the presenter by Alipay,
 * WeChat or wallet balance. initView binds the views, the eight amount chips and the result
 * observers, and initData fills in the account fields from the VerifyAccountBean extra. pay()
 * checks the inputs and builds the request map. Presenter results return through LiveObservers
 * that each accept only their own num (1 Alipay, 2 WeChat, 3 wallet). Alipay's outcome returns on
 * mHandler, and WeChat's returns on the "wx_pay_success" bus key. The fields data, payType and
 * integralBean are shared by all these paths.
 */
package com.garrario.onegametrade.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.library.utils.ILog
import com.garrario.library.utils.KeyboardUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean
import com.garrario.onegametrade.game.adapter.StringAdapter
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.PayResult
import com.garrario.onegametrade.game.bean.VerifyAccountBean
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.game.presenter.RechargePresenter
import com.garrario.onegametrade.help.TencentHelp
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.CalcUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * Screen title and layout come from the BaseTitleActivity overrides below, and the
 * RechargePresenter is built with mActivity.
 */
class RechargeActivity : BaseTitleActivity<RechargePresenter>() {

    /**
     * Account being topped up, read in initData. calcPrice, the Alipay handler, the WeChat bus
     * observer and the wallet branch of pay() dereference it with !!, so those paths need initData
     * to have found the extra.
     */
    private var data: VerifyAccountBean? = null

    private var mTvGamename     : TextView? = null
    private var mTvPlatUsername : TextView? = null
    private var mTvPlatname     : RoundTextView? = null
    private var mTvPrice        : TextView? = null
    private var mTvMoney        : TextView? = null
    private var mTvServername   : RoundTextView? = null
    private var mTvNPayDiscount : TextView? = null

    private var mLinAliPay  : LinearLayout? = null
    private var mIvAliPay   : ImageView? = null
    private var mLinWechatPay  : LinearLayout? = null
    private var mIvWechatPay   : ImageView? = null
    private var mLinWalletPay : LinearLayout? = null
    private var mIvWalletPay  : ImageView? = null

    private var mEtPassword   : EditText? = null
    private var mEtQufu   : EditText? = null
    private var mEtJuese   : EditText? = null

    //        支付方式    1.支付宝支付  2.微信支付  3.余额支付
    private var payType = 1

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_recharge
    }

    override fun getTitleName(): String {
        return "首充号续充"
    }

    override fun getPersenter(): RechargePresenter {
        return RechargePresenter(mActivity)
    }

    private var mRecyclerView : RecyclerView? = null
    /**
     * Its text is the single source for the order amount: chip taps write into it, and every edit
     * resets the points deduction and recomputes both price labels.
     */
    var mEtAmount         : EditText? = null
    private var adapter       : StringAdapter?  = null
    /**
     * Points deduction whose m is subtracted in calcPrice and sent as "integral" by pay().
     * setIntegralView replaces null with a default bean, so after initData it is normally
     * non-null. It is public and the activity is handed to SelectIntegralClickListener.
     */
    var integralBean      : SelecteIntegralBean? = null
    private var mTvSelecteIntegal : TextView? = null
    private var mIvGameicon : ImageView? = null
    private var mTvWallet : TextView? = null
    /**
     * Preset amounts shown as chips. They are all at or above the 10 minimum enforced in pay().
     */
    var strings           :MutableList<String>? = null
    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerView = findViewById(R.id.recyclerView)
        mEtAmount = findViewById(R.id.et_amount)
        mTvSelecteIntegal = findViewById(R.id.tv_selecte_integal)
        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvGamename = findViewById(R.id.tv_gamename)
        mTvPlatUsername = findViewById(R.id.tv_plat_username)
        mTvPlatname = findViewById(R.id.tv_platname)
        mTvPrice = findViewById(R.id.tv_price)
        mTvMoney = findViewById(R.id.tv_money)
        mTvServername = findViewById(R.id.tv_servername)
        mTvNPayDiscount = findViewById(R.id.tv_n_pay_discount)

        mLinAliPay = findViewById(R.id.lin_ali_pay)
        mIvAliPay = findViewById(R.id.iv_ali_pay)
        mLinWechatPay = findViewById(R.id.lin_wechat_pay)
        mIvWechatPay = findViewById(R.id.iv_wechat_pay)
        mLinWalletPay = findViewById(R.id.lin_wallet_pay)
        mTvWallet = findViewById(R.id.tv_wallet)
        mIvWalletPay = findViewById(R.id.iv_wallet_pay)

        mEtPassword = findViewById(R.id.et_password)
        mEtQufu = findViewById(R.id.et_qufu)
        mEtJuese = findViewById(R.id.et_juese)

        // Four columns, so the eight presets form two rows.
        mRecyclerView?.layoutManager = GridLayoutManager(mContext,4)
        adapter = StringAdapter(R.layout.yhjy_item_recharge)
        mRecyclerView?.adapter = adapter

        mLinAliPay?.setOnClickListener { 
            payType = 1
            initPayView()
        }
        mLinWechatPay?.setOnClickListener { 
            payType = 2
            initPayView()
        }
        mLinWalletPay?.setOnClickListener {
            payType = 3
            initPayView()
        }
        findViewById<View>(R.id.tv_pay).setOnClickListener { pay() }
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Hides the keyboard before writing the chip value, so the field shows the new
                // amount without the keyboard in front of it. setText fires the TextWatcher below,
                // which recomputes the prices.
                KeyboardUtils.hideSoftInput(mContext,mEtAmount)
                val s = adapter.getItem(i) as String
                mEtAmount?.setText(s)
            }

        })
        mTvSelecteIntegal?.setOnClickListener(SelectIntegralClickListener(this))
        mEtAmount?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // The deduction is cleared first so setIntegralView installs a fresh default bean.
            // setPriceView then calculates with that bean rather than with a deduction chosen for
            // an earlier amount.
            override fun afterTextChanged(s: Editable) {

                integralBean = null
                setIntegralView()
                setPriceView(s.toString())
            }

        })

        // Each observer checks num so it acts only on results tagged for its own channel. On
        // success the server's pay_str is handed to the Alipay SDK.
        mPersenter?.observe(object : LiveObserver<AliPayBean>(){
            override fun onSuccess(data: BaseResult<AliPayBean>?) {
                if (data != null && data.num == 1){
                    if (data.isOk()){
                        aliPay(data.data?.pay_str)
                    }else{
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        // On success the server's signed fields are forwarded to the WeChat SDK via wechatPay.
        mPersenter?.observe(object : LiveObserver<WechatPayBean>(){
            override fun onSuccess(data: BaseResult<WechatPayBean>?) {
                if (data != null && data.num == 2){
                    if (data.isOk()){
                        wechatPay(data.data!!)
                    }else{
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        mPersenter?.observe(WalletPayObserver())

        // WeChat success does not come back through the presenter. Any value posted on this key,
        // true or false, opens the result page for data's cid while this activity's lifecycle is
        // active.
        LiveDataBus.get().with("wx_pay_success", Boolean::class.java).observe(this, Observer<Boolean>{
            PayResultActivity.toActivityForCid(mContext,data!!.cid)
        })
        strings = ArrayList()
        strings!!.add("10")
        strings!!.add("30")
        strings!!.add("50")
        strings!!.add("100")
        strings!!.add("500")
        strings!!.add("1000")
        strings!!.add("2000")
        strings!!.add("5000")
        adapter!!.setList(strings)
    }

    override fun initData() {
        if (intent != null){
            // Key "data" matches the one written by toActivity. A missing or null extra leaves
            // every account field blank.
            data = intent.getSerializableExtra("data") as VerifyAccountBean?
            if (data != null){
                GlideUtils.loadImg(data!!.gameicon,mIvGameicon,R.drawable.yhjy_ic_place_holder_game)
                mTvGamename?.text = data!!.gamename
                mTvPlatUsername?.text = data!!.plat_username
                mTvPlatname?.text = "安卓-"+data!!.platname
                // The discount is shown with the 折 suffix. calcPrice divides the same number by
                // 10, so "8" means paying 80% of the amount.
                mTvNPayDiscount?.text = data!!.n_pay_discount + "折"
                mTvPrice?.text = "0元"
                mTvMoney?.text = "0元"
                // Installs the default deduction bean and its label before any amount is typed.
                setIntegralView()
                val userCenter = MMkvUtils.getUserCenter()
                // Balance comes from the cached user center and is read once here. It is not
                // refreshed after a wallet payment.
                mTvWallet?.text = "余额支付（￥${userCenter.pingtaibi}）"
                if (!TextUtils.isEmpty(data!!.qufu)){
                    mEtQufu?.setText(data!!.qufu)
                }
                if (!TextUtils.isEmpty(data!!.juese)){
                    mEtJuese?.setText(data!!.juese)
                }
            }
        }

        // Runs even without data, so the initial payType 1 shows Alipay as selected.
        initPayView()
    }

    override fun loadData() {
        loadSuccess()
    }

    /**
     * Null becomes a new default bean with the prompt text. A chosen bean shows its deductible
     * amount m.
     */
    fun setIntegralView() {
        if (integralBean == null){
            integralBean = SelecteIntegralBean()
            mTvSelecteIntegal?.text = "选择积分抵扣"
        }else{
            mTvSelecteIntegal?.text = "可抵扣${integralBean!!.m}元"
        }
    }

    /**
     * The left label always echoes the typed amount. The payable label is filled only from 10
     * upward, the same minimum pay() enforces, so 5 shows "5元" and "0元".
     */
    fun setPriceView(str: String) {
        if (TextUtils.isEmpty(str)){
            mTvMoney?.text = "0元"
            mTvPrice?.text = "0元"
        }else{
            mTvPrice?.text = "${str}元"
            val dStr = str.toDouble()
            if (dStr >= 10){
                mTvMoney?.text = calcPrice(str).toString() + "元"
            }else{
                mTvMoney?.text = "0元"
            }
        }

    }

    /**
     * Payable = (amount − deduction m) × discount ÷ 10, computed through CalcUtils. Example:
     * amount 100, m 5, discount "8" gives (95 × 8) ÷ 10 = 76.0. An empty argument falls back to
     * the trimmed text of mEtAmount, and an empty amount returns 0.0.
     */
    private fun calcPrice(str : String = ""): Double {
        val price = str.ifEmpty { mEtAmount?.text.toString().trim { it <= ' ' } }
        if (TextUtils.isEmpty(price)) return 0.0
        var integralPrice = 0.0
        if (integralBean != null){
            integralPrice = integralBean!!.m
        }
        val translationPrice = price.toDouble()
        val total = CalcUtils.divide(CalcUtils.multiply(
            CalcUtils.sub(translationPrice,integralPrice), data!!.n_pay_discount!!.toDouble()),10.0)

        return total
    }

    /**
     * Behaves like a radio group: exactly one icon is marked selected for payType 1, 2 or 3. Any
     * other value leaves the icons as they were.
     */
    private fun initPayView() {
        if (payType == 1){
            mIvAliPay?.setImageResource(R.mipmap.icon_pay_selected)
            mIvWechatPay?.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay?.setImageResource(R.mipmap.icon_pay_unselected)
        }else if (payType == 2){
            mIvAliPay?.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay?.setImageResource(R.mipmap.icon_pay_selected)
            mIvWalletPay?.setImageResource(R.mipmap.icon_pay_unselected)
        }else if (payType == 3){
            mIvAliPay?.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay?.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay?.setImageResource(R.mipmap.icon_pay_selected)
        }
    }

    /**
     * 支付宝支付的handler
     * 由于异步回调不可以在子线程更新ui
     */
    private val SDK_PAY_ALI = 1
    /**
     * Bound to the looper of the thread creating the activity, which is the main thread, so its
     * callback can update UI and start activities. Returning false lets Handler.handleMessage run
     * afterwards as well.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = Handler(Looper.myLooper()!!, @SuppressLint("HandlerLeak")
    Handler.Callback { msg ->
        when (msg.what) {
            SDK_PAY_ALI -> {
                // payV2 returns its result as a string map, which PayResult wraps to expose
                // resultStatus.
                val map = msg.obj as Map<String, String>
                val payResult = PayResult(map)
                val resultStatus = payResult.resultStatus
                // Only a resultStatus of exactly "9000" opens the result page. Every other status
                // is only logged, so the user stays on this screen.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayResultActivity.toActivityForCid(mContext,data!!.cid)
                }
                ILog.d("payresult", payResult.toString())
            }
        }
        false
    })

    /**
     * Starts a new thread on each call, so repeated taps can run several PayTasks at once. The
     * result reaches the UI only through mHandler's SDK_PAY_ALI branch.
     */
    private fun aliPay(orderInfo: String?) {
        val runnable = Runnable {
            /**
             * 需要特别注意的是 这里的pay方法是同步的
             * 如果要做异步或者什么 需要把这个Task类给放在子线程去执行
             * 同时执行之后 在这里手动通过handle返回主线程更新ui
             */
            val alipay = PayTask(mActivity)
            val result = alipay.payV2(orderInfo, true) // 调用支付接口
            val msg = Message()
            msg.what = SDK_PAY_ALI
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * Copies the server-prepared order fields into a PayReq unchanged, except that timestamp is
     * turned into a string. The outcome arrives later on the "wx_pay_success" bus key, not as a
     * return value.
     */
    private fun wechatPay(data: WechatPayBean) {

        val request = PayReq()
        request.appId = data.appid
        request.partnerId = data.partnerid
        request.prepayId = data.prepayid
        request.packageValue = data.packageX
        request.nonceStr = data.noncestr
        request.timeStamp = data.timestamp.toString()
        request.sign = data.sign

        // 发送请求到微信
        TencentHelp.iwxapi!!.sendReq(request)
    }

    /**
     * Checks run in order: amount present, amount ≥ 10, password, server, role, then account data.
     * The first failure shows its toast and sends nothing.
     */
    private fun pay() {
        val amount = mEtAmount?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(amount)){
            ToastUtils.show("请输入充值金额")
            return
        }
        if (amount.toDouble() < 10){
            ToastUtils.show("最小充值金额10元")
            return
        }
        val password = mEtPassword?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(password)){
            ToastUtils.show("请输入游戏密码")
            return
        }
        val qufu = mEtQufu?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(qufu)){
            ToastUtils.show("请输入游戏区服")
            return
        }
        val juese = mEtJuese?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(juese)){
            ToastUtils.show("请输入角色名称")
            return
        }
        if (data == null){
            ToastUtils.show("数据异常")
            return
        }
        val params = HashMap<String,String>()
        params["cid"] = data!!.cid
        params["total"] = amount
        params["plat_username"] = data!!.plat_username
        params["password"] = password
        params["qufu"] = qufu
        params["juese"] = juese
        // Sent whenever a bean exists, which after setIntegralView includes the default bean with
        // its default m.
        if (integralBean != null){
            params["integral"] = integralBean!!.m.toString()
        }
        // The server codes differ from payType: Alipay (1) sends "2", WeChat (2) sends "3" and
        // wallet (3) sends "1". Each code goes to its matching presenter call, whose result comes
        // back under the num checked by that channel's observer.
        if (payType == 1){
            params["paytype"] = "2"
            mPersenter?.aliPay(params)
        }else if (payType == 2){
            params["paytype"] = "3"
            mPersenter?.wechatPay(params)
        }else if (payType == 3){
            params["paytype"] = "1"
            mPersenter?.walletPay(params)
            // Alipay and WeChat open the result page once they report success.
            PayResultActivity.toActivityForCid(mContext,data!!.cid)
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity and can only toast. It
     * handles results with num 3, the wallet channel.
     */
    class WalletPayObserver : LiveObserver<Any>(){
        override fun onSuccess(data: BaseResult<Any>?) {
            if (data != null && data.num == 3){
                if (data.isOk()){
                    ToastUtils.show("支付成功")
                }else{
                    ToastUtils.show(data.msg)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Stores the account under "data", the key initData reads back. A null account starts the
         * screen with empty account fields.
         */
        fun toActivity(context: Context, data: VerifyAccountBean?) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
