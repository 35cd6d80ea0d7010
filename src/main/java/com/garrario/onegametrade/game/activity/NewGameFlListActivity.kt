/*
 * Shows a paged, sortable list of game accounts in one of two modes, a welfare list ("fl") or a
 * discount list ("zk"). The "pageType" extra picks the mode at launch, and a popup can switch it
 * later. Every load goes through GameListPresenter: the hot and new tabs, pull-to-refresh and each
 * adapter's load-more call getNewFlList or getNewZKList with the shared page counter and sort key.
 * Two observers on the presenter read the replies. The observer whose num matches a reply fills
 * its own adapter, attaching that adapter to the RecyclerView on page 1 and appending to it on
 * later pages. When mh_type equals "1" the screen uses one set of title and label texts, and any
 * other value gives the other set.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig.mh_type
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.NewGameListFlAdapter
import com.garrario.onegametrade.game.adapter.NewGameListZkAdapter
import com.garrario.onegametrade.game.bean.GameFlListBean
import com.garrario.onegametrade.game.bean.GameZkListBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

class NewGameFlListActivity : BaseTitleActivity<GameListPresenter>() ,View.OnClickListener {

    private val mRefreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.refreshLayout) }
    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    private val mLlType: LinearLayout by lazy { findViewById(R.id.ll_type) }
    private val mTvType: TextView by lazy { findViewById(R.id.tv_type) }
    private val mTvHot: TextView by lazy { findViewById(R.id.tv_hot) }
    private val mTvNew: TextView by lazy { findViewById(R.id.tv_new) }
    private val lin_tab: LinearLayout by lazy { findViewById(R.id.lin_tab) }
    private val layout_title: LinearLayout by lazy { findViewById(R.id.layout_title) }
    /**
     * Both adapters use the same item layout. Only one is attached to mRecyclerView at a time, and
     * it is swapped in when a page-1 reply of its kind arrives.
     */
    private val adapter: NewGameListFlAdapter by lazy { NewGameListFlAdapter(R.layout.yhjy_item_home_fl_new1) }
    private val adapter1: NewGameListZkAdapter by lazy { NewGameListZkAdapter(R.layout.yhjy_item_home_fl_new1) }
    /**
     * Optional discount filter from the launching intent. It is null unless a toZKActivity
     * overload set it, and it is sent unchanged with every discount-list request, even after the
     * popup switches modes.
     */
    private var discount: String? = null
    /**
     * Optional genre filter from the launching intent, null unless toZKActivity1 set it, and sent
     * with every discount-list request.
     */
    private var genre_id: String? = null
    private var page: Int = 1//请求第几页
    private var type: Int = 0//0：没选时间 1：按热度排序，2：按时间排序
    /**
     * Sort key sent to the presenter, "hot" or "new", kept in step with the highlighted tab so
     * that refresh and load-more reuse it.
     */
    private var sort: String = "hot"
    private var pageType: String? = "fl"//fl福利页面，zk折扣页面

    override fun getTitleName(): String {
        // The right icon gets a search image and a handler that opens SearchActivity, but it is
        // left GONE, so it is never shown.
        ivRight.visibility=View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        // When mh_type is "1" the title is the first text; any other value gives the second.
        return if (mh_type.equals("1")){
            "福利号"
        }else{
            "特价号"
        }
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)

    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_fl_game_list
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.lin_tab).visibility = View.VISIBLE
        // For an mh_type other than "1", the two banner texts from the layout are replaced.
        if (!mh_type.equals("1")) {
            findViewById<TextView>(R.id.top_tips1).text = "特价租号"
            findViewById<TextView>(R.id.top_tips2).text = "超值价起租·1秒体验高级账号！"
        }
        // Clicks are routed to onClick so the tabs and the type selector share one dispatcher.
        mLlType.setOnClickListener { onClick(it) }
        mTvHot.setOnClickListener { onClick(it) }
        mTvNew.setOnClickListener { onClick(it) }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter1.loadMoreModule.isAutoLoadMore = false
        mRecyclerView.adapter = adapter
        // Refresh restarts at page 1 with the current sort and mode. A pageType other than fl or
        // zk sends no request.
        mRefreshLayout?.setOnRefreshListener {
            page = 1
            if (pageType == "fl") {
                mPersenter.getNewFlList(page, sort)
            } else if (pageType == "zk") {
                mPersenter.getNewZKList(page,discount,genre_id, sort)
            }

        }
        // Load-more advances the shared page counter before asking for the next welfare page, e.g.
        // after page 1 it requests page 2 with the same sort.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mPersenter.getNewFlList(page, sort)
        }
        // Same paging for the discount list, which also carries the discount and genre filters
        // from the intent.
        adapter1.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mPersenter.getNewZKList(page,discount,genre_id, sort)
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            adapter?.let {
                // The tapped item is cast to the welfare bean, and its cid opens
                // NewGameDetailsActivity.
                val bean = it.getItem(position) as GameFlListBean
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            }
        }
        adapter1.setOnItemClickListener { adapter, _, position ->
            adapter?.let {
                val bean = it.getItem(position) as GameZkListBean.ZkListBean
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            }
        }

        // Handles discount-list replies, those with num 1. It stops the refresh spinner and
        // completes both footers for each reply it receives, before checking num.
        mPersenter.observe(object : LiveObserver<GameZkListBean>() {
            override fun onSuccess(data: BaseResult<GameZkListBean>?) {
                mRefreshLayout.isRefreshing = false
                adapter.loadMoreModule.loadMoreComplete()
                adapter1.loadMoreModule.loadMoreComplete()
                if (data != null) {
                    if (data.num == 1) {
                        // A first page replaces the list and attaches adapter1, then scrolls to
                        // the top if anything arrived. An empty first page shows an empty list.
                        if (page == 1) {
                            mRecyclerView.adapter = adapter1
                            adapter1.setList(data.data?.list)
                            if (adapter1 != null) {
                                if (adapter1.data.size > 0) {
                                    mRecyclerView.smoothScrollToPosition(0)
                                }
                            }
                        } else {
                            // Later pages are appended. A null payload or an empty list ends
                            // paging, e.g. page 4 returning an empty list ends load-more on
                            // adapter1.
                            if (data.data != null) {
                                if (!data.data?.list.isNullOrEmpty()) {
                                    adapter1.addData(data.data!!.list!!)
                                } else {
                                    adapter1.loadMoreModule.loadMoreEnd()
                                }
                            } else {
                                adapter1.loadMoreModule.loadMoreEnd()
                            }
                        }
                    }
                }
            }
        })
        // Handles welfare-list replies, those with num 2. Their payload arrives untyped and is
        // cast to a list of GameFlListBean.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // loadSuccess here dismisses the loading view that doloading started. It runs for
                // every reply this observer receives, whatever the num.
                loadSuccess()
                mRefreshLayout.isRefreshing = false
                // The first observer has already finished both footers; only the welfare footer is
                // finished here, so the discount list's end set there stays.
                adapter.loadMoreModule.loadMoreComplete()

                if (data != null) {
                    if (data.num == 2) {
                        if (page == 1) {
                            mRecyclerView.adapter = adapter
                            adapter.setList(data.data as MutableList<GameFlListBean>?)
                            if (adapter.data.size > 0) {
                                mRecyclerView.smoothScrollToPosition(0)
                            }
                        } else {
                            if (data.data != null) {
                                // A non-null payload of size 0 ends paging; a non-empty one is
                                // appended.
                                if ((data.data as List<GameFlListBean>?)?.size != 0) {
                                    adapter.addData(data.data!! as MutableList<GameFlListBean>)
                                } else {
                                    adapter.loadMoreModule.loadMoreEnd()
                                }
                            } else {
                                adapter.loadMoreModule.loadMoreEnd()
                            }
                        }
                    }
                }
            }
        })


    }

    override fun initData() {
        // Extras are read here. A missing extra gives null, and a null or unknown pageType sets no
        // label text and sends no requests.
        pageType = intent.getStringExtra("pageType")
        discount = intent.getStringExtra("discount")
        genre_id = intent.getStringExtra("genre_id")

        // The label text depends on both mode and mh_type, giving four combinations that match the
        // popup entries in onClick.
        if (pageType == "fl") {
            if (mh_type.equals("1")) {
                mTvType.text = "福利特权号"
            }else{
                mTvType.text = "开局号"
            }

        } else if (pageType == "zk") {
            if (mh_type.equals("1")) {
                mTvType.text = "福利折扣号"
            }else{
                mTvType.text = "特价号"
            }
        }

        // Starts the first load by acting as a tap on the hot tab: loading view, page 1, sort
        // "hot".
        onClick(mTvHot)
    }

    override fun loadData() {
        // Reports success at once; list content arrives through the presenter observers.
        loadSuccess()
    }

    fun doloading() {
        statLoad()
        // keep the loading view below the title bar and the tab row
        var layoutParams = loadView!!.layoutParams as RelativeLayout.LayoutParams
        // The top margin is the sum of the two bars' current pixel heights, e.g. a tab row of 120
        // and a title of 150 give 270.
        layoutParams.setMargins(0, lin_tab.height + layout_title.height, 0, 0)

    }

    override fun onClick(v: View) {
        if (v.id == R.id.ll_type) {
            // The popup entries depend on mh_type, but index 0 always maps to fl and index 1 to
            // zk, whatever the text.
            var ss = arrayOf("福利特权号", "福利折扣号")
            if (!mh_type.equals("1")){
                ss = arrayOf("开局号","特价号")
            }
            var popupView=
                XPopup.Builder(mContext)
                    .hasShadowBg(false)				//是否显示阴影背景
                    .isViewMode(true)
                    .isClickThrough(false)
                    .atView(v)
                    .popupPosition(PopupPosition.Bottom)
                    .asAttachList(ss, intArrayOf(), { position, text ->
                        mTvType.text = text
                        // Picking an entry sets the label and the mode, then reloads through the
                        // hot tab. A mode switch therefore resets the sort to hot and the page to
                        // 1.
                        if (position == 0) {
                            pageType = "fl"
                        } else if (position == 1) {
                            pageType = "zk"
                        }

                        onClick(mTvHot)
                    }, 0, 0, Gravity.CENTER_HORIZONTAL)

            popupView.show()
        } else if (v.id == R.id.tv_hot) {
            // Hot always reloads, even when it is already selected, so tapping it again refreshes
            // from page 1.
            doloading()
            page = 1
            type = 1
            // The selected tab is dark and bold, the other grey and normal; the new branch below
            // mirrors this.
            mTvHot.setTextColor(Color.parseColor("#333333"))
            mTvNew.setTextColor(Color.parseColor("#999999"))
            mTvHot.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mTvNew.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            sort = "hot"
            if (pageType == "fl") {
                mPersenter.getNewFlList(page, sort)
            } else if (pageType == "zk") {
                mPersenter.getNewZKList(page,discount,genre_id, sort)
            }
        } else if (v.id == R.id.tv_new) {
            // New only re-requests (and shows the loading view its reply ends) when it is not
            // already the active sort (type 2 means sorted by time).
            if (type != 2) {
                doloading()
                page = 1
                type = 2
                mTvHot.setTextColor(Color.parseColor("#999999"))
                mTvNew.setTextColor(Color.parseColor("#333333"))
                mTvHot.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvNew.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                sort = "new"
                if (pageType == "fl") {
                    mPersenter.getNewFlList(page, sort)
                } else if (pageType == "zk") {
                    mPersenter.getNewZKList(page,discount,genre_id, sort)
                }
            }
        }
    }


    companion object {
        fun toActivity(context: Context) {
            // Launches welfare mode without filters.
            var intent = Intent(context, NewGameFlListActivity::class.java)
            intent.putExtra("pageType", "fl")
            context.startActivity(intent)
        }

        fun toZKActivity(context: Context) {
            // Launches discount mode without filters.
            var intent = Intent(context, NewGameFlListActivity::class.java)
            intent.putExtra("pageType", "zk")
            context.startActivity(intent)
        }

        fun toZKActivity(context: Context,discount: String) {
            // Discount mode filtered by discount; genre_id stays null.
            var intent = Intent(context, NewGameFlListActivity::class.java)
            intent.putExtra("pageType", "zk")
            intent.putExtra("discount",discount)
            context.startActivity(intent)
        }

        fun toZKActivity1(context: Context,genre_id: String) {
            // Discount mode filtered by genre; discount stays null.
            var intent = Intent(context, NewGameFlListActivity::class.java)
            intent.putExtra("pageType", "zk")
            intent.putExtra("genre_id",genre_id)
            context.startActivity(intent)
        }

        /** GameZkDetailActivity: a discount of the discount menu; the list is titled by the screen, not by name. */
        fun toActivity(context: Context, discount: String, name: String) = toZKActivity(context, discount)

        /** GameZkDetailActivity: a genre of the discount index; the list is titled by the screen, not by genre_name. */
        fun toActivity1(context: Context, genre_id: String, genre_name: String) = toZKActivity1(context, genre_id)
    }
}
