/*
 * Drives a two-pane coupon screen: a left menu of genres and a right list. The right list shows
 * either the point-exchange coupons from couponList or, for a chosen genre, paged game coupons
 * from selectCouponPlat. Every presenter reply reaches each observer registered through observe,
 * and each observer acts only on its own num code: 1 for the coupon list, 3 for the menu, 4 for
 * genre pages, 5 and 6 for the account lookup and exchange, and 9 for an account list. Exchanging
 * a coupon runs item click → myUsernum → account popup → getCouponByintegral → success popup.
 */
package com.garrario.onegametrade.coupon

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.coupon.adapter.ItemAdapter
import com.garrario.onegametrade.coupon.adapter.ItemAdapter1
import com.garrario.onegametrade.coupon.adapter.MenuAdapter
import com.garrario.onegametrade.coupon.bean.CouponCenterBean
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop
import com.garrario.onegametrade.task.pop.SelecteAccountPop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.XPopup

class NewCouponCenterFragment1 : BaseFragment<CouponCenterPresenter>() {
    private val mRecyclerViewMenu by lazy { findViewById<RecyclerView>(R.id.recyclerView_menu) }
    private val mRecyclerViewItem by lazy { findViewById<RecyclerView>(R.id.recyclerView_item) }
    private val recy_layout by lazy { findViewById<LinearLayout>(R.id.recy_layout) }
    private val menuAdapter by lazy {
        MenuAdapter(R.layout.yhjy_item_coupon_props_menu)
    }
    private val itemAdapter by lazy { ItemAdapter(R.layout.yhjy_item_coupon_props_item) }
    private val gameCouponAdapter by lazy { ItemAdapter1(R.layout.yhjy_item_coupon_props_item1) }
    /**
     * True while the coupon list has entries. In that case the menu carries an extra blank first
     * entry that stands for that list. Only the empty-list branch of the num 1 observer assigns
     * it, setting it false, so once false it stays false for the life of the fragment.
     */
    private var isShow = true

    /**
     * Page of selectCouponPlat results last asked for. It is reset to 1 on each genre change,
     * raised by load-more, and lowered again when a later page fails.
     */
    private var page = 1
    /**
     * Genre of the selected menu entry, reused by load-more to continue the same genre.
     */
    private var genreId: String? = null

    /**
     * Coupon chosen in the item list, kept until the account popup's exchange sends it with
     * getCouponByintegral.
     */
    var couponId: String? = null

    override fun getPersenter() = CouponCenterPresenter(mActivity)

