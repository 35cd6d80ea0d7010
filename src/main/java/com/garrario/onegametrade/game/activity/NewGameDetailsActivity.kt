/*
 * Shows one game listing and runs the claim, buy, collect, card and coupon actions on it. loadData
 * asks the presenter for the game info. Every reply comes back through the LiveObservers
 * registered in initView, and each observer ignores any result whose num it does not handle. On
 * success, the num-1 handler builds a NewGameDetailsHelp1 into `help`, whose data the later
 * handlers and click methods read. It then requests the card list and, unless type is "coupon",
 * the platform coupon list. The bottom button's label and state come from type, free,
 * need_integral, unkzinfo and cangettime, and the companion starters pick this screen or
 * NewGameDetailsActivity2 by AppConfig.mh_type.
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
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.help.NewGameDetailsHelp1
import com.garrario.onegametrade.game.pop.CardInfoPop
import com.garrario.onegametrade.game.pop.CardTipPop
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.pop.ReceiveAccountTenMinutesPop
import com.garrario.onegametrade.game.pop.ReceiveGameAccountSuccessPop
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.game.pop.UserNumgetPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.me.pop.CertificationTipPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.lxj.xpopup.XPopup

class NewGameDetailsActivity : BaseActivity<GameDetailsPresenter>() {

    /**
     * Taken from the "unid" extra and passed to gameinfo, setView, usernumget and the non-coupon
     * collection call; it stays null when the extra is missing.
     */
    private var unid: String? = null
    /**
     * Set from the time argument each time the getCard click runs.
     */
    var cardTime: String? = null
    var selecteCouponId: String? = null
    /**
     * Comes from the "cid" extra; when that is missing, the first successful game-info reply fills
     * it from gameinfo.cid, and the card, coupon, claim and collection requests use it.
     */
    private var cid: String? = null
    /**
     * Only ever passed to the gameinfo request.
     */
    private var scid: String? = null

    //如果是代金券就不显示礼包统计数量
    private var type: String? = ""
    /**
     * The base class keeps the returned presenter as mPersenter, which every request and observer
     * registration here goes through.
     */
    override fun getPersenter(): GameDetailsPresenter {
        return GameDetailsPresenter(mActivity)
    }

    /**
     * Remembered by the getCard click so that the num-11 account picker can later pair the chosen
     * account with this card.
     */
    public var selectedCardid: String? = null

    /**
     * Binds the bottom-bar and content views, then registers one observer per group of result
     * nums, so that replies arriving later find their handler already in place.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        linContent = findViewById<LinearLayout>(R.id.lin_content)
        scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        mTvCollection = findViewById<TextView>(R.id.tv_collection)
        mTvPay = findViewById<TextView>(R.id.tv_pay)
        tv_pay_l = findViewById<TextView>(R.id.tv_pay_l)
        tv_pay_r = findViewById<TextView>(R.id.tv_pay_r)
        tv_pay_bg = findViewById<RelativeLayout>(R.id.tv_pay_bg)
        // Handles num 1, the game detail reply: it builds the helper, sets the pay and collection
        // buttons, then starts the follow-up list requests.
        mPersenter.observe(object : LiveObserver<GameDetailsBean>() {
            override fun onSuccess(data: BaseResult<GameDetailsBean>?) {
                // A null result is dropped without changing the loading state.
                if (data == null) return
                when (data.num) {
                    1 -> {
                        if (data.isOk) {
                            loadSuccess()
                            // A cid passed in by the caller is kept; only a missing one is taken
                            // from the reply, and the !! calls throw if an ok reply has no data or
                            // gameinfo.
                            if (cid == null) cid = data.data!!.gameinfo!!.cid
                            // A fresh helper is made for every successful reply; setView receives
                            // the click listener and the current ids, and its returned lifecycle
                            // listener is what onPause, onDestroy and onBackPressed forward to.
                            help = NewGameDetailsHelp1()
                            onLifecycleListener = help!!.setView(
                                linContent,
                                mActivity, data.data, onClickListener, cid ?: "",
                                unid ?: "", type
                            )
                            //按钮显示逻辑
                            if (data.data?.type == 2) {
                                // Type 2 is the buy case; userNumget sends type 2 to
                                // BuyOrderActivity instead of claiming.
                                mTvPay?.text = "立即购买"
                            } else if (data.data?.type == 3) {
                                // Type 3 only relabels the button and leaves the side views as
                                // they are.
                                mTvPay?.text = "免费领号"
                            } else if (data.data?.type == 4) {
                                // For type 4, free == 1 takes priority over any need_integral
                                // value and shows the free label.
                                if (data.data?.free == 1) {
                                    tv_pay_l?.visibility = View.GONE
                                    tv_pay_r?.visibility = View.GONE
                                    mTvPay?.text = "免费领号"
                                } else {
                                    // A non-empty need_integral shows a points price, for example
                                    // "100" becomes "100积分", with both side views shown around it.
                                    if (!TextUtils.isEmpty(data.data?.need_integral)) {
                                        mTvPay?.setTextColor(Color.parseColor("#FFFF4B"))
                                        mTvPay?.let {
                                            it.text = data.data?.need_integral + "积分"
                                        }
                                        tv_pay_l?.visibility = View.VISIBLE
                                        tv_pay_r?.visibility = View.VISIBLE
                                    } else {
                                        tv_pay_l?.visibility = View.GONE
                                        tv_pay_r?.visibility = View.GONE
                                        mTvPay?.text = "免费领号"
                                    }
                                }
                            } else {
                                // Any other type, including a null type, falls back to the
                                // free-claim label with the side views hidden.
                                tv_pay_l?.visibility = View.GONE
                                tv_pay_r?.visibility = View.GONE
                                mTvPay?.text = "免费领号"
                            }
                            // This runs after the type branch, so in coupon mode it replaces that
                            // label; the unkzinfo and cangettime blocks below can still overwrite
                            // it.
                            if ("coupon" == type) {
                                tv_pay_l?.visibility = View.GONE
                                tv_pay_r?.visibility = View.GONE
                                mTvPay?.text = "我的道具"
                            }
                            //收藏逻辑
                            if (data.data?.is_collection() == 0) {
                                // An is_collection() of 0 gives the uncollected look and any other
                                // value the collected one; the num-12 handler uses the same two
                                // styles when it toggles.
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
                            //控制按钮显示隐藏
                            if (null != data.data && null != data.data?.unkzinfo) {
                                // Status "3" disables both the text and its background and labels
                                // the listing as taken; this overrides every label set above.
                                if ("3" == data.data?.unkzinfo!!.status) {
                                    tv_pay_r?.visibility = View.GONE
                                    tv_pay_l?.visibility = View.GONE
                                    mTvPay?.text = "已被领取"
                                    mTvPay?.isEnabled = false
                                    tv_pay_bg?.isEnabled = false
                                    tv_pay_bg?.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
                                } else {
                                    // Any other status re-enables the button but also hides the
                                    // side views, so a points price loses its side views whenever
                                    // unkzinfo is present.
                                    tv_pay_r?.visibility = View.GONE
                                    tv_pay_l?.visibility = View.GONE
                                    mTvPay?.isEnabled = true
                                    tv_pay_bg?.isEnabled = true
                                    tv_pay_bg?.setBackgroundResource(R.drawable.shape_big_radius_10eba4_0bcea2)
                                }
                            }
                            // A type-4 listing with a future cangettime shows its opening time
                            // instead of the price; the same check in userNumget blocks claiming
                            // until then.
                            if (data.data != null && data.data?.type == 4) {
                                if (null != data.data?.unkzinfo) {
                                    if (!TextUtils.isEmpty(data.data?.unkzinfo!!.cangettime)) {
                                        // cangettime is read as seconds since the epoch; a
                                        // non-numeric value makes parseLong throw.
                                        val cangettime = java.lang.Long.parseLong(
                                            data.data?.unkzinfo!!.cangettime!!
                                        )
                                        // The comparison is made in seconds; for example, a
                                        // cangettime 600 seconds ahead of the current time passes
                                        // and the label shows that moment.
                                        if (cangettime > System.currentTimeMillis() / 1000) {
                                            // The formatter takes milliseconds, hence the
                                            // multiplication by 1000.
                                            val toDate = TimeUtils.getDateToString(
                                                cangettime * 1000,
                                                "MM月dd日 HH:mm"
                                            )
                                            // userNumget shows this exact text as a toast when the
                                            // button is pressed early.
                                            mTvPay?.text = toDate + "上架"
                                            tv_pay_l?.visibility = View.GONE
                                            tv_pay_r?.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                            // Coupon mode skips the platform coupon list, but the card list is
                            // requested in every mode.
                            if ("coupon" != type)
                                mPersenter.getPlatCouponList(cid)
                            mPersenter.gameCardList(cid)
                        } else {
                            // A reply with isOk false switches to the failure state, and no
                            // follow-up requests are made.
                            loadFailure()
                        }
                    }
                    else -> {

                    }
                }
            }
        })
        mPersenter.observe(initViewCardObserver(this))
        // Handles num 3, the result of claiming an account: a success popup on isOk, otherwise a
        // popup chosen by data.state.
        mPersenter.observe(object : LiveObserver<AccountBean>() {
            override fun onSuccess(data: BaseResult<AccountBean>?) {
                if (data == null) return
                when (data.num) {
                    3 -> {
                        if (data.isOk) {
                            // The "全区全服" text is used when the helper, its data, unkzinfo or
                            // gameinfo is missing; otherwise unkzinfo.servername is used, or ""
                            // when that is null.
                            val servername =
                                if (help == null || help!!.data == null || help!!.data?.unkzinfo == null || help!!.data?.gameinfo == null)
                                    "全区全服"
                                else {
                                    if (help!!.data?.unkzinfo?.servername != null) {
                                        help!!.data?.unkzinfo?.servername
                                    } else {
                                        ""
                                    }
                                }
                            // Without loaded game data no popup is shown, even though the claim
                            // succeeded.
                            if (help == null || help!!.data == null) {
                                return
                            }
                            // Types 3, 5 and 4 show the same success popup with the claimed
                            // account, game name, server name and platform name; any other type
                            // shows nothing.
                            if (help!!.data?.type == 3) {
                                XPopup.Builder(mContext).asCustom(
                                    ReceiveGameAccountSuccessPop(
                                        mContext,
                                        data.data,
                                        help!!.data?.gameinfo!!.gamename,
                                        servername,
                                        if (help!!.data?.gameinfo != null) help!!.data?.gameinfo!!.platname else null
                                    )
                                ).show()
                            } else if (help!!.data?.type == 5) {
                                XPopup.Builder(mContext).asCustom(
                                    ReceiveGameAccountSuccessPop(
                                        mContext,
                                        data.data,
                                        help!!.data?.gameinfo!!.gamename,
                                        servername,
                                        if (help!!.data?.gameinfo != null) help!!.data?.gameinfo!!.platname else null
                                    )
                                ).show()
                            } else if (help!!.data?.type == 4) {
                                XPopup.Builder(mContext).asCustom(
                                    ReceiveGameAccountSuccessPop(
                                        mContext,
                                        data.data,
                                        help!!.data?.gameinfo!!.gamename,
                                        servername,
                                        if (help!!.data?.gameinfo != null) help!!.data?.gameinfo!!.platname else null
                                    )
                                ).show()
                            }
                        } else {
                            // Failure states include ones starting with "ok"; each one picks a
                            // different popup, and the "ok1" popup reads help!! for the game name.
                            if ("ok1" == data.state) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        UserNumgetPop(
                                            mContext,
                                            2,
                                            help!!.gamename ?: "",
                                            "",
                                            "",
                                            false,
                                            false,
                                            null
                                        )
                                    ).show()
                            } else if ("ok2" == data.state) {
                                XPopup.Builder(mContext)
                                    .asCustom(ReceiveAccountTenMinutesPop(mContext)).show()

                            } else if ("err1" == data.state) {
                                // The listener for the error popup is built by
                                // initViewUserNumgetErrListener with this activity.
                                XPopup.Builder(mContext)
                                    .asCustom(UserNumgetErrPop(mContext, initViewUserNumgetErrListener(this@NewGameDetailsActivity)))
                                    .show()
                            } else if ("ok3" == data.state) {
                                // The certification prompt cannot be closed with the back key but
                                // can be closed by tapping outside it.
                                XPopup.Builder(mContext).isViewMode(true)
                                    .dismissOnBackPressed(false) //点击返回键不关闭
                                    .dismissOnTouchOutside(true)
                                    .asCustom(
                                        CertificationTipPop(
                                            mContext,
                                            initViewCertificationListener(this@NewGameDetailsActivity)
                                        )
                                    ).show()
                            } else {
                                // Any other state simply shows the server message.
                                ToastUtils.show(data.msg)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // Handles num 4: on success it posts a LoginEvent to the "login" channel of LiveDataBus,
        // then opens CouponEveryDayShowActivity with the reply data cast to a list.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    4 -> {
                        if (data.isOk) {
                            LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN,false)
                            CouponEveryDayShowActivity.ToActivity(
                                mContext,
                                data.data as List<RedeemBanner>?
                            )
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        // Handles num 5 by adding up PlatCouponBean amounts into the helper's props count; a
        // failed reply leaves the count untouched.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    5 -> {
                        if (data.isOk) {
                            // The data is cast to a list before its size is checked, so a non-list
                            // payload would throw here.
                            if (null != data.data && ((data.data as List<Any?>?)?.size ?: 0) > 0) {
                                var num = 0
                                val list = data.data as List<PlatCouponBean?>?
                                if (null != list) {
                                    for (bean in list) {
                                        // Null beans and null amounts count as 0; for example,
                                        // amounts 2, null and 3 give "5".
                                        num += bean?.amount ?: 0
                                    }
                                }
                                help!!.setPorps(num.toString())
                                return
                            }
                            // An empty or null list shows "0"; help!! assumes the num-1 handler
                            // has already built the helper.
                            help!!.setPorps("0")
                        }
                    }
                }
            }
        })
        // Handles num 6, which offers an account picker, and num 7, which reports a claim.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    6 -> {
                        if (data.isOk) {
                            // The outcome is carried in msg, not state: "ok" means a list of
                            // accounts to pick from, and "ok1" means there is none.
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        CouponSelecteAccount2Pop(
                                            mContext,
                                            data.data as List<MyUsernumBean?>?,
                                            initViewCouponPlatListener(this@NewGameDetailsActivity)
                                        )
                                    ).show()
                            } else if ("ok1" == data.msg) {
                                // With no account, type 3 shows its own no-account popup, while
                                // other types call indexMore2 instead.
                                if (help != null && help!!.data?.type == 3) {
                                    XPopup.Builder(mContext).asCustom(SelecteNoAccountPop2(mContext))
                                        .show()
                                } else {
                                    mPersenter.indexMore2()
                                }
                            } else {
                                // A successful reply with any other msg shows a data-error toast.
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                    7 -> {
                        if (data.isOk) {
                            ToastUtils.show("领取成功")
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        mPersenter.observe(initViewAccountListObserver(this))
        // Handles num 9, a claim toast, and num 12, which toggles the collection state shown on
        // screen.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    9 -> if (data.isOk) {
                        ToastUtils.show("领取成功")
                    } else {
                        ToastUtils.show(data.msg)
                    }
                    12 -> {
                        // num 12 flips the local is_collection value and its style; the view is
                        // never reloaded from the server.
                        if (null == help) return
                        if (null != help!!.data && (0 == help!!.data?.is_collection())) {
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
                            // Reached both when the item was collected and when help.data is null;
                            // it marks the item uncollected and shows the cancel toast.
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
        // Handles num 10: on "ok" the picked account's unid and the game's cid are sent to
        // getcardyj; "ok1" falls back as in num 6.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    10 -> {
                        if (data.isOk) {
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        CouponSelecteAccount2Pop(
                                            mContext,
                                            data.data as List<MyUsernumBean?>?,
                                            object : CouponSelecteAccount2Pop.OnConfirmListener {
                                                override fun onConfirm(bean: MyUsernumBean) {

                                                    // gameinfo!! is read when the user confirms, not
                                                    // when the popup opens.
                                                    mPersenter.getcardyj(
                                                        bean.unid,
                                                        help!!.data?.gameinfo!!.cid
                                                    )
                                                }
                                            })
                                    ).show()
                            } else if ("ok1" == data.msg) {
                                if (help != null && help!!.data?.type == 3) {
                                    XPopup.Builder(mContext).asCustom(SelecteNoAccountPop2(mContext))
                                        .show()
                                } else {
                                    mPersenter.indexMore2()
                                }
                            } else {
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                    else ->{}
                }
            }
        })
        // Handles num 11: on "ok" the picked account is sent to getCard together with
        // selectedCardid, the card the last getCard click stored.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    11 -> {
                        if (data.isOk) {
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        CouponSelecteAccount2Pop(
                                            mContext,
                                            data.data as List<MyUsernumBean?>?,
                                            object : CouponSelecteAccount2Pop.OnConfirmListener {
                                                override fun onConfirm(bean: MyUsernumBean) {
                                                    mPersenter.getCard(
                                                        selectedCardid,
                                                        bean.unid,
                                                        help!!.data?.gameinfo!!.cid
                                                    )
                                                }
                                            })
                                    ).show()
                            } else if ("ok1" == data.msg) {
                                // With no account, NoAccountPop receives the game type as a
                                // string; a null type becomes "null".
                                XPopup.Builder(mContext)
                                    .asCustom(NoAccountPop(mContext, help!!.data?.type.toString()))
                                    .show()
                            } else {
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                    else ->{}
                }
            }
        })
        // Handles num 13, the card list, which fills the props list and, outside coupon mode, the
        // gift count.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data == null) return
                when (data.num) {
                    13 -> if (data.isOk) {
                        // This calls loadSuccess again, so the page shows as loaded even if it
                        // already was.
                        loadSuccess()
                        //绑定礼包相关数据
                        if ((null != data.data) && ((data.data as List<Any?>?)?.size ?: 0) > 0) {
                            // The data is cast to ArrayList, not just List; a non-empty list of 3
                            // cards sets the gift count to "3".
                            help!!.setGamePropsList(data.data as ArrayList<GameDetailsBean.Card>?)
                            if ("coupon" != type) {
                                help!!.setGiftCertificates(
                                    (data.data as List<GameDetailsBean.Card?>).size.toString()
                                )
                            }
                            return
                        }
                        // An empty or null list sets the gift count to "0" outside coupon mode; in
                        // coupon mode the gift count is never set, per the comment on type.
                        if ("coupon" != type) {
                            help!!.setGiftCertificates("0")
                        }
                    } else {
                        loadFailure()
                    }
                }
            }
        })

    }

    /**
     * Each missing extra becomes null; a null type is not "coupon", so it gets normal-mode
     * behaviour everywhere.
     */
    override fun initData() {
        if (null != intent) {
            unid = intent.getStringExtra("unid")
            cid = intent.getStringExtra("cid")
            scid = intent.getStringExtra("scid")
            type = intent.getStringExtra("type")
        }
    }

    /**
     * Shows the loading state, registers the download helper that onDestroy unregisters, then
     * requests game info, passing "1" as the last argument in coupon mode and "" otherwise.
     */
    override fun loadData() {
        statLoad()
        DownHelp.registerAria(mContext)
        if ("coupon" == type) {
            mPersenter.gameinfo(unid, cid, scid, "1")
        } else {
            mPersenter.gameinfo(unid, cid, scid, "")
        }
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_details3_new
    }


    /**
     * Every view field below is assigned in initView; help stays null until the first successful
     * num-1 reply, which is why the click methods check it first.
     */
    private var linContent: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var mTvCollection: TextView? = null
    private var mTvPay: TextView? = null
    /**
     * Returned by the helper's setView; it stays null until game info has loaded, so the lifecycle
     * forwards below do nothing before that.
     */
    private var onLifecycleListener: NewGameDetailsHelp1.OnLifecycleListener? = null
    var help: NewGameDetailsHelp1? = null
    private var tv_pay_l: TextView? = null
    private var tv_pay_r: TextView? = null
    private var tv_pay_bg: RelativeLayout? = null


    /**
     * The helper is paused after the activity's own onPause.
     */
    override fun onPause() {
        super.onPause()
        if (null != onLifecycleListener) {
            onLifecycleListener!!.onPause()
        }
    }

    /**
     * The helper is destroyed after super.onDestroy, and the DownHelp registration made in
     * loadData is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != onLifecycleListener) {
            onLifecycleListener!!.onDestroy()
        }
        DownHelp.unRegister(mContext)
    }

    /**
     * The helper is notified before super.onBackPressed, so it can react while the activity is
     * still open.
     */
    override fun onBackPressed() {
        if (null != onLifecycleListener) {
            onLifecycleListener!!.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * Takes a View, as layout click handlers do; it does nothing before data loads and sends
     * logged-out users to login.
     */
    fun collection(view: View?) {
        if (help == null || help!!.data == null) {
            return
        }
        if (!MMkvUtils.isLogin()) {
            startActivity(LoginActivity::class.java)
            return
        }
        if ("coupon" == type) {
            // Coupon mode sends 9 as the type and an empty unid; otherwise the listing's type is
            // sent, and type!! throws if it is null.
            mPersenter.collection(9, cid, "")
        } else {
            mPersenter.collection(help!!.data?.type!!, cid, unid)
        }
    }

    /**
     * Lets the button's background trigger the same claim path as the button text.
     */
    fun userNumgetbg(view: View?) {
        userNumget(mTvPay)
    }

    fun onBack1(view: View?) {
        finish()
    }

    /**
     * UserInfoUtil.login receives the callback that opens online support.
     */
    fun toKefu(view: View?) {
        UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)
            }
        })
    }

    /**
     * Decides what the main button does, in this order: load and login checks, buying for type 2,
     * opening MyCardActivity in coupon mode, then claiming.
     */
    fun userNumget(view: View?) {
        if (help == null || help!!.data == null) {
            return
        }
        if (!MMkvUtils.isLogin()) {
            startActivity(LoginActivity::class.java)
            return
        }
        if (help!!.data?.type == 2) {
            BuyOrderActivity.toActivity(mContext, help!!.data)
        } else if ("coupon" == type) {
            MyCardActivity.toActivity(mContext)
        } else {
            if (help!!.data?.type == 4) {
                // An empty cangettime or "0" means there is no opening time, so the time gate is
                // skipped.
                if (null != help!!.data?.unkzinfo && !TextUtils.isEmpty(help!!.data?.unkzinfo!!.cangettime) && ("0" != help!!.data?.unkzinfo!!.cangettime)) {
                    val cangettime = java.lang.Long.parseLong(help!!.data?.unkzinfo!!.cangettime!!)
                    // The time is compared in seconds, as in the num-1 handler; before the opening
                    // time the button's own label is shown and no request is sent.
                    if (System.currentTimeMillis() / 1000 < cangettime) {
                        ToastUtils.show(mTvPay!!.text.toString())
                        return
                    }
                }
            }
            // help was already checked above, so this block always runs.
            help?.let {
                if (help!!.data?.type == 4) {
                    // Free type-4 listings claim at once; paid ones first confirm the points cost,
                    // shown as "0" when need_integral is null.
                    if (help!!.data?.free == 1) {
                        mPersenter.usernumget(unid, cid)
                    } else {
                        XPopup.Builder(mContext)
                            .asCustom(
                                ConfirmUsernumgetPop(
                                    mContext,
                                    help!!.data?.need_integral ?: "0",
                                    object : ConfirmUsernumgetPop.OnConfirmListener {
                                        override fun onConfirm() {
                                            mPersenter.usernumget(unid, cid)
                                        }
                                    })

                            )
                            .show()
                    }
                } else {
                    // Every other type claims directly without confirmation.
                    mPersenter.usernumget(unid, cid)
                }
            }

        }
    }

    /**
     * Passed to the helper in setView, so the helper's card, coupon and tip actions call back into
     * this activity.
     */
    private val onClickListener: NewGameDetailsHelp1.OnClickListener1 = object : NewGameDetailsHelp1.OnClickListener1 {
        // Logged-out users go to login before anything is stored; cardTime and selectedCardid are
        // then saved for the account-picker replies.
        override fun getCard(time: String?, cardid: String?) {
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
                return
            }
            cardTime = time
            selectedCardid = cardid
            if (help!!.data != null) {
                // Platform id "3" first asks for the user's accounts; other platforms request the
                // card at once with an empty account id.
                if ("3" == help!!.data?.gameinfo!!.plat_id) {
                    mPersenter.myUsernum3()
                } else {
                    mPersenter.getCard(cardid, "", help!!.data?.gameinfo!!.cid)
                }
            }
        }

        // Asks for the account list only when the game has a non-empty cid; the helper and its
        // data are checked first.
        override fun allCard() {
            if (help == null || help!!.data == null) {
                return
            }
            if (!TextUtils.isEmpty(help!!.data?.gameinfo!!.cid)) {
                mPersenter.myUsernum2()
            }
        }

        override fun showCardTip() {
            XPopup.Builder(mContext).asCustom(CardTipPop(mContext)).show()
        }

        // CardInfoPop is built only when content is non-null.
        override fun showCardInfo(content: String?) {
            XPopup.Builder(mContext).asCustom(
                if (null != content) CardInfoPop(
                    mContext,
                    content
                ) else null
            ).show()
        }

        override fun platCouponList() {
            if (help != null && help!!.data != null) {
                // Uses the cid from flinfo, not the cid field used by the first coupon request,
                // and flinfo!! throws if flinfo is null.
                mPersenter.getPlatCouponList(help!!.data?.flinfo!!.cid)
            }
        }
    }

    /**
     * Every starter sends the same extras to NewGameDetailsActivity when AppConfig.mh_type is "1"
     * and to NewGameDetailsActivity2 otherwise; the extra keys match those initData reads.
     */
    companion object {
        fun toActivityForUid(context: Context, unid: String?) {
            if (AppConfig.mh_type.equals("1")) {
                val intent = Intent(context, NewGameDetailsActivity::class.java)
                intent.putExtra("unid", unid)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, NewGameDetailsActivity2::class.java)
                intent.putExtra("unid", unid)
                context.startActivity(intent)
            }
        }

        fun toActivityForCid(context: Context, cid: String?) {
            if (AppConfig.mh_type.equals("1")) {
                val intent = Intent(context, NewGameDetailsActivity::class.java)
                intent.putExtra("cid", cid)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, NewGameDetailsActivity2::class.java)
                intent.putExtra("cid", cid)
                context.startActivity(intent)
            }
        }

        fun toActivityForUidAndCid(context: Context, unid: String?, cid: String?) {
            if (AppConfig.mh_type.equals("1")) {
                val intent = Intent(context, NewGameDetailsActivity::class.java)
                intent.putExtra("unid", unid)
                intent.putExtra("cid", cid)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, NewGameDetailsActivity2::class.java)
                intent.putExtra("unid", unid)
                intent.putExtra("cid", cid)
                context.startActivity(intent)
            }
        }

        /**
         * A type of "coupon" switches this screen into coupon mode, which changes the button,
         * collection and list requests.
         */
        fun toActivityForCid(context: Context, cid: String?, type: String?) {
            if (AppConfig.mh_type.equals("1")) {
                val intent = Intent(context, NewGameDetailsActivity::class.java)
                intent.putExtra("cid", cid)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, NewGameDetailsActivity2::class.java)
                intent.putExtra("cid", cid)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }

        /**
         * Passes only scid, so unid and cid start as null; cid is then filled from the game-info
         * reply.
         */
        fun toActivityForScid(context: Context, scid: String?) {
            if (AppConfig.mh_type.equals("1")) {
                val intent = Intent(context, NewGameDetailsActivity::class.java)
                intent.putExtra("scid", scid)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, NewGameDetailsActivity2::class.java)
                intent.putExtra("scid", scid)
                context.startActivity(intent)
            }
        }
    }
}
