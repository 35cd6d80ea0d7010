/*
 * Shows the logged-in user's items in a paged list with pull-to-refresh and tap-to-load-more, and
 * lets a row's copy button put that item's card text on the clipboard. initView sets up the views
 * and listeners and registers one observer on the presenter, and loadData then requests the first
 * page. The page field is shared by the refresh, load-more and observer code. Each request sets
 * page before calling getData, and the observer reads it to decide whether a result replaces the
 * list (page 1) or is appended to it.
 */
package com.garrario.onegametrade.me.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.adapter.MyCardAdapter
import com.garrario.onegametrade.me.bean.UserCardBean
import com.garrario.onegametrade.me.presenter.MyCardPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView

/**
 * 我的道具
 */
class MyCardActivity : BaseTitleActivity<MyCardPresenter>() {
    override fun getPersenter(): MyCardPresenter = MyCardPresenter(mActivity as Activity)

    companion object {
        // Callers without a login are sent to LoginActivity, so this screen opens only when
        // MMkvUtils reports a login.
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyCardActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun initData() {

    }

    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyCardAdapter(R.layout.yhjy_item_my_card_title_new)
        // With auto load-more off, scrolling to the end does not start the load-more listener
        // below on its own.
        mAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.adapter = mAdapter

        // The layout is inflated with no parent, which is why InflateParams is suppressed; the
        // adapter shows this view only while its data list is empty.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val tv = view.findViewById<TextView>(R.id.ep_msg)
        tv.text = "暂无内容"
        mAdapter!!.setEmptyView(view)

        mAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.tv_copy) {
                    // The position comes from the adapter, so it indexes the adapter's current
                    // data list.
                    AppUtils.putTextIntoClip(mContext, mAdapter?.data?.get(position)?.card)
                }
            }
        })

        mRefreshLayout?.setOnRefreshListener {
            // A refresh restarts at page 1 so that the observer replaces the list rather than
            // appending to it.
            page = 1
            mPersenter!!.getData(page)
        }
        mAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // For example, after pages 1 and 2 have loaded, a load-more sets page to 3 and
            // requests it, and the result is appended.
            page += 1
            mPersenter!!.getData(page)
        }

        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // The spinner and the load-more footer are reset on every response, before the
                // result is checked, so a failed call does not leave them stuck.
                mRefreshLayout?.isRefreshing = false
                mAdapter!!.loadMoreModule.loadMoreComplete()
                if (data != null && data.isOk) {
                    // The observer treats page as the page of this response. If page 1 comes back
                    // with null data, the current list is left unchanged.
                    if (page == 1) {
                        if (data.data != null) {
                            mAdapter!!.setList(data.data as MutableList<UserCardBean>?)
                        }
                    } else {
                        // An empty later page ends loading, and loadMoreEnd(false) keeps the end
                        // footer visible.
                        if (!data.hasData()) {
                            mAdapter!!.loadMoreModule.loadMoreEnd(false)
                        } else {
                            mAdapter!!.addData((data.data as MutableList<UserCardBean>?)!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * This is the current page number. It starts at 1, grows only through load-more, and is reset
     * by a refresh.
     */
    private var page = 1
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MyCardAdapter? = null

    override fun loadData() {
        // The screen is marked as loaded before the request goes out. The first call fetches page
        // 1.
        loadSuccess()
        mPersenter!!.getData(page)
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_my_card

    override fun getTitleName(): String = "我的道具"
}
