/*
 * Activity screen that shows a hot list in a horizontal row, two two-column grids filled from one
 * index response, and a four-column genre grid filled from a separate genre response. initView
 * looks up the views, attaches each adapter with a click handler that opens a detail or collection
 * screen, and registers one presenter observer per response type. loadData then sends both
 * requests, and each observer fills its adapters when its result arrives. The right title icon is
 * set up to open search but is hidden.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListFlIndexAdapter
import com.garrario.onegametrade.game.adapter.GameListFlIndexWelfareAdapter
import com.garrario.onegametrade.game.adapter.GameListFlSearchAdapter
import com.garrario.onegametrade.game.adapter.GameListGenreAdapter
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.youth.banner.Banner

class GameFlListActivity : BaseTitleActivity<GameListPresenter>() {

    var mBanner: Banner<*, *>? = null
    var mLlHot: LinearLayout? = null
    var mLlWelfare: LinearLayout? = null
    var mLlSearch: LinearLayout? = null

    var hotAdapter: GameListFlIndexAdapter? = null
    var welfareAdapter: GameListFlIndexWelfareAdapter? = null
    var searchAdapter: GameListFlSearchAdapter? = null
    var genreAdapter: GameListGenreAdapter? = null

    var mRecycledViewHot: RecyclerView? = null
    var mRecycledViewWelfare: RecyclerView? = null
    var mRecycledViewSearch: RecyclerView? = null
    var mRecycledViewGenre: RecyclerView? = null

    var type = 0
    override fun getTitleName(): String {
        // The icon and its click are set up, but with GONE the icon neither shows nor takes clicks
        // unless its visibility is changed elsewhere.
        ivRight.visibility = View.GONE

        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener { startActivity(SearchActivity::class.java) }

        // The returned string is used as the screen title.
        return "福利号"
    }

    override fun getPersenter(): GameListPresenter = GameListPresenter(mActivity)

    companion object {
        // Starts the screen with a bare intent that carries no extras.
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, GameFlListActivity::class.java))
        }

        fun toActivity(context: Context, type: Int) {
            context.startActivity(Intent(context, GameFlListActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each lookup is cast with as, so a missing view or a view of another type throws here
        // instead of leaving a null field.
        mBanner = findViewById<View>(R.id.banner) as Banner<*, *>
        mLlHot = findViewById<View>(R.id.ll_hot) as LinearLayout
        mLlWelfare = findViewById<View>(R.id.ll_welfare) as LinearLayout
        mLlSearch = findViewById<View>(R.id.ll_search) as LinearLayout

        mRecycledViewHot = findViewById<View>(R.id.recyclerView_hot) as RecyclerView
        mRecycledViewWelfare = findViewById<View>(R.id.recyclerView_welfare) as RecyclerView
        mRecycledViewSearch = findViewById<View>(R.id.recyclerView_search) as RecyclerView
        mRecycledViewGenre = findViewById<View>(R.id.recyclerView_genre) as RecyclerView

        // This manager is used only by the hot list, since one LayoutManager cannot be attached to
        // more than one RecyclerView.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        mRecycledViewHot?.layoutManager = manager
        hotAdapter = GameListFlIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewHot?.adapter = hotAdapter
        hotAdapter?.setOnItemClickListener { _, _, i ->
            var cid = hotAdapter?.getItem(i)?.cid
            NewGameDetailsActivity.toActivityForCid(mContext, cid)
        }

        mRecycledViewWelfare?.layoutManager = GridLayoutManager(mContext, 2)
        welfareAdapter = GameListFlIndexWelfareAdapter(R.layout.yhjy_item_game_list_fl_welfare)
        mRecycledViewWelfare?.adapter = welfareAdapter
        welfareAdapter?.setOnItemClickListener { adapter, view, i ->
            var container_id = welfareAdapter?.data?.get(i)?.container_id ?: ""
            GameHjListActivity.toActivity(mContext, container_id)
        }

        mRecycledViewSearch?.layoutManager = GridLayoutManager(mContext, 2)
        searchAdapter = GameListFlSearchAdapter(R.layout.yhjy_item_game_list_zk_menu)
        mRecycledViewSearch?.adapter = searchAdapter
        searchAdapter?.setOnItemClickListener { adapter, view, i ->
            var container_id = searchAdapter?.data?.get(i)?.container_id ?: ""
            GameHjListActivity.toActivity(mContext, container_id)
        }

        mRecycledViewGenre?.layoutManager = GridLayoutManager(mContext, 4)
        genreAdapter = GameListGenreAdapter(R.layout.yhjy_item_game_list_genre)
        mRecycledViewGenre?.adapter = genreAdapter
        genreAdapter?.setOnItemClickListener { adapter, view, i ->
            var genre_name = genreAdapter?.data?.get(i)?.genre_name ?: ""
            var genre_id = genreAdapter?.data?.get(i)?.genre_id ?: ""
            // Both the name and the id go to the collection screen, and each falls back to an
            // empty string when null.
            GameHjListActivity.toActivity(mContext, genre_name,genre_id)

        }


        // Fills the hot, welfare and search lists from the index data
        mPersenter.observe(object : LiveObserver<FlIndexBean>() {
            override fun onSuccess(data: BaseResult<FlIndexBean>?) {
                // Index data is applied only when num is 1, while genre data below needs num 0.
                // For example, a result with isOk true and num 0 leaves all three lists unchanged.
                if (data != null && data.isOk && data.num == 1 && data.data != null) {
                    hotAdapter?.setList(data.data.hot)
                    // The welfare grid shows nav and the search grid shows custom_genre, both from
                    // the same response.
                    welfareAdapter?.setList(data.data.nav)
                    searchAdapter?.setList(data.data.custom_genre)
                }
            }
        })

        mPersenter.observe(object : LiveObserver<List<GameGenreBean>>() {
            override fun onSuccess(data: BaseResult<List<GameGenreBean>>?) {
                if (data != null && data.isOk) {
                    if (data.num == 0) {
                        // An empty or null list is ignored, so the grid keeps any items it already
                        // has instead of being cleared.
                        if (data.data != null && data.data.isNotEmpty()) {
                            genreAdapter?.setList(data.data)
                        }
                    }
                }
            }
        })
    }


    override fun initData() {
    }

    override fun loadData() {
        // loadSuccess is called before either request is sent, so it does not wait for the
        // results.
        loadSuccess()

        // Results come back through the observers registered in initView.
        mPersenter.getFlIndex()
        mPersenter.getGameGenre("")
    }

    override fun getContentView(): Int {
        // This layout must contain every id looked up in initView, or the casts there throw.
        return R.layout.yhjy_activity_game_fl_list
    }


}
