/*
 * Runs a coupon center screen with a top banner, a row of coupons that can be bought with points,
 * a row of prop cards, and one vertical list. That vertical list shows either paged per-game
 * coupons or game search results. Every request goes through the presenter, and every reply
 * arrives at observers that act only on the result's num code: 0 hall, 1 coupon row, 4 coupon
 * pages, 5 account check, 6 exchange result, 7 game search, 8 one game's coupons, 9 account list.
 * The fields page, couponId and couponAccount carry state from one request to the reply that
 * follows it. A point exchange runs in this order: a tap, then myUsernum, then an account pick,
 * then getCouponByintegral, then a success popup.
 */
package com.garrario.onegametrade.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.adapter.CouponPropsAdapter
import com.garrario.onegametrade.coupon.adapter.NewCouponCenterGameCouponAdapter
import com.garrario.onegametrade.coupon.adapter.SearchGameAdapter
import com.garrario.onegametrade.coupon.bean.CouponCenterBean
import com.garrario.onegametrade.coupon.bean.CouponHallBean
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.game.activity.CardCencerActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.task.adapter.NewTaskCouponAdapter
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop
import com.garrario.onegametrade.task.pop.SelecteAccountPop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.KeyBoardListener
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.library.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * The activity keeps no list data of its own. Each list is filled only from presenter replies that
 * the observers registered in initView receive.
 */
class NewCouponCenterActivity1 : BaseTitleActivity<CouponCenterPresenter?>() {
    private var mIvDelete: ImageView? = null
    private var mTvCouponMore: TextView? = null
    private var mTvPropsMore: TextView? = null
    private var mTvEmptyView: TextView? = null
    private var scrollview: NestedScrollView? = null
    private var mLlCoupon: LinearLayout? = null
    private var mLlProps: LinearLayout? = null
    private var exchangeAdapter: NewTaskCouponAdapter? = null
    /**
     * The platform coupon page last asked for. Load-more raises it, clearing the search sets it
     * back to 1, and a failed later page lowers it again. The num 4 reply checks it to choose
     * between replacing the list and appending to it.
     */
    private var page = 1

    /**
     * gameCouponAdapter and searchGameAdapter take turns on mRecyclerViewSearch. Whichever reply
     * arrives last, num 4/8 or num 7, puts its adapter on that view.
     */
    private var gameCouponAdapter: NewCouponCenterGameCouponAdapter? = null
    private var searchGameAdapter: SearchGameAdapter? = null
    var mBanner: Banner<*, *>? = null
    private var mEtSearch: EditText? = null
    private var mRecyclerViewCoupon: RecyclerView? = null
    private var mRecyclerViewProps: RecyclerView? = null
    private var mRecyclerViewSearch: RecyclerView? = null
    /**
     * Set when a coupon's exchange button is tapped and the user has enough points. It is read
     * later, when an account is picked in the num 5 popup.
     */
    var couponId: String? = null
    /**
     * The username picked in the account popup. The success popup shows it after a num 6 reply.
     */
    var couponAccount: String? = null
    var propsAdapter: CouponPropsAdapter? = null

    override fun getPersenter(): CouponCenterPresenter? {
        return CouponCenterPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_coupon_center_new
    }