    override fun initView() {
        loadStart()
        mPersenter?.couponList()
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Only num 1 replies, the answer to couponList, are handled here; the other codes
                // go to the observers added in initView1.
                if (data?.num == 1) {
                    if (data.isOk()) {
                        data.getData()?.let {
                            itemAdapter?.setList(data.data as ArrayList<CouponCenterBean>)
                        }
                        // An empty coupon list drops the blank menu entry: menuAdapter.show and
                        // the later num 3 reply both follow isShow.
                        if (itemAdapter.data.size == 0) {
                            isShow = false
                            menuAdapter.show = isShow
                        }
                        // Wiring and observer registration happen once, on the first successful
                        // reply. A failed first reply leaves both lists without adapters until
                        // loadData retries.
                        if (isFristLoading) {
                            initView1()
                        }
                        // Requested after initView1 so the num 3 observer already exists. Every
                        // successful couponList reply, including those from clicking the first
                        // menu entry, rebuilds the menu this way.
                        mPersenter?.getTabData()

                    } else {
                        loadFailure()
                    }
                }
            }
        })
    }

    /**
     * Guards initView1 so later couponList replies do not register the observers a second time,
     * which would make each reply handled twice.
     */
    private var isFristLoading = true
    fun initView1() {
        isFristLoading = false
        mRecyclerViewMenu.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mRecyclerViewMenu.adapter = menuAdapter

        mRecyclerViewItem.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        emptyView.findViewById<TextView>(R.id.ep_msg).text = "暂无内容"
        itemAdapter.setEmptyView(emptyView)
        mRecyclerViewItem.adapter = itemAdapter

        // Load-more waits for the user instead of firing automatically at the end, and is not
        // offered when the first page does not fill the list.
        gameCouponAdapter.loadMoreModule.isAutoLoadMore = false
        val emptyView2 = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        emptyView2.findViewById<TextView>(R.id.ep_msg).text = "暂无内容"
        gameCouponAdapter.setEmptyView(emptyView2)
        gameCouponAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        /**
         * Item左边点击显示的数据
         */
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            menuAdapter.data.forEach {
                // Only one entry is selected at a time: all flags are cleared before the clicked
                // one is set, then the whole list is redrawn.
                if (it.isS) {
                    it.isS = false
                }
            }
            menuAdapter.data[position].isS = true
            genreId = menuAdapter.data[position].genre_id
            menuAdapter.notifyDataSetChanged()
            if (isShow) {
                // With isShow true, position 0 is the blank entry and brings back the
                // point-exchange list; any other position starts that genre from page 1. Example:
                // clicking index 3 sets page = 1 and calls selectCouponPlat(genre of index 3, "",
                // 1), and the num 4 reply swaps the adapter.
                if (position==0) {
                    mRecyclerViewItem.adapter=itemAdapter
                    mPersenter?.couponList()
                }else{
                    page=1
                    mPersenter?.selectCouponPlat(menuAdapter.data[position].genre_id,"",page)
                }
            } else {
                page = 1
                mPersenter?.selectCouponPlat(
                    menuAdapter.data[position].genre_id,
                    "",
                    page
                )
            }
            // Shows the loading view beside the menu while the request for the clicked entry runs.
            doloading()
        }

        gameCouponAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CouponPlatBean
            NewGameDetailsActivity.toActivityForCid(mActivity, bean.cid)
        }

        itemAdapter.setOnItemClickListener { adapter, view, position ->
            if (!MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext)
                return@setOnItemClickListener
            }
            val bean = adapter.getItem(position) as CouponCenterBean
            if (MMkvUtils.getUserCenter() != null) {
                // Written as not-less-than so equal points pass: integral 100 with need_amount 100
                // goes on to myUsernum. A missing user center or too few points falls through to
                // the error popup.
                if (!(MMkvUtils.getUserCenter().integral.toDouble() < bean.need_amount)) {
                    couponId = bean.coupon_id
                    mPersenter!!.myUsernum()
                    return@setOnItemClickListener
                }
            }

            XPopup.Builder(mContext)
                .asCustom(UserNumgetErrPop(mContext, "提示", object :
                    UserNumgetErrPop.OnConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent(mContext, MainActivity::class.java)
                        // Asks MainActivity to open with the position extra "2".
                        intent.putExtra("position", "2");
                        startActivity(intent)
                    }

                }))
                .show()
        }

        gameCouponAdapter.loadMoreModule.setOnLoadMoreListener {
            //加载更多
            page++
            //添加数据
            mPersenter!!.selectCouponPlat(genreId, "", page)
        }

        /**
         * 左边菜单数据
         */
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Handles the getTabData reply that fills the left menu.
                if (data?.num == 3) {
                    if (data.isOk()) {
                        loadSuccess()
                        val bean = GenerBean()
                        bean.isS = true;
                        val list = data.data as ArrayList<GenerBean>
                        // The selected blank entry is put at index 0 to stand for the coupon list
                        // already shown. Without it, the first genre is selected and its page 1 is
                        // loaded at once, since the coupon list is empty.
                        if (isShow) {
                            list.add(0, bean)
                            list.let {
                                menuAdapter?.setList(list)
                            }
                        } else {
                            list[0].isS = true
                            genreId = list[0].genre_id
                            page = 1
                            menuAdapter?.setList(list)
                            mPersenter?.selectCouponPlat(
                                menuAdapter.data[0].genre_id,
                                "",
                                page
                            )
                        }


                    } else {
                        loadFailure()
                    }
                }

            }
        })

        /**
         * 点击左边获取数据
         */
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data?.num == 4) {
                    // Every num 4 reply swaps the right list to game coupons and ends the running
                    // load-more before the result is checked. This way a failed request does not
                    // leave load-more stuck in its loading state.
                    mRecyclerViewItem?.adapter = gameCouponAdapter
                    gameCouponAdapter.loadMoreModule.loadMoreComplete()

                    if (data.isOk()) {
                        loadSuccess()
                        // Page 1 replaces the list; later pages append. An empty later page marks
                        // load-more as finished and skips the rest.
                        if (page == 1) {
                            gameCouponAdapter?.setList(data.data as ArrayList<CouponPlatBean>?)
                        } else {
                            if (!data.hasData()) {
                                //没有更多数据
                                gameCouponAdapter.loadMoreModule.loadMoreEnd()
                                return
                            } else {
                                gameCouponAdapter?.addData(data.data as ArrayList<CouponPlatBean>)
                            }
                        }
                    } else {
                        // A failed page is asked for again by the next load-more.
                        if (page > 1) page--
                        loadFailure()
                    }
                }
            }

        })

        /**
         * 查询用户账号
         */
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // num 5 answers myUsernum with the user's accounts; num 6 answers the exchange
                // sent from the account popup.
                if (data?.num == 5) {
                    if (data.isOk()) {
                        // msg "ok" means accounts were returned to choose from, while "ok1" leads
                        // to indexMore2 instead. Any other message does nothing.
                        if ("ok" == data.msg) {
                            XPopup.Builder(mContext)
                                .asCustom(
                                    SelecteAccountPop(
                                        mContext,
                                        data.data as List<Any>,
                                        object : SelecteAccountPop.OnExchangeListener {
                                            override fun onExchange(gameId: String, id: String) {
                                                // Stored so the success popup after the num 6 reply
                                                // can show the chosen account.
                                                couponAccount = id
                                                mPersenter!!.getCouponByintegral(
                                                    gameId,
                                                    couponId
                                                )
                                            }
                                        }
                                    )
                                )
                                .show()
                        } else if ("ok1" == data.msg) {
                            mPersenter!!.indexMore2()
                        }
                    }
                } else if (data?.num == 6) {
                    //兑换游戏优惠券
                    if (data.isOk()) {
                        // Posts a LoginEvent on the "login" channel after a successful exchange,
                        // so its listeners are told.
                        LiveDataBus.get().with("login")
                            .setValue(LoginEvent(LoginEvent.LOGIN, false))

                        XPopup.Builder(mContext)
                            .asCustom(
                                CouponExchangeSuccessPop(
                                    mContext,
                                    couponAccount
                                )
                            )
                            .show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }

        })

        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Shows the account list popup only when the reply is successful and holds at
                // least one entry.
                if (data?.num == 9 && data.isOk()) {
                    if (data.getData() != null && (data.getData() as List<Any>).size > 0) {
                        XPopup.Builder(mContext)
                            .asCustom(
                                SelecteNoAccountPop(
                                    mContext,
                                    data.getData() as List<Any>,
                                    object : SelecteNoAccountPop.OnClickListener {
                                        // Opens a promotion page in H5Activity titled with the
                                        // given text.
                                        override fun onMoreAccount() {
                                            H5Activity.ToActivity(
                                                mContext,
                                                "https://promo.example/index.php/appnq",
                                                "限时福利"
                                            )
                                        }

                                        override fun onToGameDetails(cid: String) {
                                            // Opens game details for the chosen cid, tagged with
                                            // "coupon".
                                            NewGameDetailsActivity.toActivityForCid(
                                                mContext,
                                                cid,"coupon"
                                            )
                                        }
                                    }
                                )
                            )
                            .show()
                    }
                }
            }

        })

    }

    fun doloading() {
        Log.i("NewCouponCenter", "1");
        loadStart()
        // Clears the success flag kept by BaseFragment so the next reply's loadSuccess or
        // loadFailure decides the state.
        isSuccess = false
        // Assumes loadView sits in a RelativeLayout. The margins move the loading view to the
        // right of the menu so the menu stays visible: a menu 240 px wide with recy_layout at left
        // 0 and top 120 gives margins (240, 120, 0, 0).
        val loadParams = loadView!!.layoutParams as RelativeLayout.LayoutParams
        loadParams.setMargins(mRecyclerViewMenu.width + recy_layout.left, recy_layout.top, 0, 0)
    }

    /**
     * Reruns couponList. With isFristLoading already cleared, its reply refills the coupon list
     * and menu without wiring again.
     */
    override fun loadData() {
        loadStart()
        mPersenter?.couponList()
    }

    /**
     * Account picked in the account popup, shown by the exchange success popup.
     */
    private var couponAccount: String? = null
    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_coupon_center1
    }


}
