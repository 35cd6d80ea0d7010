/*
 * Shows a paged list of MyUsernumBean rows from MyUsernumPresenter, with pull-to-refresh and
 * automatic load-more. initView builds the adapter and optional header, routes child-view clicks
 * to the clipboard, a browser intent or a game details screen, and registers two presenter
 * observers. loadData copies a user-center value into the adapter and requests the current page.
 * The page field is shared: refresh resets it, load-more advances it, and the list observer reads
 * it to choose between replacing and appending. loadData dereferences adapter and mPersenter with
 * !!, so it needs initView to have run first.
 */
package com.mivilix.onegametrade.me.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.mivilix.onegametrade.me.adapter.MyUserNumAdapter

/**
 * type is passed unchanged with every getData call.
 */
class MyAccountFragment(private val type: Int = 0) : BaseFragment<MyUsernumPresenter>() {
    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null
    /**
     * 1-based; a result for page 1 replaces the list, and any later page is appended.
     */
    private var page = 1
    private var adapter: MyUserNumAdapter? = null
    private var accountNum: String? = null
    private var cardfuli = 0
    private var isShowHeader = true
    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        adapter = MyUserNumAdapter(R.layout.yhjy2_item_my_user_num_title)
        adapter!!.loadMoreModule.isAutoLoadMore = true
        // The header is added only when AppConfig.status equals "2".
        if (AppConfig.status != "2") {
            isShowHeader = false
        }
        if (isShowHeader) {
            val headerView =
                LayoutInflater.from(mContext).inflate(R.layout.yhjy2_fragment_account_header, null)
            (headerView.findViewById<View>(R.id.tv_tips) as TextView).text = "点击" + BaseApplication.getXiaZai() + "地址，前往浏览器" + BaseApplication.getXiaZai() + "游戏包体。"
            adapter!!.addHeaderView(headerView, -1)
        }
        mRecyclerView!!.adapter = adapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        (emptyView.findViewById<View>(R.id.ep_msg) as TextView).text = "暂无内容"
        adapter!!.setEmptyView(emptyView)
        // Every clicked item is cast to MyUsernumBean, so the adapter must hold only that type.
        adapter!!.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as MyUsernumBean
            if (view.id == R.id.tv_copy_account) {
                AppUtils.putTextIntoClip(mContext, bean.username)
            } else if (view.id == R.id.tv_copy_pass) {
                AppUtils.putTextIntoClip(mContext, bean.password)
            } else if (view.id == R.id.tv_copy_url) {
                // A null or empty download_url shows a toast instead of starting an activity.
                if (!TextUtils.isEmpty(bean.download_url)) {
                    val intent = Intent()
                    // 指定Action
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse(bean.download_url)
                    intent.data = uri
                    startActivity(intent)
                    ToastUtils.show("" + BaseApplication.getXiaZai())
                } else {
                    ToastUtils.show("抱歉！此游戏暂无" + BaseApplication.getXiaZai() + "地址")
                }
            } else if (view.id == R.id.iv_gameicon || view.id == R.id.tv_gamename) {
                // Type "3" or "5" opens details by cid, "4" by unid, and any other type does
                // nothing.
                if (bean.type == "3" || bean.type == "5") {
                    NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
                } else if (bean.type == "4") {
                    NewGameDetailsActivity.toActivityForUid(mContext, bean.unid)
                }
            }
        }
        mRefreshLayout!!.setOnRefreshListener {
            // Resetting to 1 makes the next result replace the list, not append to it.
            page = 1
            mPersenter!!.getData(page, type)
        }
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, so going from page 2 asks for page 3.
            page += 1
            mPersenter!!.getData(
                page,
                type
            )
        }
        mPersenter!!.observe(object : LiveObserver<List<MyUsernumBean>>() {
            override fun onSuccess(data: BaseResult<List<MyUsernumBean>>?) {
                // Both the refresh spinner and the load-more state are cleared first, so they stop
                // even when the result is ignored below.
                mRefreshLayout!!.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                // Only a result with num 1 that is ok updates the list.
                if (data != null && data.num == 1 && data.isOk) {
                    if (page == 1) {
                        // A null first page leaves the previous rows in place.
                        if (data.data != null) {
                            adapter!!.setList(data.data)
                        }
                    } else {
                        // An empty later page ends load-more, and page keeps its advanced value.
                        if (!data.hasData()) {
                            // no further pages
                            adapter!!.loadMoreModule.loadMoreEnd(false)
                            return
                        }
                        adapter?.addData(data.data)
                    }
                }
            }

        })
        mPersenter!!.observe(object : LiveObserver<String>() {
            override fun onSuccess(data: BaseResult<String>?) {
                // This observer only toasts the message of a num 2 result that is not ok.
                if (data != null && data.num == 2 && !data.isOk) {
                    ToastUtils.show(data.msg)
                }
            }
        })
    }

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy2_fragment_account
    }

    override fun loadData() {
        super.loadData()
        if (MMkvUtils.getUserCenter() != null) {
            val userCenter = MMkvUtils.getUserCenter()
            // cardfuli stays 0 when no user center is stored.
            cardfuli = userCenter!!.cardfuli
        }
        // Set before the request, so the adapter already has the value when the returned rows
        // bind.
        adapter!!.cardfuli = cardfuli
        // Requests the current page, which is 1 unless load-more has already advanced it.
        mPersenter!!.getData(page, type)
    }

}
