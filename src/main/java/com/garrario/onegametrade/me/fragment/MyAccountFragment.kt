/*
 * Shows a paged list of account entries and lets the user copy each entry's username, password or
 * download URL to the clipboard. Requests go through the presenter's getData with the current page
 * and the constructor's type. Results come back through two observers on the same presenter, which
 * filter on data.num: 1 carries list pages and 2 opens the coupon screen. initView must run before
 * loadData, because loadData uses the adapter that initView creates.
 */
package com.garrario.onegametrade.me.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.adapter.MyUserNumAdapter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView

/**
 * type defaults to 0 and is forwarded unchanged with every page request.
 */
class MyAccountFragment(private val type:Int = 0) : BaseFragment<MyUsernumPresenter>() {
    private var mRefreshLayout: SwipeRefreshLayout?=null
    private var mRecyclerView: RecyclerView?=null

    private var adapter: MyUserNumAdapter?=null
    /**
     * One-based page counter. Refresh resets it to 1 and load-more increments it before
     * requesting. The list observer reads it to choose between replacing and appending.
     */
    private var page = 1

    private var cardfuli = 0
    private var accountNum : String ?= null

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        adapter = MyUserNumAdapter(R.layout.yhjy_item_my_user_num_title_new)
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView!!.adapter = adapter
        val empty =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val epmsg = empty.findViewById<TextView>(R.id.ep_msg)
        epmsg.text = "暂无内容"
        adapter!!.setEmptyView(empty)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MyUsernumBean
            //复制
            if (view.id == R.id.tv_copy_account) {
                AppUtils.putTextIntoClip(
                    mContext,
                    bean.username
                )
            } else if (view.id == R.id.tv_copy_pass) {
                AppUtils.putTextIntoClip(
                    mContext,
                    bean.password
                )
            } else if (view.id == R.id.tv_copy_url) {
                // With no download URL, nothing is copied and a toast is shown instead.
                if (!TextUtils.isEmpty(bean.download_url)) {
                    AppUtils.putTextIntoClip(
                        mContext,
                        bean.download_url
                    )
                } else {
                    ToastUtils.show("此游戏暂无下载地址")
                }
            }
        }
        mRefreshLayout!!.setOnRefreshListener {
            page = 1
            mPersenter!!.getData(page,type)
        }
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter!!.getData(page,type)
        }

        // This runs for every delivered result, whatever its num. So it stops the refresh spinner
        // and finishes the load-more state even for num 2 responses.
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                mRefreshLayout!!.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                if (data != null ) {
                    if (data.num == 1 ) {

                        if (data.isOk) {
                            // Page 1, from the first load or a refresh, replaces the whole list. A
                            // null payload leaves the current items in place.
                            if (page == 1) {

                                if (data.data != null) {
                                    var arr = data.data as Collection<MyUsernumBean>
                                    adapter!!.setList(arr)
                                }
                            } else {
                               // For an empty later page, the list stops asking for more pages and
                               // nothing is appended.
                               if (!data.hasData()){
                                   adapter!!.loadMoreModule.loadMoreEnd(false)
                                   return
                               }
                               if (adapter != null) {
                                   // An unchecked cast: the payload is assumed to hold
                                   // MyUsernumBean items.
                                   var arr = data.data as Collection<MyUsernumBean>
                                   adapter!!.addData(arr)
                               }
                            }
                        }
                    }
                }
            }
        })
        // Both observers receive each result. This one reacts only to num 2, and shows the server
        // message when the result is not ok.
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null ) {
                    if (data.num == 2) {
                        if (data.isOk) {
                            // A LoginEvent is posted on the "login" channel before the coupon
                            // screen is opened with the returned list.
                            val event = LiveDataBus.get().with("login")
                            event.value = LoginEvent(LoginEvent.LOGIN, false)
                            CouponEveryDayShowActivity.ToActivity(
                                mContext,
                                data.data as List<*>?
                            )
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
    }

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun loadData() {
        super.loadData()
        // If no user center is stored, cardfuli stays at its previous value, 0 on first load.
        if (MMkvUtils.getUserCenter() != null) {
            val bean: UserCenter = MMkvUtils.getUserCenter()
            cardfuli = bean.cardfuli
        }
        // The value is handed to the adapter before the first request, so rows bound from the
        // response can use it.
        adapter!!.setCardfuli(cardfuli)
        mPersenter!!.getData(page,type)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_account
    }


}
