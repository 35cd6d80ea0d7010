/*
 * Shows a paged list of goods filtered by the type, genre_id and initials passed in the launching
 * Intent, opening a details screen when a row is tapped. initData copies the extras into fields
 * and loadData requests the current page through the presenter. One observer registered in
 * initView handles every goodsList result. A first page replaces the adapter's list, later pages
 * are appended, and an empty later page ends load-more. The shared page counter is raised on each
 * load-more request and lowered again when that page fails.
 */
package com.garrario.onegametrade.game.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.GamePresenter
import com.garrario.onegametrade.game.adapter.GameGenreListAdapter
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class GameGenreListActivity : BaseTitleActivity<GamePresenter>() {

    override fun getPersenter(): GamePresenter {
        return GamePresenter(mActivity)
    }

    companion object {
        /**
         * The extra keys written here must match the ones initData reads back.
         */
        fun toActivity(context: Context, type: String, genre_id: String, initials: String) {
            val intent = Intent(context, GameGenreListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("genre_id", genre_id)
            intent.putExtra("initials", initials)
            context.startActivity(intent)
        }
    }

    private var mRecyclerViewRefresh: RecyclerView? = null
    private var genreAdapter: GameGenreListAdapter? = null
    private var page = 1
    private var type: String? = null
    private var genre_id: String? = null
    private var initials: String? = null

    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {

        mRecyclerViewRefresh = findViewById(R.id.recyclerView)
        mRecyclerViewRefresh?.layoutManager = LinearLayoutManager(mContext)
        genreAdapter = GameGenreListAdapter(R.layout.yhjy_item_game_list_kj2)

        // With auto load-more off, the adapter does not fetch the next page on its own when the
        // list end scrolls into view.
        genreAdapter!!.loadMoreModule.isAutoLoadMore = false
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val epMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        epMsg.text = "暂无内容"
        genreAdapter!!.setEmptyView(emptyView)
        mRecyclerViewRefresh?.adapter = genreAdapter

        // page is raised before the request, so the observer sees the number of the page that was
        // asked for.
        genreAdapter!!.loadMoreModule.setOnLoadMoreListener {
            page += 1
            mPersenter!!.goodsList(page, type, genre_id, initials)
        }

        // The c_type and u_type checks are independent, so an item with c_type "3" and u_type "3"
        // starts two details activities.
        genreAdapter!!.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter.getItem(position) as GoodsListBean
            if (dataBean.c_type == "3") {
                NewGameDetailsActivity.toActivityForCid(
                    mContext, dataBean.cid
                )
            } else if (dataBean.c_type == "5") {
                NewGameDetailsActivity.toActivityForCid(
                    mContext, dataBean.cid
                )
            }
            if (dataBean.u_type == "3") {
                NewGameDetailsActivity.toActivityForUid(mContext, dataBean.account_id)
            }
        }

        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(result: BaseResult<Any>?) {

                val loadMoreModule = genreAdapter!!.loadMoreModule
                // Runs before any check, so the load-more state is reset for failed results too.
                loadMoreModule.loadMoreComplete()

                // Only results whose num is 1 are handled, so results with any other num leave the
                // list and page unchanged.
                if (result != null && result.isOk && result.num == 1) {
                    loadSuccess()
                    // first page replaces the list, later pages are appended
                    if (page == 1) {
                        genreAdapter?.run {
                            val data = result.data as List<GoodsListBean>?
                            setList(
                                data ?: ArrayList()
                            )
                        }
                    } else {
                        // An empty later page marks the end, so load-more stops offering further
                        // pages.
                        if (!result.hasData()) {
                            val moreModule = genreAdapter!!.loadMoreModule
                            moreModule.loadMoreEnd()
                            return
                        }
                        genreAdapter!!.addData(result.data as MutableList<GoodsListBean>)
                    }
                } else if (result?.num == 1 && page > 1) {
                    // A failed page is asked for again by the next load-more.
                    page--
                }
            }
        })
    }

    override fun initData() {
        intent?.run {
            // Missing extras become empty strings, so the presenter gets non-null filters once
            // this has run.
            this@GameGenreListActivity.type = getStringExtra("type") ?: ""
            genre_id = getStringExtra("genre_id") ?: ""
            initials = getStringExtra("initials") ?: ""
        }
    }

    override fun loadData() {
        // Sends whatever page holds, which stays 1 until a load-more has raised it.
        statLoad()
        mPersenter?.goodsList(page, type, genre_id, initials)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_genre_list
    }

    override fun getTitleName(): String {
        return "查找结果"
    }
}