    /**
     * Binds the views, wires the listeners and registers all the result observers. Each observer
     * skips results whose num is not one of its own codes.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById(R.id.banner)
        mTvCouponMore = findViewById(R.id.tv_coupon_more)
        mTvPropsMore = findViewById(R.id.tv_props_more)
        scrollview = findViewById(R.id.scrollview)
        mLlCoupon = findViewById(R.id.ll_coupon)
        mLlProps = findViewById(R.id.ll_props)
        mRecyclerViewCoupon = findViewById(R.id.recyclerView_coupon)
        mRecyclerViewProps = findViewById(R.id.recyclerView_props)
        mRecyclerViewSearch = findViewById(R.id.recyclerView_search)
        mEtSearch = findViewById(R.id.et_search)
        mIvDelete = findViewById(R.id.iv_delete)
        mTvEmptyView = findViewById(R.id.tv_empty_view)
        mTvCouponMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NewTaskActivity.toActivity(mContext)
            }
        })
        mTvPropsMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                CardCencerActivity.toActivity(mContext)
            }
        })
        mEtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // With text and a visible cursor, this asks for matching games (num 7). With no text,
            // it reloads the first page of platform coupons (num 4) and shows the empty-state text
            // again.
            override fun afterTextChanged(editable: Editable) {
                val keyword = editable.toString()
                if (!TextUtils.isEmpty(keyword)) {
                    // Only search while the user is typing, not when text was set from a picked result
                    if (mEtSearch!!.isCursorVisible) {
                        mPersenter!!.couponGamelist(keyword)
                        mRecyclerViewSearch?.visibility = View.VISIBLE
                        mIvDelete?.visibility = View.VISIBLE
                        mTvEmptyView?.visibility = View.GONE
                    }
                } else {
                    // A picked search result hides the cursor. Clearing the box turns the cursor
                    // back on, so the next typing searches again.
                    if (!mEtSearch!!.isCursorVisible) {
                        mEtSearch!!.isCursorVisible = true
                    }
                    // Starting again at page 1 makes the num 4 reply replace the list rather than
                    // append to it. For example, after pages 1 to 3 have loaded, clearing the box
                    // shows only the fresh first page.
                    page = 1
                    mPersenter!!.selectCouponPlat("", "", page)
                    mIvDelete?.visibility = View.GONE
                    mTvEmptyView?.visibility = View.VISIBLE
                }
            }
        })

        // The search tip's offset inside the scroll view, taken from both screen positions. It is
        // filled in after layout through post; until then location[1] stays 0.
        val location = IntArray(2)
        findViewById<TextView>(R.id.tv_search_tip).post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_search_tip).getLocationOnScreen(location)
                val scrollLocation = IntArray(2)
                scrollview?.getLocationOnScreen(scrollLocation)
                // Example: the tip sits at screen y 900, the scroll view's top at 200, and scrollY
                // is 100. That gives 900 - (200 - 100) = 800, which is the tip's y inside the
                // scroll content.
                location[1] -= scrollLocation[1] - (scrollview?.scrollY ?: 0)
            }

        })

        KeyBoardListener.setListener(
            this,
            object : KeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    // Scrolls so the search tip ends up 20dp below the top of the scroll view.
                    // Nothing happens while the offset is still 0, that is, before the post has
                    // run.
                    if (location[1] > 0) {
                        scrollview?.smoothScrollTo(
                            0,
                            location[1] - DpUtils.dip2px(mContext, 20f)
                        );
                    }
                }

                override fun keyBoardHide(height: Int) {
                }
            })

        mIvDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clearing the text fires afterTextChanged's empty branch. That branch reloads the
                // first coupon page and hides this icon.
                mEtSearch?.setText("")
            }
        })
        // A horizontal row for coupons that can be exchanged for points. The num 1 reply fills it.
        var manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewCoupon?.layoutManager = manager
        exchangeAdapter = NewTaskCouponAdapter(R.layout.yhjy_item_task_coupon_new)
        mRecyclerViewCoupon?.adapter = exchangeAdapter
        exchangeAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Only the tv_next child acts. A user who is not logged in goes to login first. A
                // user who is logged in with points at or above need_amount stores the coupon id
                // and asks for game accounts (num 5).
                if (view.id == R.id.tv_next) {
                    if (!MMkvUtils.isLogin()) {
                        LoginActivity.toActivity(mContext)
                        return
                    }
                    val bean = adapter.getItem(i) as CouponCenterBean
                    // A null user center and a points total below need_amount both fall through to
                    // the popup that leads to the task screen. For example, integral 80 against
                    // need_amount 100 shows the popup, while 120 goes on to myUsernum.
                    if (MMkvUtils.getUserCenter() != null) {
                        if (!(MMkvUtils.getUserCenter().integral
                                .toDouble() < bean.need_amount)
                        ) {
                            couponId = bean.coupon_id
                            mPersenter!!.myUsernum()
                            return
                        }
                    }
                    XPopup.Builder(mContext)
                        .asCustom(UserNumgetErrPop(mContext, "提示",
                            object : UserNumgetErrPop.OnConfirmListener {
                                override fun onConfirm() {
                                    NewTaskActivity.toActivity(mContext)
                                }
                            })).show()
                }
            }
        })

        //礼券分类
        propsAdapter = CouponPropsAdapter(R.layout.yhjy_item_coupon_props)
        var propsManager = LinearLayoutManager(mContext)
        propsManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewProps?.layoutManager = propsManager
        mRecyclerViewProps?.adapter = propsAdapter
        // Opens game details for the tapped card's cid with the "coupon" tag. The adapter's data
        // list at the tapped position supplies the cid.
        propsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                NewGameDetailsActivity.toActivityForCid(
                    mActivity,
                    propsAdapter?.data?.get(i)!!.cid,
                    "coupon"
                )
            }
        })


//        线上游戏礼券列表
        mRecyclerViewSearch?.layoutManager = LinearLayoutManager(mContext)
        gameCouponAdapter = NewCouponCenterGameCouponAdapter(R.layout.yhjy_item_coupon_center_game_coupon_new)
        // Load-more is not started automatically. With the second setting, it is also not offered
        // when the first page does not fill the list.
        gameCouponAdapter!!.loadMoreModule.isAutoLoadMore = false
        // Each adapter gets its own inflated empty view, because one Android view cannot be
        // attached to two parents.
        val emtpyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        val tvTip = emtpyView.findViewById<TextView>(R.id.ep_msg)
        tvTip.text = "暂无内容"
        gameCouponAdapter!!.setEmptyView(emtpyView)
        gameCouponAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        searchGameAdapter = SearchGameAdapter(R.layout.yhjy_item_coupon_search1)
        val emtpyView1 = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        val tvTip1 = emtpyView1.findViewById<TextView>(R.id.ep_msg)
        tvTip1.text = "暂无内容"
        searchGameAdapter?.setEmptyView(emtpyView1)
        // Taps on a platform coupon row open that game's details by cid, without the "coupon" tag
        // that the prop cards pass.
        gameCouponAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val couponBean = adapter.getItem(i) as CouponPlatBean
                NewGameDetailsActivity.toActivityForCid(mActivity, couponBean.cid)
            }
        })

        // Moves to the next page before asking for it. The num 4 reply appends the items, or
        // lowers page again if the request fails.
        gameCouponAdapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                page++
                mPersenter!!.selectCouponPlat("", "", page)
            }
        })

        // The cursor is hidden before setText. The resulting afterTextChanged then sees a hidden
        // cursor and does not start a new search. After that, this asks for only the picked game's
        // coupons (num 8).
        searchGameAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                var bean = adapter.getItem(i) as GameListForGenerBean
                mEtSearch!!.isCursorVisible = false
                mEtSearch!!.setText(bean.gamename)
                mPersenter!!.selectCouponPlat(bean.gameid)
            }
        })

        // A num 0 reply marks loading as done and fills the prop cards from card_list. It builds
        // the banner from top_banner entries that have a non-empty pic. A banner whose entries all
        // lack pic stays visible with no images. A missing or empty top_banner hides the banner,
        // and a failed reply calls loadFailure.
        mPersenter!!.observe(object : LiveObserver<CouponHallBean?>() {
            override fun onSuccess(data: BaseResult<CouponHallBean?>?) {
                if (data != null && data.num == 0) {
                    if (data.isOk) {
                        loadSuccess()
                        propsAdapter!!.setList(data.data!!.card_list!!)
                        if (data.data!!.top_banner != null && data.data!!.top_banner!!.size > 0) {
                            var imgUrls = ArrayList<String>()
                            if (data.data!!.top_banner != null) {
                                for (bannerBean in data.data!!.top_banner!!) {
                                    if (!TextUtils.isEmpty(bannerBean.pic)) {
                                        imgUrls.add(bannerBean.pic!!)
                                    }
                                }
                            }
                            (mBanner as Banner<String?, BannerImageAdapter<String?>>)
                                .addBannerLifecycleObserver(mContext as LifecycleOwner)
                                .setIndicator(CircleIndicator(mContext))
                                .setAdapter(object : BannerImageAdapter<String?>(imgUrls) {
                                    // Each banner image loads through GlideUtils.loadCirleImg with
                                    // an 8dp value. The banner follows the activity's lifecycle
                                    // through the observer added above.
                                    override fun onBindView(
                                        holder: BannerImageHolder,
                                        data: String?,
                                        position: Int,
                                        size: Int
                                    ) {
                                        GlideUtils.loadCirleImg(
                                            data,
                                            holder.imageView,
                                            DpUtils.dip2px(mContext, 8f)
                                        )
                                    }
                                })
                        } else {
                            mBanner?.visibility = View.GONE
                        }
                    } else {
                        loadFailure()
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // A num 1 reply fills the coupon row. The whole section is hidden when the data is
                // null or empty, and is left as it was when the reply is not ok.
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        if (data.data == null || (data.data as Collection<*>).isEmpty()) {
                            mLlCoupon?.visibility = View.GONE
                        } else {
                            mLlCoupon?.visibility = View.VISIBLE
                            exchangeAdapter!!.setList(data.data as Collection<CouponCenterBean>)
                        }
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // For a num 5 reply, msg "ok" opens the account popup on the returned list.
                // Picking an account stores the username and exchanges the stored couponId for
                // that game (num 6). Msg "ok1" calls indexMore2 instead, and any other msg does
                // nothing.
                if (data != null && data.num == 5) {
                    if (data.isOk) {
                        if ("ok" == data.msg) {
                            //选择账号弹框
                            XPopup.Builder(mContext)
                                .asCustom(
                                    SelecteAccountPop(mContext, data.data as List<*>?,
                                        object : SelecteAccountPop.OnExchangeListener {
                                            override fun onExchange(
                                                gamename: String,
                                                username: String
                                            ) {
                                                couponAccount = username
                                                mPersenter!!.getCouponByintegral(
                                                    gamename,
                                                    couponId
                                                )
                                            }
                                        })).show()
                        } else if ("ok1" == data.msg) {
                            mPersenter!!.indexMore2()
                        }
                    }
                } else if (data != null && data.num == 6) {
                    if (data.isOk) {
                        LiveDataBus.get().with("login").setValue(
                            LoginEvent(
                                LoginEvent.LOGIN,
                                false
                            )
                        )
                        XPopup.Builder(mContext)
                            .asCustom(CouponExchangeSuccessPop(mContext, couponAccount))
                            .show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // A num 9 reply opens a popup only when the list has at least one entry. From that
                // popup the user can go to a game's details by cid or open an H5 page. A null or
                // empty list shows nothing.
                if (data != null && data.num == 9) {
                    if (data.isOk) {
                        if (data.data != null && (data.data as List<*>?)?.size!! > 0) {
                            //选择账号弹框
                            XPopup.Builder(mContext)
                                .asCustom(
                                    SelecteNoAccountPop(mContext, data.data as List<*>?,
                                        object : SelecteNoAccountPop.OnClickListener {
                                            override fun onToGameDetails(cid: String) {
                                                NewGameDetailsActivity.toActivityForCid(
                                                    mContext,
                                                    cid,
                                                    "coupon"
                                                )
                                            }

                                            override fun onMoreAccount() {
                                                H5Activity.ToActivity(
                                                    mContext,
                                                    "https://app.example/index.php/appnq",
                                                    "限时福利"
                                                )
                                            }
                                        })).show()
                        }
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // A num 7 reply puts the search adapter on the shared list. Null data becomes an
                // empty list, so that adapter's empty view shows.
                if (data != null && data.num == 7) {
                    if (data.isOk) {
                        mRecyclerViewSearch?.adapter = searchGameAdapter
                        if (data.data != null) {
                            searchGameAdapter?.setList(data.data as List<GameListForGenerBean?>?)
                        } else {
                            searchGameAdapter?.setList(ArrayList())
                        }
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // A num 4 reply puts the coupon adapter back on the shared list. It ends any
                // load-more in progress before looking at the result, so the footer leaves its
                // loading state even when the request fails.
                if (data != null && data.num == 4) {
                    mRecyclerViewSearch?.adapter = gameCouponAdapter
                    gameCouponAdapter!!.loadMoreModule.loadMoreComplete()
                    if (data.isOk) {
                        // Page 1 replaces the list. A later page with no data ends load-more and
                        // is not appended. For example, page 2 with ten items appends them, while
                        // an empty page 3 shows the end and leaves page at 3.
                        if (page == 1) {
                            gameCouponAdapter!!.setList(data.data as ArrayList<CouponPlatBean?>?)
                        } else {
                            if (!data.hasData()) {
                                gameCouponAdapter!!.loadMoreModule.loadMoreEnd()
                                return
                            }
                            gameCouponAdapter!!.addData(data.data as ArrayList<CouponPlatBean?>)
                        }
                    } else if (page > 1) {
                        // A failed page is asked for again by the next load-more.
                        page--
                    }
                } else if (data != null && data.num == 8) {
                    if (data.isOk) {
                        mRecyclerViewSearch?.adapter = gameCouponAdapter
                        if (data.data != null) {
                            gameCouponAdapter?.setList(data.data as List<CouponPlatBean?>?)
                            // All of the picked game's coupons are here: no page of other games follows.
                            gameCouponAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            gameCouponAdapter?.setList(ArrayList())
                        }
                    }
                }
            }
        })
    }

    override fun initData() {}
    /**
     * Shows the loading state and then sends three requests: the hall (num 0), the coupon row (num
     * 1) and the current page of platform coupons (num 4).
     */
    override fun loadData() {
        statLoad()
        mPersenter?.couponHall()
        mPersenter?.couponList()
        mPersenter!!.selectCouponPlat("", "", page)
    }

    override fun getTitleName(): String {
        return "礼券中心"
    }

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, NewCouponCenterActivity1::class.java))
        }
    }
}
