/*
 * Lists items in a paged list that can be sorted three ways, fetched through the presenter's
 * getHSList(page, sort) and delivered to one LiveObserver registered in initView. A tab tap,
 * pull-to-refresh or load-more sets page and sort, then asks the presenter. The observer replaces
 * the list when page is 1 and appends otherwise, so page and sort must be set before each request.
 * Tapping an item opens its detail screen.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListKjAdapter
import com.garrario.onegametrade.game.bean.NewGameKjBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner

class GameKjListActivity : BaseTitleActivity<GameListPresenter>(), View.OnClickListener {

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mBanner: Banner<Any,*>? = null
    private var mTvNew: TextView? = null
    private var mTvMost: TextView? = null
    private var mTvHis: TextView? = null
    private var setBanner = false
    /**
     * Selected tab: 0 before any tap, then 1, 2 or 3 for tv_new, tv_most and tv_his. Starting at 0
     * lets the first onClick in initView pass its guard and send a request.
     */
    private var type = 0
    /**
     * Its measured height, added to the title bar height, gives the top margin of the loading view
     * in doloading.
     */
    private val linTab: LinearLayout by lazy { findViewById<View>(R.id.lin_tab) as LinearLayout }
    private val layoutTitle: LinearLayout by lazy { findViewById<View>(R.id.layout_title) as LinearLayout }

    private var adapter: GameListKjAdapter? = null
    /**
     * 1-based page for the next or current request; tab changes and refreshes reset it to 1.
     */
    private var page = 1
    /**
     * Sort key sent with every request, set by the tab branches in onClick.
     */
    private var sort = "sort"

    companion object{
        fun toActivity(context: Context){
            val intent = Intent(context,GameKjListActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Returns the title text, and sets up the right icon to open SearchActivity while leaving it
     * hidden.
     */
    override fun getTitleName(): String {
        getIvRight()!!.visibility = View.GONE
        getIvRight()!!.setImageResource(R.mipmap.icon_game_search)
        getIvRight()!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(SearchActivity::class.java)
            }
        })
        return "成品号"
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_list
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity);
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mBanner = findViewById(R.id.banner)
        mTvNew = findViewById(R.id.tv_new)
        mTvMost = findViewById(R.id.tv_most)
        mTvHis = findViewById(R.id.tv_his)
        findViewById<View>(R.id.lin_tab).visibility = View.VISIBLE
        if (mTvNew != null) {
            mTvNew!!.setOnClickListener { v -> onClick(v) }
        }
        if (mTvMost != null) {
            mTvMost!!.setOnClickListener { v -> onClick(v) }
        }
        if (mTvHis != null) {
            mTvHis!!.setOnClickListener { v -> onClick(v) }
        }
        // Selects the first tab, which sets sort to "sort" and requests page 1.
        onClick(mTvNew!!)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = GameListKjAdapter(R.layout.yhjy_item_home_fl_new2)

        // With auto load more off, scrolling to the end does not fetch the next page by itself.
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.adapter = adapter

        // Asks for page 1 again with the current sort, so the reply replaces the whole list.
        mRefreshLayout?.setOnRefreshListener {
            page = 1;
            mPersenter!!.getHSList(page, sort)
        }
        // Page is raised before the request; the observer lowers it again if that page's request
        // fails.
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter!!.getHSList(page, sort)
        }
        adapter!!.setOnItemClickListener { adapter, view, i ->
            run {
                // The cast holds only while the adapter holds GameKjInfo items, as both setList
                // and addData give it.
                val item = adapter.getItem(i) as NewGameKjBean.GameKjInfo
                NewGameDetailsActivity.toActivityForUidAndCid(mContext,item.account_id,item.cid)

            }
        }
        // Every reply reaches this observer, which tells a first page from a later one only by the
        // current value of page.
        mPersenter!!.observe(object : LiveObserver<NewGameKjBean>() {
            override fun onSuccess(data: BaseResult<NewGameKjBean>?) {
                loadSuccess()
                // Both the refresh spinner and the load-more footer are stopped whether the
                // request worked or not.
                mRefreshLayout?.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                // A reply counts as valid only if it is non-null, has num 1 and isOk is true.
                if (data!=null&&data.num == 1&&data.isOk) {
                    if (page == 1) {
                        adapter!!.setList(data.data?.list)
                        if (adapter != null && adapter!!.data.size > 0) {
                            mRecyclerView?.smoothScrollToPosition(0)
                        }
                    } else {
                        // An empty later page ends paging and page keeps its value. For example,
                        // if page 3 comes back empty, the footer shows its end state and page
                        // stays 3.
                        if (data.data?.list == null || data.data?.list!!.size == 0) {
                            adapter!!.loadMoreModule.loadMoreEnd(false)
                            return
                        }
                        adapter!!.addData(data.data?.list!!)
                    }
                } else if (data?.num == 1 && page > 1) {
                    // A failed page is asked for again by the next load-more.
                    page--
                }
            }
        })
    }
    // Shows the loading view below the title bar and the tab row
    fun doloading() {
        statLoad()
        // The view must sit in a RelativeLayout for this cast. Heights are 0 before the first
        // layout pass, but a 44px tab row and a 56px title bar would give a 100px top margin.
        val layoutParams = loadView!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, linTab.height + layoutTitle.height, 0, 0)
    }
    override fun initData() {
    }

    /**
     * Shows the refresh spinner without sending a request itself; the next reply to reach the
     * observer clears it.
     */
    override fun loadData() {
        loadSuccess()
        mRefreshLayout!!.isRefreshing = true
    }

    /**
     * Tapping the tab that is already selected does nothing. For example, with type 2, another tap
     * on tv_most sends no request. A new tab gets dark bold text, while the other two get grey
     * normal text.
     */
    override fun onClick(v: View) {
        val before = type
        if (v.id == R.id.tv_new) {
            if (type != 1) {
                page = 1
                type = 1
                mTvNew!!.setTextColor(Color.parseColor("#333333"))
                mTvMost!!.setTextColor(Color.parseColor("#999999"))
                mTvHis!!.setTextColor(Color.parseColor("#999999"))
                mTvNew!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                mTvMost!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mTvHis!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                // Sort keys by tab: "sort" for tv_new, "price" for tv_most and "pay" for tv_his.
                sort = "sort"
                mPersenter!!.getHSList(page, sort)
            }
        } else if (v.id == R.id.tv_most) {
            if (type != 2) {
                page = 1
                type = 2
                mTvNew!!.setTextColor(Color.parseColor("#999999"))
                mTvMost!!.setTextColor(Color.parseColor("#333333"))
                mTvHis!!.setTextColor(Color.parseColor("#999999"))
                mTvNew!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mTvMost!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                mTvHis!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                sort = "price"
                mPersenter!!.getHSList(page, sort)
            }
        } else if (v.id == R.id.tv_his) {
            if (type != 3) {
                page = 1
                type = 3
                mTvNew!!.setTextColor(Color.parseColor("#999999"))
                mTvMost!!.setTextColor(Color.parseColor("#999999"))
                mTvHis!!.setTextColor(Color.parseColor("#333333"))
                mTvNew!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mTvMost!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                mTvHis!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                sort = "pay"
                mPersenter!!.getHSList(page, sort)
            }
        }
        // Only a tap that switched tabs sent a request, whose reply ends the loading view.
        if (type != before) doloading()
    }

}
