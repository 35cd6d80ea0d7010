/*
 * Shows one game listing's details and sets up its bottom action button, which can buy, claim,
 * rent or open the user's own items, based on what the presenter loads. The launch helpers put
 * unid, cid, scid and type into the Intent, initData reads them back, and loadData requests
 * gameinfo. The observer for num 1 then builds the page through NewGameDetailsHelp2, sets the
 * button state, and asks for platform coupons and the card list. Other observers each filter on
 * their own num and update the help's totals, the collection toggle or claim toasts. help and
 * onLifecycleListener exist only after a successful num 1 result, so later handlers check for them
 * or rely on them.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.download.DownHelp
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.help.NewGameDetailsHelp2
import com.garrario.onegametrade.game.pop.CardInfoPop
import com.garrario.onegametrade.game.pop.CardTipPop
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.me.pop.CertificationTipPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.mivilix.onegametrade.game.PayResultPop
import com.mivilix.onegametrade.game.activity.BuyOrderActivity1
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2
import com.lxj.xpopup.XPopup

class NewGameDetailsActivity2 : BaseActivity<GameDetailsPresenter>() {

    /**
     * Each launcher sends a different subset of extras. Any extra left out is read back as null in
     * initData, so a missing type becomes null, not "", and takes the non-coupon branches.
     */
    companion object {
        fun toActivityForUid(context: Context, unid: String?) {
            var intent = Intent(context, NewGameDetailsActivity2::class.java)
            intent.putExtra("unid", unid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?) {
            var intent = Intent(context, NewGameDetailsActivity2::class.java)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }

        fun toActivityForUidAndCid(context: Context, unid: String?,cid:String?) {
            var intent = Intent(context, NewGameDetailsActivity2::class.java)
            intent.putExtra("unid", unid)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }

        /**
         * This overload also passes type. Passing "coupon" makes loadData send "1" as the last
         * gameinfo argument and relabels the button to open the user's own items.
         */
        fun toActivityForCid(context: Context, cid: String?,type:String?) {
            var intent = Intent(context, NewGameDetailsActivity2::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
        fun toActivityForScid(context: Context, scid: String?) {
            var intent = Intent(context, NewGameDetailsActivity2::class.java)
            intent.putExtra("scid", scid)
            context.startActivity(intent)
        }

    }

    /**
     * Replaced by a fresh instance on every successful num 1 result, including the reload in
     * onResume. The num 5 and num 13 observers dereference it with !!, which relies on those
     * requests being sent only after it is assigned.
     */
    var help: NewGameDetailsHelp2? = null

    private var linContent: LinearLayout? = null
    private var scrollView: NestedScrollView? = null

    private var mTvCollection: TextView? = null
    private var mTvPay: TextView? = null

    private var tv_pay_l: TextView? = null
    private var tv_pay_r: TextView? = null
    private var tv_pay_bg: RelativeLayout? = null

    private var unid: String? = null
    private var cid: String? = null
    private var scid: String? = null
    /**
     * initData overwrites this default with getStringExtra, which can be null. Only equality with
     * "coupon" is tested, so null and "" behave the same.
     */
    private var type: String? = ""

    var selecteCouponId: String? = null

    /**
     * Returned by help.setView and used to forward pause, destroy and back events to the built
     * view.
     */
    private var onLifecycleListener: NewGameDetailsHelp2.OnLifecycleListener? = null

    /**
     * Stored by getCard before the card request is sent, so later result handling can read which
     * card and time were chosen.
     */
    var selectedCardid: String? = null
    var cardTime: String? = null


    override fun getPersenter(): GameDetailsPresenter {
        return GameDetailsPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_details2_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)

        linContent = findViewById(R.id.lin_content)

        scrollView = findViewById(R.id.scrollView)

        mTvCollection = findViewById(R.id.tv_collection)

        mTvPay = findViewById(R.id.tv_pay)
        tv_pay_l = findViewById(R.id.tv_pay_l)
        tv_pay_r = findViewById(R.id.tv_pay_r)

        tv_pay_bg = findViewById(R.id.tv_pay_bg)

        // Handles results tagged num 1. On isOk it takes cid from gameinfo when no cid extra was
        // given, so the coupon, card and collection requests that follow still have a cid.
        mPersenter!!.observe(object : LiveObserver<GameDetailsBean?>() {
            override fun onSuccess(data: BaseResult<GameDetailsBean?>?) {
                if (data != null) {
                    if (data.num == 1) {
                        if (data.isOk) {
                            loadSuccess()
                            if (cid == null) {
                                cid = data.data!!.gameinfo!!.cid
                            }
                            // setView receives onClickListener, so taps inside the built content
                            // call back into this activity. cid and unid are passed as "" when
                            // null.
                            help = NewGameDetailsHelp2()
                                onLifecycleListener = help!!.setView(
                                    linContent,
                                    mActivity,
                                    data.data,
                                    onClickListener,
                                    cid ?: "",
                                    unid ?: "",type
                                )

                                // The label is set first by listing type: 2 buys, 3 claims free, 4
                                // depends on free and need_integral, and any other type claims
                                // free. The blocks below overwrite it in order (coupon mode,
                                // claimed status, rent price, shelf time, mh_type), so the last
                                // one that matches wins.
                                if (data.data?.type == 2) {
                                    mTvPay?.text = "立即购买"

                                } else if (data.data?.type == 3) {

                                    mTvPay?.text = "免费领号"
                                } else if (data.data?.type == 4) {
                                    // Example: type 4 with free 0 and need_integral "50" shows
                                    // "50积分" in yellow with both side views visible. free 1 or an
                                    // empty need_integral shows the free-claim text with the side
                                    // views hidden.
                                    if (data.data?.free == 1) {

                                        tv_pay_l?.visibility = View.GONE
                                        tv_pay_r?.visibility = View.GONE
                                        mTvPay?.text = "免费领号"
                                    } else if (!TextUtils.isEmpty(data.data?.need_integral)) {

                                        mTvPay?.setTextColor(Color.parseColor("#FFFF4B"))
                                        mTvPay?.text = "${data.data?.need_integral}积分"

                                        tv_pay_l?.visibility = View.VISIBLE
                                        tv_pay_r?.visibility = View.VISIBLE

                                    } else {
                                        tv_pay_l?.visibility = View.GONE
                                        tv_pay_r?.visibility = View.GONE
                                        mTvPay?.text = "免费领号"
                                    }


                                } else {
                                    tv_pay_l?.visibility = View.GONE
                                    tv_pay_r?.visibility = View.GONE
                                    mTvPay?.text = "免费领号"
                                }

                                // Coupon mode replaces whatever the type branch chose with the
                                // own-items label.
                                if (type =="coupon"){
                                    tv_pay_l?.visibility = View.GONE
                                    tv_pay_r?.visibility = View.GONE
                                    mTvPay?.text ="我的道具"

                                }

                                // Only 0 counts as not collected. Any other value shows the gold
                                // collected style, the same styling the num 12 toggle applies.
                                if (data.data?.is_collection() == 0) {
                                    mTvCollection?.text = "收藏"
                                    mTvCollection?.setTextColor(Color.parseColor("#999999"))
                                    mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        resources.getDrawable(R.mipmap.ic_game_collection_unselect),
                                        null,
                                        null
                                    )
                                } else {
                                    mTvCollection?.text = "已收藏"
                                    mTvCollection?.setTextColor(Color.parseColor("#FFBE00"))
                                    mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        resources.getDrawable(R.mipmap.ic_game_collection_selected),
                                        null,
                                        null
                                    )
                                }

                                // Runs only when unkzinfo is present. Status "3" shows the claimed
                                // text and disables both the button and its background in grey.
                                // Any other status re-enables them with the green background but
                                // keeps the earlier label.
                                if (data.data != null) {
                                    if (data.data!!.unkzinfo != null) {
                                        if ("3" == data.data!!.unkzinfo!!.status) {

                                            tv_pay_r?.visibility = View.GONE
                                            tv_pay_l?.visibility = View.GONE
                                            mTvPay?.text = "已被领取"
                                            mTvPay?.isEnabled = false
                                            tv_pay_bg?.isEnabled = false
                                            tv_pay_bg?.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
                                        } else {

                                            tv_pay_r?.visibility = View.GONE
                                            tv_pay_l?.visibility = View.GONE
                                            mTvPay?.isEnabled = true
                                            tv_pay_bg?.isEnabled = true
                                            tv_pay_bg?.setBackgroundResource(R.drawable.shape_big_radius_10eba4_0bcea2)
                                        }
                                    }
                                }

                                if (data.data != null) {
                                    if (data.data!!.unkzinfo != null) {

                                        // A positive need_rmb means a rental, and this check comes
                                        // before the status test. A hire_time of "0" or a missing
                                        // one shows the price, for example 12.0 becomes "12.0元起租".
                                        // Otherwise hire_time is read as epoch seconds, multiplied
                                        // by 1000, and shown as the rented-until time with the
                                        // button made non-clickable. It must be a numeric string,
                                        // or toLong throws.
                                        if ((data.data?.need_rmb ?: 0.0) > 0) {
                                                var hire_time = data.data?.unkzinfo?.hire_time ?: "0"
                                                if (hire_time.equals("0")){

                                                mTvPay?.text = "${data.data?.need_rmb ?: 0.0}元起租"
                                                mTvPay?.setBackgroundResource(R.drawable.shape_big_radius_10eba4_0bcea2)
                                                mTvPay?.isClickable = true
                                                }else{

                                                    mTvPay?.text =
                                                        "租赁中（${
                                                            TimeUtils.getDateToString((data.data?.unkzinfo?.hire_time?.toLong() ?: 0L)
                                                                .times(1000), "yyyy-MM-dd HH:mm")
                                                        }）后可租"
                                                    mTvPay?.setBackgroundResource(R.drawable.shape_big_radius_c5c5c5)
                                                    mTvPay?.isClickable = false
                                                }


                                            } else if ("3" == data.data?.unkzinfo!!.status) {
                                            mTvPay?.text = "已被租"

                                            mTvPay?.isEnabled = false
                                            mTvPay?.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
                                        } else {
                                            mTvPay?.isEnabled = true
                                            mTvPay?.setBackgroundResource(R.drawable.shape_big_radius_10eba4_0bcea2)
                                        }
                                    }
                                }

                                // For type 4, cangettime is compared in seconds against
                                // currentTimeMillis divided by 1000. Example: a value one hour
                                // ahead shows that time followed by "上架", and userNumget later
                                // toasts this same label instead of claiming.
                                if (data.data != null) {
                                    if (data.data?.type == 4) {
                                        if (data.data?.unkzinfo != null&& !TextUtils.isEmpty(data.data?.unkzinfo!!.cangettime)) {
                                                if (System.currentTimeMillis() / 1000 < data.data?.unkzinfo!!.cangettime!!.toLong()) {
                                                    val timeToString = TimeUtils.getDateToString(data.data?.unkzinfo!!.cangettime!!.toLong() * 1000,"MM月dd日 HH:mm")
                                                    mTvPay?.text = "${timeToString}上架"
                                                    tv_pay_l?.visibility = View.GONE
                                                    tv_pay_r?.visibility = View.GONE
                                                }
                                        }
                                    }
                                }

                                // Coupon mode skips the platform coupon request, while the card
                                // list is always requested. Their replies arrive as num 5 and num
                                // 13, and both use the help assigned above.
                                if ("coupon" != type) {
                                    mPersenter!!.getPlatCouponList(cid)
                                }
                                mPersenter!!.gameCardList(cid)

                                // When mh_type is not "1", this replaces every label chosen above
                                // with the rent text. The enabled and background states set
                                // earlier stay as they were.
                                if (AppConfig.mh_type != "1") {
                                    mTvPay?.text = "立即租号"
                                }
                        } else {
                            loadFailure()
                        }
                    }
                }
            }
        })

        // These observer classes receive the activity itself, so they can read its public fields
        // such as selectedCardid, cardTime and help.
        mPersenter!!.observe(CardObserver(this))
        mPersenter!!.observe(AccountReceiveObserver(this))
        // Handles num 4. On success it posts a LoginEvent on the "login" bus channel and opens the
        // daily coupon screen with the returned list. On failure it toasts the server message.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null) {
                    if (data.num == 4) {
                        if (data.isOk) {
                            LiveDataBus.get()
                                .with("login")
                                .value = LoginEvent(LoginEvent.LOGIN, false)

                            CouponEveryDayShowActivity.ToActivity(mContext, data.data as List<*>?)

                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })

        // Handles num 5 only when isOk. It adds up the amount of every coupon, counting null items
        // or amounts as 0. Example: amounts 5, 10 and null give "15". Null or empty data gives
        // "0".
        mPersenter!!.observe(object : LiveObserver<Any?>() { //平台优惠卷
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null) {
                    if (data.num == 5 && data.isOk) {
                        if (data.data != null && (data.data as List<*>?)?.size!! > 0) {
                            var porps = 0
                            var list = data.data as List<PlatCouponBean?>?
                            list?.forEach { item ->
                                porps += item?.amount ?: 0
                            }

                            help!!.setPorps(porps.toString())
                        } else {
                            help!!.setPorps("0")
                        }
                    }
                }
            }
        })

        mPersenter!!.observe(CouponPlatObserver(this))

        mPersenter!!.observe(AccountListObserver(this))

        // num 9 reports a claim result. num 12 flips help.data's collection flag based on its
        // current value and restyles the button to match. It does nothing before help exists.
        mPersenter!!.observe(object : LiveObserver<Any?>() { //领取结果与收藏状态
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null) {
                    if (data.num == 9) {
                        if (data.isOk) {
                            ToastUtils.show("领取成功")
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    } else if (data.num == 12 && help != null) {
                        if (help!!.data?.is_collection() == 0) {
                            help!!.data?.set_collection(1)
                            ToastUtils.show("收藏成功")
                            mTvCollection?.text = "已收藏"
                            mTvCollection?.setTextColor(Color.parseColor("#FFBE00"))
                            mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.mipmap.ic_game_collection_selected),
                                null,
                                null
                            )
                        } else {
                            help!!.data?.set_collection(0)
                            ToastUtils.show("取消收藏成功")
                            mTvCollection?.text = "收藏"
                            mTvCollection?.setTextColor(Color.parseColor("#999999"))
                            mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.mipmap.ic_game_collection_unselect),
                                null,
                                null
                            )
                        }
                    }
                }
            }
        })

        mPersenter!!.observe(PopupResultObserver(this))
        mPersenter!!.observe(CouponAccountObserver(this))
        // Handles num 13, the card list. A non-empty list goes to help. Outside coupon mode the
        // gift count is set to the list size, for example 3 cards give "3", and an empty or null
        // list gives "0".
        mPersenter!!.observe(object : LiveObserver<Any?>() { //卡密列表
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null) {
                    if (data.num == 13) {
                        if (data.isOk) {
                            loadSuccess()
                            if (data.data != null && (data.data as List<*>?)?.size!! > 0) {
                                help!!.setGamePropsList(data.data as ArrayList<GameDetailsBean.Card>)
                                if ("coupon"!= type){
                                    help!!.setGiftCertificates((data.data as List<*>?)!!.size.toString())
                                }
                            } else {
                                if ("coupon"!= type){
                                    help!!.setGiftCertificates("0")
                                }
                            }
                        } else {
                            loadFailure()
                        }
                    }
                }
            }
        })
    }

    /**
     * Passed to help.setView, and every callback reads help.data, so none of them does anything
     * useful before the first successful load.
     */
    private val onClickListener: NewGameDetailsHelp2.OnClickListener1 =
        object : NewGameDetailsHelp2.OnClickListener1 {
            // Sends the user to login when signed out. Listings whose plat_id is "3" go through
            // myUsernum3. All others request the chosen card directly, with an empty middle
            // argument and the listing's cid.
            override fun getCard(time: String?, cardid: String?) {
                if (!MMkvUtils.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return
                }
                cardTime = time
                selectedCardid = cardid



                if (help!!.data != null) {
                    if ("3" == help!!.data!!.gameinfo!!.plat_id) {
                        mPersenter!!.myUsernum3()

                    } else {
                        mPersenter!!.getCard(cardid, "", help!!.data!!.gameinfo!!.cid)
                    }
                }
            }

            // Asks for myUsernum2 only when details are loaded and the listing's cid is non-empty.
            override fun allCard() {
                if (help != null && help!!.data != null) {
                    if (!TextUtils.isEmpty(help!!.data!!.gameinfo!!.cid)) {
                        mPersenter!!.myUsernum2()
                    }
                }
            }

            override fun showCardTip() {
                var builder=     XPopup.Builder(mContext)
                builder.asCustom(CardTipPop(mContext)).show()
            }

            override fun showCardInfo(content: String?) {
                var builder=     XPopup.Builder(mContext)
                builder.asCustom( content?.let { CardInfoPop(mContext, it) }).show()
            }

            // Uses flinfo.cid, which may differ from the activity's cid field.
            override fun platCouponList() {
                if (help != null && help!!.data != null) {
                    mPersenter!!.getPlatCouponList(help!!.data!!.flinfo!!.cid)
                }
            }
        }

    /**
     * Missing keys come back as null, overwriting the field defaults.
     */
    override fun initData() {
        if (intent != null) {
            unid = intent.getStringExtra("unid")
            cid = intent.getStringExtra("cid")
            scid = intent.getStringExtra("scid")
            type = intent.getStringExtra("type")
        }
    }

    /**
     * registerAria is paired with unRegister in onDestroy. Coupon mode sends "1" as the fourth
     * gameinfo argument, and every other mode sends "".
     */
    override fun loadData() {
        statLoad()
        DownHelp.registerAria(mContext)
        if (type == "coupon"){
            mPersenter!!.gameinfo(unid, cid, scid,"1")
        }else{
        mPersenter!!.gameinfo(unid, cid, scid,"")
        }
    }

    /**
     * Forwards the event only after setView has produced a listener, that is, after the first
     * successful load.
     */
    override fun onPause() {
        super.onPause()
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onDestroy()
        }
        DownHelp.unRegister(mContext)
    }

    /**
     * The listener is told before the default handling closes the screen.
     */
    override fun onBackPressed() {
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * Does nothing until details are loaded, and needs a login. Coupon mode sends 9 with an empty
     * unid. Otherwise the listing's type goes in through !!, so a null type throws. The response
     * is handled by the num 12 observer.
     */
    fun collection(view: View?) {
        if (help != null) {
            if (help!!.data != null) {
                if (!MMkvUtils.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return
                }

                if (this.type == "coupon") {
                    mPersenter!!.collection(9, cid, "")
                } else {
                    mPersenter!!.collection(help!!.data!!.type!!, cid, unid)
                }

            }
        }
    }

    /**
     * Routes taps on the button background into the same decision flow as the button.
     */
    fun userNumgetbg(view: View?) {

        userNumget(mTvPay)
    }

    fun onBack1(view: View?) {
        finish()
    }

    /**
     * Opens online support from inside UserInfoUtil.login's callback, so the support screen opens
     * only when that callback fires.
     */
    fun toKefu(view: View?) {
        UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)

            }
        })
    }

    /**
     * Set to true only just before the paid order screen opens. onResume consumes it once.
     */
    var isToPay = false

    /**
     * The flag is cleared before anything else, so the popup appears once per payment attempt. The
     * details are then reloaded in non-coupon mode, and the popup's action opens
     * MyUserNumActivity2.
     */
    override fun onResume() {
        super.onResume()
        if (isToPay) {
            isToPay = false
            mPersenter!!.gameinfo(unid, cid, scid,"")
            XPopup.Builder(mContext).asCustom(PayResultPop(mContext!!) {
                MyUserNumActivity2.toActivity(mContext)
            }).show()

        }
    }

    /**
     * Checks run in this order: login, type 2 buy order, a need_rmb other than 0.0 leading to a
     * real-name check then the paid order, coupon mode opening the user's cards, a future shelf
     * time leading to a toast, then a type 4 claim (direct when free, confirmed otherwise), and a
     * direct claim for every other type.
     */
    fun userNumget(view: View?) {
        if (help != null) {
            if (help!!.data != null) {
                if (!MMkvUtils.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return
                }
                if (help?.data?.type == 2) {
                    BuyOrderActivity.toActivity(mContext, this.help!!.data)
                    return
                }
                // A null need_rmb also compares unequal to 0.0, so it takes the paid branch too.
                if (help?.data?.need_rmb!=0.0){

                    // Real-name status needs a user center with cert_info whose real_name and
                    // idcard are both non-empty. Otherwise a popup offers the certification screen
                    // and the order is not opened.
                    if (MMkvUtils.getUserCenter() == null || MMkvUtils.getUserCenter()?.cert_info == null || TextUtils.isEmpty(
                            MMkvUtils.getUserCenter()?.cert_info?.real_name
                        ) || TextUtils.isEmpty(MMkvUtils.getUserCenter()?.cert_info?.idcard)
                    ) {
                        XPopup.Builder(mContext).isViewMode(true).dismissOnBackPressed(false)
                            .dismissOnTouchOutside(true)
                            .asCustom(CertificationTipPop(mContext, object : CertificationTipPop.OnConfirmListener {
                                override fun onConfirm() {
                                    CertificationActivity.toActivity(mActivity)
                                }
                            })).show()
                        return
                    }else{
                        isToPay = true
                        BuyOrderActivity1.toActivity(mContext, this.help!!.data)
                    }
                } else{


                if (this.type == "coupon") {
                    MyCardActivity.toActivity(mContext)
                    return
                }

                if (help?.data?.type == 4 &&help?.data?.unkzinfo!=null&& !TextUtils.isEmpty(help?.data?.unkzinfo!!.cangettime)) {
                    // A cangettime of "0" is treated as no shelf time and skips the wait check.
                    if ("0" != help?.data?.unkzinfo!!.cangettime) {

                        if (System.currentTimeMillis() / 1000 < help?.data?.unkzinfo!!.cangettime!!.toLong() ){

                            // Toasts the shelf-time label set on load instead of claiming early.
                            ToastUtils.show(mTvPay!!.text.toString())
                            return
                        }
                    }
                }

                if (help != null) {
                    if ((help!!.data?.type )?.equals(4) == true) {

                        if (help!!.data?.free == 1) {
                            mPersenter!!.usernumget(unid, cid)

                        } else {

                            // The integral cost falls back to "0" for display. The claim is sent
                            // only from the popup's confirm callback.
                            XPopup.Builder(mContext).asCustom(
                                ConfirmUsernumgetPop(
                                    mContext!!, help!!.data?.need_integral ?: "0"
                                ) { mPersenter!!.usernumget(unid, cid) }).show()

                        }



                    } else {

                        // Types other than 4 that reach this point claim directly with unid and
                        // cid.
                        mPersenter!!.usernumget(unid, cid)
                    }
                }



                }
            }
        }
    }
}
